package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

// 一对翻书页（左页 + 右页）
data class FlipBookSpread (
    val leftPage : FlipBookPage? ,
    val rightPage : FlipBookPage?
)
