/*
 * Sorts RecordClassifyModel items by count, descending, because b's count is compared to a's; for
 * example, counts 2, 5 become 5, 2.
 */
package com.nortazo.moodlightnlp.domain.repository

import com.nortazo.moodlightnlp.data.model.gallery.RecordClassifyModel

class GalleryRepositoryLoadRecordClassifyComparator : Comparator<RecordClassifyModel> {
    override fun compare(a: RecordClassifyModel, b: RecordClassifyModel): Int {
        val key1 = a.count
        val key2 = b.count
        return key2.compareTo(key1)
    }
}
