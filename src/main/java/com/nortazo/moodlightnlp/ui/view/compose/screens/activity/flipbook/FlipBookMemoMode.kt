/*
 * Chooses whether the flip book memo area lists diary titles or activity counts.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

/**
 * 翻页本便签显示模式
 */
enum class FlipBookMemoMode {
    TITLES,     // 显示日记标题
    ACTIVITIES  // 显示事件统计
}
