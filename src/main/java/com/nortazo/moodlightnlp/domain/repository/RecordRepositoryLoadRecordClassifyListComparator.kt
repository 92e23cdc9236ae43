/*
 * Sorts RecordClassifyEntity items by isLocked in ascending compareTo order, so items with the
 * same isLocked value end up next to each other.
 */
package com.nortazo.moodlightnlp.domain.repository

import com.nortazo.moodlightnlp.data.enetity.RecordClassifyEntity

class RecordRepositoryLoadRecordClassifyListComparator : Comparator<RecordClassifyEntity> {
    override fun compare(a: RecordClassifyEntity, b: RecordClassifyEntity): Int {
        val key1 = a.isLocked
        val key2 = b.isLocked
        return key1.compareTo(key2)
    }
}
