package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import android.graphics.Bitmap

/**
 * 翻页本单日数据
 */
data class FlipBookDay(
    val day: Int,               // 日期
    val hasData: Boolean,       // 是否有数据
    val moodColor: FlipBookMoodColor?, // 心情颜色
    val recordCount: Int,       // 记录数量
    val thumbnailPath: String? = null,  // 缩略图路径
    val thumbnail: Bitmap? = null,       // 缩略图Bitmap
    val isLivePhoto: Boolean = false     // 是否为动态照片
)
