package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

/**
 * 翻页本筛选标签
 */
data class FlipBookFilter(
    val id: Long,
    val emoji: String,
    val name: String,
    val count: Int
)
