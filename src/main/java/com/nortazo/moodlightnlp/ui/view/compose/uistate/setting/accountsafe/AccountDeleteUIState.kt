/*
 * Holds a single tip string, empty by default, replaced through copy.
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.setting.accountsafe

data class AccountDeleteUIState(
    val smsCodeTip: String = ""
)
