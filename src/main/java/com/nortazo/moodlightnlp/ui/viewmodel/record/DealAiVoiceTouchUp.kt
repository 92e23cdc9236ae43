/*
 * When the stored touch-up setting is on, sends recognized speech to the repository's AI touch-up,
 * flagging progress on the view model, then passes the text on.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.record

import android.text.TextUtils
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController

// 处理AI语音润色的业务逻辑
suspend fun dealAiVoiceTouchUp(result: String?, viewModel: RecordViewModel, onDealComplete: (String?) -> Unit) {
    // 语音识别
    var voiceResult = result
    // 是否开启AI润色
    val isAIVoiceTouchUp = DataStoreController.loadIsAIVoiceTouchUp()
    // Null or empty text skips touch-up and is passed through as is.
    if (isAIVoiceTouchUp && !TextUtils.isEmpty(voiceResult)) {
        viewModel.updateIsTouchUpVoice(true)
        voiceResult = viewModel.recordRepository.aiVoiceTouchUp(result ?: "")
        viewModel.updateIsTouchUpVoice(false)
    }
    onDealComplete(voiceResult)
}
