/*
 * Receives speech recognizer callbacks and feeds the recognized text into the view model. Partial
 * results refresh the shown audio result as they arrive. The final result refreshes it once more
 * and then takes one of two routes. In edit mode it goes through aiVoiceTouchUp into the input
 * content. Otherwise it is added as a bullet along with its audio file path and duration.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.record

import android.text.TextUtils

import androidx.compose.foundation.lazy.LazyListState

import com.nortazo.moodlightnlp.support.libsupport.alinui.SpeechRecognizerController
import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel

class SpeechListener(
    private val viewModel: RecordViewModel,
    private val state: LazyListState
) : SpeechRecognizerController.OnSpeechRecognizerListener {
    override fun onRecognizerError() {

    }

    override fun onRecognizerProcess(result: String?) {
        // Empty or null partial results are dropped, so the last non-empty text stays shown.
        if (TextUtils.isEmpty(result)) {
            return
        }
        // The elvis fallback is never reached after the null check above; it only narrows the type
        // to String.
        viewModel.updateAudioResult(result ?: "")
    }

    override fun onRecognizerComplete(
        result: String?,
        audioFilePath: String?,
        audioDuration: Int?
    ) {
        // An empty final result ends the callback before anything is updated or added.
        if (TextUtils.isEmpty(result)) {
            return
        }

        viewModel.updateAudioResult(result ?: "")
        if (viewModel.isAudioEdit) { // 如果是在修改状态，需要同步最后结果到EDITVIEW中
            viewModel.aiVoiceTouchUp(result) {
                viewModel.updateInputContent(it ?: "")
            }
        } else {
            // The list state and view model are wrapped in FuncAreaRecognitionDone and handed to
            // addBulletByAudio with the result.
            viewModel.addBulletByAudio(
                result,
                audioFilePath,
                audioDuration,
                FuncAreaRecognitionDone(
                    state, viewModel
                )
            )
        }
    }
}
