/*
 * Holds one day's mood record: its date string, mood index and colour, how the mood was set,
 * deletion flag and upload state.
 */
package com.nortazo.moodlightnlp.data.enetity

/**
 * dayID defaults to 0 and the summary to null, so callers may leave both out.
 */
data class DayEntity(
    val dayID: Long = 0,
    var userId: Long?,
    val dateString: String,
    val pickedImageID: Long?,
    val isMoodAutoDetected: Boolean,
    val isUserUpdatedMood: Boolean,
    val moodIndex: Int,
    val moodSorting: String,
    val selectedColor:String,
    val isDeleted: Boolean,
    var uploadType: String,
    var isUploadToServer: Boolean,

    val dayCandidateReservedSummary: String? = null
)
