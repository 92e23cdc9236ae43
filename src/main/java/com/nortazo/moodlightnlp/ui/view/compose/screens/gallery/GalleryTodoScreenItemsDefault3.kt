/*
 * Index-based wrapper over a per-item contentType function: the index picks an item from the held
 * list, then contentType classifies it.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

class GalleryTodoScreenItemsDefault3 : Function1<Int, Any?> {

    private val contentType: Function1<Any?, Any?>

    private val items: List<Any?>

    constructor(contentType: Function1<Any?, Any?>, items: List<Any?>) : super() {

        this.contentType = contentType
        this.items = items
    }

    override fun invoke(index: Int): Any? {

        return contentType.invoke(items.get(index))
    }
}
