package com.nortazo.moodlightnlp.ui.viewmodel.record

// 通过语音添加句子失败时的回调，不做处理
suspend fun onAddBulletByAudioError(e: Exception) {
}
