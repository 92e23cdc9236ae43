package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze

class WeeklyLetterKeys(key: (Any?) -> Any?, items: List<Any?>) : (Int) -> Any? {
    private val key: (Any?) -> Any? = key
    private val items: List<Any?> = items
    /**
     * Looks up the item at index and passes it to key; index must be within items.
     */
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
