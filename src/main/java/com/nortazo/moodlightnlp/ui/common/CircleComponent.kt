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
fun CircleComponent(componentSize: Dp, color: Color, onClick: () -> Unit = {}) {
    // componentSize is the radius: the canvas side is twice it, so the centred circle exactly
    // fills it; taps in the corners still trigger onClick.
    Canvas(modifier = Modifier
        .size(componentSize * 2)
        .clickable {
            onClick()
        }
    ) {
        drawCircle(
            color = color,
            radius = componentSize.toPx(),
            center = Offset(size.width / 2, size.height / 2)
        )
    }
}
