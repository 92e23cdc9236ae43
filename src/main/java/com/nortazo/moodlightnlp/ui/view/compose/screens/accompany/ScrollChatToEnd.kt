/*
 * Jumps the chat list, without animation, past its last chat entry.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.compose.foundation.lazy.LazyListState
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyChatViewModel

internal suspend fun scrollChatToEnd(
    state: LazyListState,
    viewModel: AccompanyChatViewModel
) {
    // With 5 entries, the target index is 5, one past the last model.
    state.scrollToItem(index = viewModel.chatList.size)
}
