/*
 * Draws a thin vertical dashed line in a Canvas exactly as wide as the stroke. Its height must
 * come from the caller's modifier, because the Canvas has no content to give it a size.
 */
package com.nortazo.moodlightnlp.ui.common

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun VerticalDashedDivider(
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    strokeWidth: Dp = 1.dp,
    dashLength: Dp = 5.dp,
    spaceLength: Dp = 5.dp
) {
    Canvas(modifier = modifier.width(strokeWidth)) {
        // Dash intervals are converted from Dp to pixels
        val pathEffect = PathEffect.dashPathEffect(
            floatArrayOf(dashLength.toPx(), spaceLength.toPx())
        )
        // Drawing at half the width, with a stroke as wide as the canvas, fills it edge to edge.
        // Butt caps keep each dash at its set length instead of extending it at both ends.
        drawLine(
            color = color,
            start = Offset(x = size.width / 2, y = 0f),
            end = Offset(x = size.width / 2, y = size.height),
            strokeWidth = strokeWidth.toPx(),
            cap = StrokeCap.Butt,
            pathEffect = pathEffect
        )
    }
}
