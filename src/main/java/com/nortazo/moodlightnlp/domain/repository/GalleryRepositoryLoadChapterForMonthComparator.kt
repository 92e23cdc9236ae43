/*
 * Orders map entries by their Int key, ascending, and ignores values, so entries with equal keys
 * compare as equal.
 */
package com.nortazo.moodlightnlp.domain.repository

class GalleryRepositoryLoadChapterForMonthComparator :
    Comparator<MutableMap.MutableEntry<Int, Int>> {
    override fun compare(
        a: MutableMap.MutableEntry<Int, Int>,
        b: MutableMap.MutableEntry<Int, Int>
    ): Int {
        val key1 = a.key
        val key2 = b.key
        return key1.compareTo(key2)
    }
}
