/*
 * Lists the selectable theme colours, each with a label resource and separate Long values for
 * light and dark appearance. Two lookups recover an entry from a stored value of either kind. Both
 * compare values exactly, and any unmatched value falls back to ORANGE.
 */
package com.nortazo.moodlightnlp.data.enums.setting.theme

import com.nortazo.moodlightnlp.R

/**
 * 主题颜色
 * @property descriptionResId Int
 * @property colorOfLight Long
 * @property colorOfDark Long
 * @constructor
 */
enum class ThemeColor(val descriptionResId: Int, val colorOfLight: Long, val colorOfDark: Long) {
    ORANGE(
        R.string.setting_theme_color_orange,
        4293626880L,
        4294617670L
    ),
    RED(
        R.string.setting_theme_color_red,
        4292963962L,
        4294290097L
    ),
    CYAN(
        R.string.setting_theme_color_cyan,
        4278235065L,
        4284073149L
    ),
    PURPLE(
        R.string.setting_theme_color_purple,
        4286211040L,
        4289310698L
    ),
    /**
     * The light and dark values are the same here, so both lookups return BROWN for this one
     * number.
     */
    BROWN(
        R.string.setting_theme_color_brown,
        4287855191L,
        4287855191L
    );

    companion object {
        fun judgeColorOfLight(color: Long): ThemeColor {
            return when (color) {
                ORANGE.colorOfLight -> ORANGE
                RED.colorOfLight -> RED
                CYAN.colorOfLight -> CYAN
                PURPLE.colorOfLight -> PURPLE
                BROWN.colorOfLight -> BROWN
                else -> ORANGE
            }
        }

        /**
         * Compares only against colorOfDark. Passing a light value such as RED's 4292963962
         * matches no entry, so it falls back to ORANGE.
         */
        fun judgeColorOfDark(color: Long): ThemeColor {
            return when (color) {
                ORANGE.colorOfDark -> ORANGE
                RED.colorOfDark -> RED
                CYAN.colorOfDark -> CYAN
                PURPLE.colorOfDark -> PURPLE
                BROWN.colorOfDark -> BROWN
                else -> ORANGE
            }
        }
    }
}
