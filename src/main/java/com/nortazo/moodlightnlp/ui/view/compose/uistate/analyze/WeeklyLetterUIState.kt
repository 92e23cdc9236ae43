/*
 * Immutable flags saying whether the weekly letter and its dialog are shown.
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.analyze

data class WeeklyLetterUIState(
    val isShowLetter: Boolean = false,
    val isShowWeeklyLetterDialog: Boolean = false
)
