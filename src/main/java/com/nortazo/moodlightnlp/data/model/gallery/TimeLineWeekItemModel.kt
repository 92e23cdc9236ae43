/*
 * Pairs a week-of-month label with the list of day entries under it.
 */
package com.nortazo.moodlightnlp.data.model.gallery

data class TimeLineWeekItemModel(
    val weekOfMonth: String, // eg: 1
    val itemDayList: List<TimeLineItemDayModel>,
)
