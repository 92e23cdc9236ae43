package com.nortazo.moodlightnlp.ui.view.compose.uistate.accompany

/**
 * Chat section.
 */
data class AccompanyChatUIState(
    val isShowThinking: Boolean = false
)
