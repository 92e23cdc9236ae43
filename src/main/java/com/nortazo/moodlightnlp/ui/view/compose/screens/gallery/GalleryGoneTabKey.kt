/*
 * Builds a key for an index by handing the index and the item at that index to the supplied key
 * function.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import com.nortazo.moodlightnlp.data.model.gallery.GalleryTabModel

internal class GalleryGoneTabKey(
    private val key: (Int, Any) -> Any,
    private val items: List<GalleryTabModel>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(index, items[index])
}
