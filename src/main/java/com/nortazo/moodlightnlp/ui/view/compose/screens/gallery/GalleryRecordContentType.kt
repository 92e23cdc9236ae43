/*
 * Turns a per-item content-type function into an index lookup over the captured list.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

private class GalleryRecordContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside the list throws before contentType is called.
     */
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
