package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

/**
 * Every index maps to null, so all rows share one content type.
 */
private class ItemsIndexedContentType(
    private val items: List<*>
) : (Int) -> Any? {
    // Items have no content type; the item is still read so a bad index fails here.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
