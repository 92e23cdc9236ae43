/*
 * Sorts DayEntity items ascending by dateString with String.compareTo, which compares character by
 * character, not as parsed dates.
 */
package com.nortazo.moodlightnlp.domain.repository

import com.nortazo.moodlightnlp.data.enetity.DayEntity

class GalleryRepositoryLoadDayMoodListComparator : Comparator<DayEntity> {
    override fun compare(a: DayEntity, b: DayEntity): Int {
        val key1 = a.dateString
        val key2 = b.dateString
        return key1.compareTo(key2)
    }
}
