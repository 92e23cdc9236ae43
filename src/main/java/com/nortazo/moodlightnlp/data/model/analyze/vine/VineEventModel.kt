/*
 * Immutable pairing of a RecordClassify event with facesCount and with selected and unread flags.
 */
package com.nortazo.moodlightnlp.data.model.analyze.vine

import com.nortazo.moodlightnlp.data.enums.record.RecordClassify

data class VineEventModel(
    val event: RecordClassify,
    val facesCount: Int,
    val isSelect: Boolean,
    val isUnRead: Boolean
)
