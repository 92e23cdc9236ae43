package com.nortazo.moodlightnlp.data.model.gallery

/**
 * isExpand is part of equality, so toggling it produces an unequal copy.
 */
data class TimeLineMonthModel(
    val month: String, // string: eg: 12
    val title: String, // string: eg:12月
    val recordDays: String, // string: eg: 14天
    val itemWeekList: List<TimeLineWeekItemModel>, // List of (周, 哪些天有record)
    val isExpand: Boolean,
)
