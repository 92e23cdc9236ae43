/*
 * Maps three mood levels to fixed opaque colors, each exposed through its color property.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.ui.graphics.Color

/**
 * 翻页本心情颜色
 */
enum class FlipBookMoodColor(val color: Color) {
    GREEN(Color(0xFF70C775)),
    YELLOW(Color(0xFFF8D245)),
    RED(Color(0xFFEB6554));
}
