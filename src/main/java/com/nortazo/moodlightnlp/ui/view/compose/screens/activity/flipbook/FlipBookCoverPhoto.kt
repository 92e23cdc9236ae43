package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import android.graphics.Bitmap

/**
 * 封面照片資料模型
 */
data class FlipBookCoverPhoto(
    val bitmap: Bitmap,
    val month: Int // 1-12
)
