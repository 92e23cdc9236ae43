/*
 * Renders each selected spread to a bitmap using the current months, memo mode and theme colour,
 * stitches the bitmaps into one collage, saves it to the gallery as a timestamped PNG, and reports
 * the outcome with a toast. The caller's isExporting flag is true for the whole run. The download
 * sheet closes only when saving returns a uri.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.nortazo.moodlightnlp.R

// 导出选中的翻书 spread 并拼接保存到相册：渲染每页为 Bitmap、拼接、写入相册、回收 bitmap。
internal suspend fun exportSelectedSpreads (
    selectedItems : List<DownloadableImageItem> ,
    context : Context ,
    isExporting : MutableState<Boolean> ,
    uiState : FlipBookUiState ,
    themeColor : ULong ,
    showDownloadSheet : MutableState<Boolean> ,
) {
    isExporting.value = true
    try {
        val bitmaps = selectedItems.map { item ->
            FlipBookShareHelper.renderSpreadToBitmap(
                item.spread ,
                uiState.months ,
                Color(themeColor) ,
                context = context ,
                memoMode = uiState.memoMode
            )
        }

        val collage = FlipBookShareHelper.stitchBitmaps(bitmaps)
        val fileName = "FlipBook_Collage_${System.currentTimeMillis()}.png"
        val uri = FlipBookShareHelper.saveBitmapToGallery(context , collage , fileName)

        // The source bitmaps and the collage are recycled once saving has returned, before the
        // result is checked.
        bitmaps.forEach { it.recycle() }
        collage.recycle()

        if (uri != null) {
            Toast.makeText(
                context,
                context.getString(R.string.activity_filpbook_stitch_saved_to_album),
                Toast.LENGTH_SHORT
            ).show()
            showDownloadSheet.value = false
        } else {
            Toast.makeText(
                context,
                context.getString(R.string.activity_filpbook_save_failed),
                Toast.LENGTH_SHORT
            ).show()
        }
    } catch (e : Exception) {
        // Any exception from rendering, stitching or saving shows the failure toast with its
        // message, or with an empty string if the exception has no message.
        Toast.makeText(
            context,
            context.getString(R.string.activity_filpbook_save_failed_with_message, e.message ?: ""),
            Toast.LENGTH_SHORT
        ).show()
    } finally {
        isExporting.value = false
    }
}
