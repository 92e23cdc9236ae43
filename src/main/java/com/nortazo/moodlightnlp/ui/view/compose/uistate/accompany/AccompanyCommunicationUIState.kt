package com.nortazo.moodlightnlp.ui.view.compose.uistate.accompany

/**
 * Communication section.
 */
data class AccompanyCommunicationUIState(
    val isShowCommunicationItemFuncDialog: Boolean = false,
    val isShowAllCommunication: Boolean = false
)
