/*
 * Adapts a per-item lambda to take an index, looking up items[index] first.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze

class RandomShowCardContentTypes(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
