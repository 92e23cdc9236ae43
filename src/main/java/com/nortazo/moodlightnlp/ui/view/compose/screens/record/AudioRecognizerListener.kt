/*
 * Forwards speech recognizer callbacks to RecordViewModel. Null or empty results are ignored.
 * Partial results only update the displayed audio text. A final result takes one of two paths: in
 * audio-edit mode it is refined by aiVoiceTouchUp and written to the input, otherwise it becomes a
 * new bullet with its audio file and duration. The bullet path then scrolls to the list end and
 * increments today's stored recognition count. Errors do nothing.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.record

import android.text.TextUtils
import androidx.compose.foundation.lazy.LazyListState
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.support.libsupport.alinui.SpeechRecognizerController
import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel

class AudioRecognizerListener(
    private val viewModel: RecordViewModel,
    private val state: LazyListState
) : SpeechRecognizerController.OnSpeechRecognizerListener {
    override fun onRecognizerProcess(result: String?) {
        if (TextUtils.isEmpty(result)) return
        viewModel.updateAudioResult(result ?: "")
    }

    override fun onRecognizerComplete(result: String?, audioFilePath: String?, audioDuration: Int?) {
        if (TextUtils.isEmpty(result)) return
        viewModel.updateAudioResult(result ?: "")
        // In edit mode no bullet is added and the count is not incremented; a null refined text is
        // written as an empty string.
        if(viewModel.isAudioEdit) {
            viewModel.aiVoiceTouchUp(result) {
                viewModel.updateInputContent(it ?: "")
            }
        } else {
            viewModel.addBulletByAudio(result, audioFilePath, audioDuration) {
                //滚动到列表尾部
                state.scrollToItem(viewModel.recordList.size)
                //用户语音识别成功次数自增
                DataStoreController.saveTodaySpeechRecognizerCount(DataStoreController.loadTodaySpeechRecognizerCount() + 1)
            }
        }
    }

    override fun onRecognizerError() {

    }
}
