/*
 * Holds two permission dialog flags, both false by default, set through copy.
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.setting.feedback

data class FeedbackPutUIState(
    val isShowPermissionTipDialog: Boolean = false,
    val isShowPermissionSetDialog: Boolean = false
)
