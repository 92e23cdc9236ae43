/*
 * Immutable flags for the vine detail view, covering loading, classify markers, four dialogs and
 * the history button.
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.analyze.vine

/**
 * Only isMusicPlay defaults to true, so a fresh state has music playing and everything else off.
 */
data class VineDetailUIState(
    val isShowClassifyInTop: Boolean = false,
    val isShowClassifyUnread: Boolean = false,
    val isLoadingVineData: Boolean = false,
    val isShowFactsEventDialog: Boolean = false,
    val isShowHistoryDialog: Boolean = false,
    val isShowLeafDetailDialog: Boolean = false,
    val isShowIntroduceDialog: Boolean = false,
    val isShowHistoryButton: Boolean = false,
    val isMusicPlay: Boolean = true
)
