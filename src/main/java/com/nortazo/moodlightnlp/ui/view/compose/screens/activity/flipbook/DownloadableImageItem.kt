/*
 * Holds one selectable export entry: a titled spread and an optional preview bitmap.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import android.graphics.Bitmap

data class DownloadableImageItem(
    val id: Int,
    val title: String,
    val spread: FlipBookSpread,
    val previewBitmap: Bitmap? = null,
    var isSelected: Boolean = false
)
