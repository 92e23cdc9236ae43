/*
 * Resolves an index to its item, then returns the key lambda's result.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze

class WeeklyLetterKeys(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
