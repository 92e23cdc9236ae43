/*
 * Immutable history entry linking a RecordClassify event to result and description text,
 * time-range text, a list of content strings and an isFruit flag.
 */
package com.nortazo.moodlightnlp.data.model.analyze.vine

import com.nortazo.moodlightnlp.data.enums.record.RecordClassify

data class VineHistoryModel(
    val event: RecordClassify,
    val result: String,
    val description: String,
    val timeRange: String,
    val contentList: List<String>,
    val isFruit: Boolean
)
