package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// ─── Cover Views ─────────────────────────────────────────

@Composable
private fun CoverRightContent(
    pageWidth: Dp,
    pageHeight: Dp,
    themeColor: Color
) {
    // Digit size scales with the page width, never below 16sp
    val digitFontSize = (pageWidth.value * 0.38f).coerceAtLeast(16f).sp
    // Spacing is 5% of the digit size and passed as letter spacing. For example, a 200dp page
    // gives 76sp digits and 3.8sp spacing; the 16sp floor gives 0.8sp.
    val digitStroke = (digitFontSize.value * 0.05f).sp

    // The opaque white goes down first, so the 20% theme tint always lands on white and never
    // blends with what lies beneath the page.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .drawBehind { drawRect(themeColor.copy(alpha = 0.2f)) },
        contentAlignment = Alignment.Center
    ) {
        // A full-width Row keeps the digits at the start edge; the Box only centers them
        // vertically.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
             Text("25", color = themeColor, fontSize = digitFontSize, fontWeight = FontWeight.Black,
                 fontFamily = FontFamily.SansSerif, letterSpacing = digitStroke,
                 modifier = Modifier.padding(start = 2.dp))
        }
    }
}
