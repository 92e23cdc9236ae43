/*
 * Computes a key for an index by passing the index and its list item to key.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

private class ItemsIndexedKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
