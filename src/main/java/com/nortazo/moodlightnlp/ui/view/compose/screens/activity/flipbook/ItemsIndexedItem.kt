/*
 * Renders the list entry at an index as a DownloadableImageRow whose toggle callback reports that
 * index back through onItemToggle.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private class ItemsIndexedItem(
    private val items: List<*>,
    private val onItemToggle: (Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index] as DownloadableImageItem
        // The toggle lambda is remembered per callback and index, so recompositions reuse the same
        // lambda until either one changes.
        DownloadableImageRow(
            item,
            remember(onItemToggle, index) { { onItemToggle(index) } }
        )
    }
}
