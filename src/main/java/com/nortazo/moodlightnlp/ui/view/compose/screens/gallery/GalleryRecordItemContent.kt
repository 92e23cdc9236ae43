/*
 * Draws the list entry at index i by casting it to RecordModel and handing it to RecordItem.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.nortazo.moodlightnlp.data.model.gallery.RecordModel

private class GalleryRecordItemContent(
    private val items: List<Any?>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        i: Int
    ) {
        // Every entry must be a RecordModel; any other value, null included, makes this cast
        // throw.
        val item = items[i] as RecordModel
        RecordItem(
            model = item
        )
    }
}
