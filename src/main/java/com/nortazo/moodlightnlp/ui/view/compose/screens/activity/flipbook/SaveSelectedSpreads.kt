package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.nortazo.moodlightnlp.R

private suspend fun saveSelectedSpreads(
    selectedItems: List<DownloadableImageItem>,
    context: Context,
    isExporting: MutableState<Boolean>,
    uiState: FlipBookUiState,
    themeColor: Color,
    showDownloadSheet: MutableState<Boolean>
) {
    // Set before any work and cleared in finally, so it resets on success and on failure.
    isExporting.value = true
    try {
        var savedCount = 0
        for (item in selectedItems) {
            val bitmap = FlipBookShareHelper.renderSpreadToBitmap(
                spread = item.spread,
                months = uiState.months,
                themeColor = themeColor,
                context = context,
                memoMode = uiState.memoMode
            )
            val filename = "FlipBook_${item.title}_${System.currentTimeMillis()}.png"
            val uri = FlipBookShareHelper.saveBitmapToGallery(context, bitmap, filename)
            // Freed right after saving, so the bitmap must not be used afterwards.
            bitmap.recycle()
            // A null uri counts as unsaved but does not stop the loop.
            if (uri != null) savedCount++
        }

        Toast.makeText(
            context,
            context.getString(R.string.activity_filpbook_saved_to_album, savedCount),
            Toast.LENGTH_SHORT
        ).show()
        // The sheet closes only when no exception was thrown; on error it stays open.
        showDownloadSheet.value = false
    } catch (e: Exception) {
        Toast.makeText(
            context,
            context.getString(R.string.activity_filpbook_save_failed_with_message, e.message ?: ""),
            Toast.LENGTH_SHORT
        ).show()
    } finally {
        isExporting.value = false
    }
}
