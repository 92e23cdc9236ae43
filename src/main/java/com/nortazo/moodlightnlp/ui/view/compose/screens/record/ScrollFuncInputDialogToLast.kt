/*
 * Jumps the list without animation to index recordList.size, so with N records it targets index N.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.record

import androidx.compose.foundation.lazy.LazyListState

import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel

suspend fun scrollFuncInputDialogToLast(state: LazyListState, viewModel: RecordViewModel) {
    state.scrollToItem(
        viewModel.recordList.size)
}
