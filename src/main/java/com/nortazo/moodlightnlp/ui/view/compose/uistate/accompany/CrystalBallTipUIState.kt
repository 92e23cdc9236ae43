/*
 * Holds immutable screen state as Boolean flags for dialogs, loading, animation and the submit
 * outcome, plus an alert message; every default is false or empty, so a no-argument instance is
 * the idle state.
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.accompany

data class CrystalBallTipUIState(
    val isShowResetConfirmDialog: Boolean = false,
    val isShowMediaImagePermissionTipDialog: Boolean = false,
    val isShowPermissionSetDialog: Boolean = false,
    val isReleaseButtonAnimating: Boolean = false,
    val isUploadingImage: Boolean = false,
    val isGettingReward: Boolean = false,
    val isShowBlackTipDialog: Boolean = false,
    val isShowContactDialog: Boolean = false,
    val isShowSubmitAlert: Boolean = false,
    val isShowExchangeLoading: Boolean = false,
    val isShowActivityRulesDialog: Boolean = false,
    val isSubmitSuccess: Boolean = false,
    val alertMessage: String = "",
)
