/*
 * Holds four independent animation and dialog flags that all start false, changed only by copying.
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.setting

data class SettingVipUIState(
    val isShowPayDialog: Boolean = false,
    val isCheckAgreement: Boolean = false,
    val isStarAnimationPlay: Boolean = false,
    val isSadStarAnimationPlay: Boolean = false
)
