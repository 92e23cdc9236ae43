/*
 * Maps a day's stored mood code ("1", "0" or "-1") to one of three levels, and a level to the
 * theme color drawn for it.
 */
package com.nortazo.moodlightnlp.data.enums.record

import androidx.compose.ui.graphics.Color
import com.nortazo.moodlightnlp.ui.theme.colorRecordMoodBad
import com.nortazo.moodlightnlp.ui.theme.colorRecordMoodGood
import com.nortazo.moodlightnlp.ui.theme.colorRecordMoodNormal

enum class DayMood(
    val mood: String,
    val color: String
) {
    GOOD("1", "green"),
    NORMAL("0", "yellow"),
    BAD("-1", "red");

    companion object {
        /**
         * Any other code, including an empty string, falls back to NORMAL rather than failing.
         */
        fun judge(mood: String): DayMood {
            return when (mood) {
                GOOD.mood -> GOOD
                NORMAL.mood -> NORMAL
                BAD.mood -> BAD
                else -> NORMAL
            }
        }

        /**
         * A null mood goes through the else branch and gets the normal color; the level's own
         * color string is not used here.
         */
        fun moodColor(dayMood: DayMood?): Color {
            return when (dayMood) {
                GOOD -> colorRecordMoodGood
                NORMAL -> colorRecordMoodNormal
                BAD -> colorRecordMoodBad
                else -> colorRecordMoodNormal
            }
        }
    }
}
