package com.nortazo.moodlightnlp.ui.viewmodel.record

// 编辑句子失败时的回调，不做处理
suspend fun onEditBulletError(e: Exception) {
}
