/*
 * Keeps one tip string, empty until a copy sets it.
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.setting.accountsafe

data class AccountPhoneChangeUIState(
    val smsCodeTip: String = ""
)
