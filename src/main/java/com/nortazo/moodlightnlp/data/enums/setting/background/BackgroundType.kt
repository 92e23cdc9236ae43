/*
 * Pairs each background choice with a display label and a drawable resource; judgeType recovers an
 * entry from its saved label string.
 */
package com.nortazo.moodlightnlp.data.enums.setting.background

import com.nortazo.moodlightnlp.R

/**
 * 背景图类型
 * @property type String
 * @property imageRes Int
 * @constructor
 */
enum class BackgroundType(val type: String, val imageRes: Int) {
    LAND("竹林", R.drawable.image_background_theme_land),
    SEA("看海", R.drawable.image_background_theme_sea),
    SKY("望天", R.drawable.image_background_theme_sky);

    companion object {
        /**
         * Uses an exact string match, and any unrecognised label falls back to LAND.
         */
        fun judgeType(type: String): BackgroundType {
            return when (type) {
                LAND.type -> LAND
                SEA.type -> SEA
                SKY.type -> SKY
                else -> LAND
            }
        }
    }
}
