package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

/**
 * 翻页本备忘录项
 */
data class FlipBookMemo(
    val title: String,
    val isFavorited: Boolean = false,   // 是否收藏
    val emotionConfidence: Double = 0.0  // 情绪置信度
)
