/*
 * Holds a single flag, isLoadingAIReply, which starts true in a default instance.
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.main

data class AIReplyUIState(
    val isLoadingAIReply: Boolean = true
)
