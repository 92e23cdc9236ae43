/*
 * Maps a list position to a key by applying key to that item.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

private class GalleryRecordMediaKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = key(items[p1])
}
