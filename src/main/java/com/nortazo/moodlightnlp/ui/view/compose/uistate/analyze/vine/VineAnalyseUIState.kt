/*
 * Immutable flags for which vine analysis sections are expanded and which feedback dialogs or
 * success notices show; every flag starts false, and changes come through copy().
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.analyze.vine

data class VineAnalyseUIState(
    val isTalentRadarAnalyseExpand: Boolean = false,
    val isMentalJourneyAnalyseExpand: Boolean = false,
    val isTryEasyExpand: Boolean = false,
    val isTryNormalExpand: Boolean = false,
    val isTryHardExpand: Boolean = false,
    val isShowFeedbackLikeDialog: Boolean = false,
    val isShowFeedbackUnlikeDialog: Boolean = false,
    val isShowFeedbackSuccess: Boolean = false
)
