package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import com.nortazo.moodlightnlp.data.model.gallery.GalleryTabModel

internal class GalleryGoneTabContentType(
    private val items: List<GalleryTabModel>
) : (Int) -> Any? {
    // No content type is used; the item is still looked up for the index.
    override operator fun invoke(index: Int): Any? {
        // The lookup still fails fast on an out-of-range index, as the key does.
        items[index]
        return null
    }
}
