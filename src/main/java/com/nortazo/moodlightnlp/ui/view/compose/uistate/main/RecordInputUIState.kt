/*
 * Holds a single flag, isSavingRecord, which is false in a default instance.
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.main

data class RecordInputUIState(
    val isSavingRecord: Boolean = false
)
