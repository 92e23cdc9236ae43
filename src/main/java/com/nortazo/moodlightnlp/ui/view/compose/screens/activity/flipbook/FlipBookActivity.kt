package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

/**
 * 月頁：活動資料
 */
data class FlipBookActivity(
    val emoji: String,
    val name: String,
    val count: Int
)
