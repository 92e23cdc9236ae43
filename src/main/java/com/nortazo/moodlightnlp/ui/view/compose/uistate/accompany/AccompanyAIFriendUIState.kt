package com.nortazo.moodlightnlp.ui.view.compose.uistate.accompany

/**
 * AI Friend section.
 */
data class AccompanyAIFriendUIState(
    val isShowTimbreMenu: Boolean = false,
    val isShowPermissionTipDialog: Boolean = false,
    val isShowPermissionSetDialog: Boolean = false,
    val isShowDeleteDialog: Boolean = false
)
