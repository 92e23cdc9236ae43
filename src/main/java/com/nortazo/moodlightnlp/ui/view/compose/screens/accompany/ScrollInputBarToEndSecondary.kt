/*
 * Does the same jump as scrollInputBarToEndPrimary, to index chatList.size.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.compose.foundation.lazy.LazyListState
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyChatViewModel

internal suspend fun scrollInputBarToEndSecondary(
    status: LazyListState,
    viewModel: AccompanyChatViewModel
) {
    // The index is read at call time, so entries added later are not reached.
    status.scrollToItem(index = viewModel.chatList.size)
}
