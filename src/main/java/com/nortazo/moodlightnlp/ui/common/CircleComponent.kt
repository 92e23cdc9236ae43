package com.nortazo.moodlightnlp.ui.common

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun CircleComponent(radius: Dp, color: Color, onClick: () -> Unit = {}) {
    // The canvas side is twice the radius, so the centred circle exactly fills it; taps in the
    // corners still trigger onClick.
    Canvas(modifier = Modifier
        .size(radius * 2)
        .clickable {
            onClick()
        }
    ) {
        drawCircle(
            color = color,
            radius = radius.toPx(),
            center = Offset(size.width / 2, size.height / 2)
        )
    }
}
