/*
 * Turns a two-argument key function into a per-index key lookup by passing index and items[index].
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import com.nortazo.moodlightnlp.data.model.gallery.GalleryTabModel

class GalleryVisibilityKeyLambda(
    private val key: (Int, GalleryTabModel) -> Any,
    private val items: List<GalleryTabModel>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
