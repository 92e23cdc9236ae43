/*
 * Sorts RecordModel items ascending by timestamp after toLong conversion, so equal converted
 * values compare as equal.
 */
package com.nortazo.moodlightnlp.domain.repository

import com.nortazo.moodlightnlp.data.model.record.RecordModel

class RecordRepositoryLoadBulletListComparator : Comparator<RecordModel> {
    override fun compare(a: RecordModel, b: RecordModel): Int {
        return a.timestamp.toLong().compareTo(b.timestamp.toLong())
    }
}
