/*
 * Holds three flags, each saying whether one selection dialog on a test screen is shown.
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.test

data class MinimaxTestUIState(
    val isShowEmotionSelectDialog: Boolean = false,
    val isShowTimbreVoiceIdSelectDialog: Boolean = false,
    val isShowTimbreWeightSelectDialog: Boolean = false
)
