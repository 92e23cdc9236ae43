/*
 * Stands in as a key function whose result is null for any input.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

private object GalleryRecordTabNoKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
