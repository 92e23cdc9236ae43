/*
 * Adapts a per-item key function into an index-based one by looking up the item at that index in
 * the held list.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

class GalleryTimeLineScreenItemsDefault2 : Function1<Int, Any?> {

    private val key: Function1<Any?, Any?>

    private val items: List<Any?>

    constructor(key: Function1<Any?, Any?>, items: List<Any?>) : super() {

        this.key = key
        this.items = items
    }

    override fun invoke(index: Int): Any? {

        // An index outside the list throws IndexOutOfBoundsException from get.
        return key.invoke(items.get(index))
    }
}
