package com.nortazo.moodlightnlp.ui.viewmodel.record

// 添加句子失败时的回调，不做处理
suspend fun onAddBulletError(e: Exception) {
}
