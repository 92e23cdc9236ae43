/*
 * Pairs an id and LocalDate with a DayMood value, two Boolean flags and a Float opacity.
 */
package com.nortazo.moodlightnlp.data.model.gallery

import com.nortazo.moodlightnlp.data.enums.record.DayMood
import java.time.LocalDate

data class DayMoodModel(
    val id: Long,
    val date: LocalDate,
    val isMoodAutoDetected: Boolean,
    val isUserUpdatedMood: Boolean,
    val dayMood: DayMood,
    val opacity: Float
)
