/*
 * Holds one tip string that starts empty and changes via copy.
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.setting.accountsafe

data class AccountEmailChangeUIState(
    val smsCodeTip: String = ""
)
