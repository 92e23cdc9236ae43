/*
 * Holds one timeline day: date parts, image paths, contents, and record count, word count and
 * emotion, all kept as strings.
 */
package com.nortazo.moodlightnlp.data.model.gallery

data class TimeLineItemDayModel(
    val month: String,
    val day: String,
    val dayOfWeek: String,
    val imageList: List<String>,  // eg: ["path1","path2"]
    val contentList: List<String>,  // eg: ["content1","content2"]
    val recordCount: String,
    val wordCount: String,
    val emotion: String,
)
