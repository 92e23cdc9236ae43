/*
 * Function that ignores its argument and always returns null.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

object GalleryTodoScreenItemsDefault1 : Function1<Any?, Nothing?> {

    override fun invoke(p1: Any?): Nothing? {

        return null
    }
}
