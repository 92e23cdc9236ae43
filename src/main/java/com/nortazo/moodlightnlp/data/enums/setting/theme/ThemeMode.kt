/*
 * Defines three appearance modes keyed by the strings "0", "1" and "2", each with a label
 * resource; judge maps a saved key back to an entry.
 */
package com.nortazo.moodlightnlp.data.enums.setting.theme

import com.nortazo.moodlightnlp.R

/**
 * 主题模式
 * @property mode String
 * @property contentResId Int
 * @constructor
 */
enum class ThemeMode(val mode: String, val contentResId: Int) {
    FOLLOW_SYSTEM("0", R.string.setting_theme_color_appearance_follow_system),
    LIGHT_MODE("1", R.string.setting_theme_color_appearance_light),
    DARK_MODE("2", R.string.setting_theme_color_appearance_dark);

    companion object {
        /**
         * Uses an exact string match, so "1" gives LIGHT_MODE, while "3" or " 1" both give
         * FOLLOW_SYSTEM.
         */
        fun judge(mode: String): ThemeMode {
            return when (mode) {
                FOLLOW_SYSTEM.mode -> FOLLOW_SYSTEM
                LIGHT_MODE.mode -> LIGHT_MODE
                DARK_MODE.mode -> DARK_MODE
                else -> FOLLOW_SYSTEM
            }
        }
    }
}
