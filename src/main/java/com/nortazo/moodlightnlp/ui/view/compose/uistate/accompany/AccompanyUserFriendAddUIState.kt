package com.nortazo.moodlightnlp.ui.view.compose.uistate.accompany

/**
 * User Friend Builder.
 */
data class AccompanyUserFriendAddUIState(
    val isShowPermissionTipDialog: Boolean = false,
    val isShowPermissionSetDialog: Boolean = false,
    val isShowDeleteDialog: Boolean = false
)
