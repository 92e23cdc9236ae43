package com.nortazo.moodlightnlp.ui.view.compose.uistate.accompany

/**
 * Report section.
 */
data class AccompanyReportUIState(
    val isShowPermissionTipDialog: Boolean = false,
    val isShowPermissionSetDialog: Boolean = false
)
