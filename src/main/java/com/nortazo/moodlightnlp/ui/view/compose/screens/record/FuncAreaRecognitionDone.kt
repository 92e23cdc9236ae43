/*
 * A suspend action run after recognition finishes. It scrolls the list to position
 * recordList.size, then increments today's stored speech recognition count by reading it, adding
 * one and saving it.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.record

import androidx.compose.foundation.lazy.LazyListState
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel

class FuncAreaRecognitionDone(
    private val state: LazyListState,
    private val viewModel: RecordViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        state.scrollToItem(viewModel.recordList.size)
        //用户语音识别成功次数自增
        DataStoreController.saveTodaySpeechRecognizerCount(DataStoreController.loadTodaySpeechRecognizerCount() + 1)
    }
}
