/*
 * Sorts String-keyed entries by key parsed as Int, ascending. Keys that fail to parse count as 0,
 * so for example "x" ties with "0" and sorts before "3".
 */
package com.nortazo.moodlightnlp.domain.repository

class GalleryRepositoryLoadTimeLineListComparator2 :
    Comparator<MutableMap.MutableEntry<String, *>> {
    override fun compare(
        a: MutableMap.MutableEntry<String, *>,
        b: MutableMap.MutableEntry<String, *>
    ): Int {
        val key1 = a.key.toIntOrNull() ?: 0
        val key2 = b.key.toIntOrNull() ?: 0
        return key1.compareTo(key2)
    }
}
