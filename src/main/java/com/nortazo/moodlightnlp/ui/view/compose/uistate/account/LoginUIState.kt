/*
 * Immutable login state; defaults mean agreement unchecked, no SMS tip and the dialog hidden.
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.account

data class LoginUIState(
    val isCheckAgreement: Boolean = false,
    val smsCodeTip: String = "",
    val isShowAccountDeleteTipDialog: Boolean = false,
)
