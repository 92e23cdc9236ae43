package com.nortazo.moodlightnlp.data.model.gallery

/**
 * Top of the timeline tree: year, then months, weeks, and days.
 */
data class TimeLineYearModel(
    val year: String, // eg: 2024年
    val itemMonthList: List<TimeLineMonthModel>, // list of (一月, 二月, 三月, ...十二月)
)
