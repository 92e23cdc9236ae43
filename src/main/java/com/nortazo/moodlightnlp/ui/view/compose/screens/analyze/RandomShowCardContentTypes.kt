package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze

class RandomShowCardContentTypes(contentType: (Any?) -> Any?, items: List<Any?>) : (Int) -> Any? {
    private val contentType: (Any?) -> Any? = contentType
    private val items: List<Any?> = items
    /**
     * Looks up the item at index and passes it to contentType; index must be within items.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
