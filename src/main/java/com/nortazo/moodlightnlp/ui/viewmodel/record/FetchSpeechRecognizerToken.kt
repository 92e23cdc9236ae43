/*
 * Returns the speech recognizer token response from the view model's common service unchanged.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.record

import com.nortazo.moodlightnlp.domain.remote.network.data.Resp

// 获取阿里云语音识别鉴权
suspend fun fetchSpeechRecognizerToken(viewModel: RecordViewModel): Resp<String> {
    return viewModel.commonService.getAliYunToken()
}
