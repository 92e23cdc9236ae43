/*
 * Carries feedback text, image strings, creation time and reply fields, every string defaulting to
 * empty.
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.setting.feedback

data class FeedbackDetailUIState(
    val feedbackContent: String = "",
    val feedbackImageList: List<String> = listOf(),
    val feedbackCreateTime: String = "",
    val replyContent: String = "",
    val replyTime: String = ""
)
