/*
 * Draws a thin horizontal dashed line in a Canvas exactly as tall as the stroke. Its width must
 * come from the caller's modifier, because the Canvas has no content to give it a size.
 */
package com.nortazo.moodlightnlp.ui.common

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun HorizontalDashedDivider(
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    strokeWidth: Dp = 1.dp,
    dashLength: Dp = 5.dp,
    spaceLength: Dp = 5.dp
) {
    Canvas(modifier = modifier.height(strokeWidth)) {
        // Dash intervals convert the Dp values to pixels.
        val pathEffect = PathEffect.dashPathEffect(
            floatArrayOf(dashLength.toPx(), spaceLength.toPx())
        )
        drawLine(
            color = color,
            start = Offset(x = 0f, y = size.height / 2),
            end = Offset(x = size.width, y = size.height / 2),
            strokeWidth = strokeWidth.toPx(),
            cap = StrokeCap.Butt,
            pathEffect = pathEffect
        )
    }
}
