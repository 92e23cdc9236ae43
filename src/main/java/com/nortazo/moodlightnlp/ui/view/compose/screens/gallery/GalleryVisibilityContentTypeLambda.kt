package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import com.nortazo.moodlightnlp.data.model.gallery.GalleryTabModel

// Items carry no content type; the lookup only checks the index
class GalleryVisibilityContentTypeLambda(
    private val items: List<GalleryTabModel>,
): (Int) -> Any? {
    /**
     * The result is null for every index, and items[index] still throws when the index is out of
     * range.
     */
    override fun invoke(index: Int) = null.takeIf { items[index] != null }
}
