/*
 * Names eight gallery tabs with ids 0 to 7. It maps an integer id to the tab, its drawable icon
 * and its title string through three separate when lookups on the same ids. The fallbacks differ:
 * judge returns CALENDAR for an unknown id, while getIconRes and getTitleRes fall back to the time
 * line resources. So an id such as 8 gives the CALENDAR tab but the time line icon and title. A
 * new tab needs a branch in all three lookups.
 */
package com.nortazo.moodlightnlp.data.enums

import com.nortazo.moodlightnlp.R

/**
 * Each id equals the entry's ordinal, but every lookup here goes by id, not by ordinal.
 */
enum class GalleryTab(val id: Int) {

    TIME_LINE(0),
    CALENDAR(1),
    MOOD(2),
    RECORD(3),
    TODO(4),
    WORD(5),
    EMOTION(6),
    FREQUENCY(7);

    companion object {

        /**
         * For example, 3 gives RECORD, while -1 or 8 give CALENDAR.
         */
        fun judge(id: Int) : GalleryTab {
            return when(id) {
                TIME_LINE.id -> TIME_LINE
                CALENDAR.id -> CALENDAR
                MOOD.id -> MOOD
                RECORD.id -> RECORD
                TODO.id -> TODO
                WORD.id -> WORD
                EMOTION.id -> EMOTION
                FREQUENCY.id ->FREQUENCY
                else -> CALENDAR
            }
        }

        /**
         * Takes the raw id rather than a GalleryTab, so it never goes through judge's CALENDAR
         * fallback.
         */
        fun getIconRes(id: Int) : Int {
            return when(id) {
                TIME_LINE.id -> R.drawable.ic_gallery_tab_time_line
                CALENDAR.id -> R.drawable.ic_gallery_tab_calendar
                MOOD.id -> R.drawable.ic_gallery_tab_mood
                RECORD.id -> R.drawable.ic_gallery_tab_record
                TODO.id -> R.drawable.ic_gallery_tab_todo
                WORD.id -> R.drawable.ic_gallery_tab_word
                EMOTION.id -> R.drawable.ic_gallery_tab_emotion
                FREQUENCY.id -> R.drawable.ic_gallery_tab_frequency
                else -> R.drawable.ic_gallery_tab_time_line
            }
        }

        fun getTitleRes(id: Int) : Int {
            return when(id) {
                TIME_LINE.id -> R.string.gallery_tab_time_line
                CALENDAR.id -> R.string.gallery_tab_calendar
                MOOD.id -> R.string.gallery_tab_mood
                RECORD.id -> R.string.gallery_tab_record
                TODO.id -> R.string.gallery_tab_todo
                WORD.id -> R.string.gallery_tab_word
                EMOTION.id -> R.string.gallery_tab_emotion
                FREQUENCY.id -> R.string.gallery_tab_frequency
                else -> R.string.gallery_tab_time_line
            }
        }
    }

}
