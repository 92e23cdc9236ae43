/*
 * Immutable state with one flag, isContentExpand, defaulting to false; update it with copy().
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.record

data class MediaPreviewUIState(val isContentExpand: Boolean = false)
