package com.nortazo.moodlightnlp.ui.view.compose.uistate.accompany

/**
 * Accompany page.
 */
data class AccompanyUIState(
    // true = show chat input, false = hide chat input
    val isShowChatInput: Boolean = false,
    // true = show chat, false = hide chat
    val isShowChat: Boolean = false,
    // true = show accompanying info, false = hide it
    val isShowAccompanyInfo: Boolean = false,
    // true = show User-Relation Builder, false = hide it
    val isShowUserRelationAdd: Boolean = false,
    // true = show AI Friend Builder, false = hide it
    val isShowAIFriendAdd: Boolean = false
)
