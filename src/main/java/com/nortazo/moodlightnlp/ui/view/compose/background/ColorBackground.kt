/*
 * Paints a soft, multi-hued backdrop by drawing six translucent radial-gradient circles on a
 * full-size Canvas, each tinted by rotating the hue of one theme color. ColorBackground keeps a
 * fixed blob layout as fractions of the canvas and turns it into pixels at draw time.
 * BlurColorBackground wraps that drawing in a blurred Box, and applyHueRotation shifts the color
 * through Android's HSV conversion.
 */
package com.nortazo.moodlightnlp.ui.view.compose.background

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/****
 * Displays a colorful background based on the selected theme color.
 * The background will consist of multiple circular blobs that shift in size and hue.
 */
@Composable
fun ColorBackground(
    debug: Boolean = false,
    themeColor: Color = MaterialTheme.colorScheme.primary
){
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp

    // Define circle properties
    data class Blob(
        val size: Double,
        val offset: Offset,
        val hueRotation: Float,
        val opacity: Double,
        val blur: Float
    )

    // Sizes are fractions of the canvas's shorter side, offsets are fractions of width and height
    // measured from the center, hueRotation is in degrees, and opacity becomes the blob's starting
    // alpha.
    val blobs = listOf(
        Blob(0.5, Offset(-0.1f, -0.22f), -120f, 0.2, 40f),
        Blob(0.42, Offset(0.1f, -0.1f), 30f, 0.2, 35f),
        Blob(0.54, Offset(-0.12f, 0.03f), 0f, 0.31, 60f),
        Blob(0.42, Offset(0.08f, 0.15f), -80f, 0.22, 40f),
        Blob(0.3, Offset(-0.1f, 0.25f), 30f, 0.22, 45f),
        Blob(0.31, Offset(0.05f, 0.35f), -40f, 0.3, 40f)
    )

    Canvas(
        modifier = Modifier.fillMaxSize()
    ) {
        val canvasWidth = size.width
        val canvasHeight = size.height
        val minDimension = minOf(canvasWidth, canvasHeight)

        /**
         * On a 1080 by 2400 canvas the first blob gets a diameter of 0.5 × 1080 = 540, a radius of
         * 270, and a center of (540 − 108, 1200 − 528) = (432, 672).
         */
        blobs.forEach { blob ->
            val circleRadius = (minDimension * blob.size).toFloat()
            val centerX = canvasWidth / 2 + (blob.offset.x * canvasWidth)
            val centerY = canvasHeight / 2 + (blob.offset.y * canvasHeight)

            // Calculate color with hue shift and create base blob color with opacity
            val blobColor = applyHueRotation(themeColor, blob.hueRotation)
                .copy(alpha = blob.opacity.toFloat())
            // Draw the blob as a radial gradient fading out to transparent
            val brush = Brush.radialGradient(
                colors = listOf(
                    blobColor,
                    blobColor.copy(alpha = blobColor.alpha * 0.7f),
                    blobColor.copy(alpha = 0f)
                ),
                center = Offset(centerX, centerY),
                radius = circleRadius / 2
            )

            // The circle uses the same radius as the gradient, so it fades to alpha 0 exactly at
            // its edge. Blobs are painted in list order, so later ones lie over earlier ones.
            drawCircle(
                brush = brush,
                radius = circleRadius / 2,
                center = Offset(centerX, centerY)
            )

            if (debug) {
                // Draw circle outline for visualization (optional)
                drawCircle(
                    color = Color.Red,
                    radius = circleRadius / 2,
                    center = Offset(centerX, centerY),
                    style = Stroke(width = 2.dp.toPx())
                )
            }
        }
    }
}

@Composable
fun BlurColorBackground(
    debug: Boolean = false,
    themeColor: Color = MaterialTheme.colorScheme.primary,
    blurRadius: Dp = 20.dp
){
    // The blur modifier acts on everything drawn inside the Box, so the blob edges soften further.
    Box(
        modifier = Modifier.fillMaxSize().blur(blurRadius)
    ) {
        // The actual background with blobs
        ColorBackground(
            debug = debug,
            themeColor = themeColor
        )
    }

}

// Helper function to apply hue rotation
private fun applyHueRotation(color: Color, degrees: Float): Color {
    // A zero shift returns the input untouched, which avoids the 8-bit round trip below.
    if (degrees == 0f) return color

    val hsv = FloatArray(3)
    android.graphics.Color.colorToHSV(
        android.graphics.Color.argb(
            (color.alpha * 255).toInt(),
            (color.red * 255).toInt(),
            (color.green * 255).toInt(),
            (color.blue * 255).toInt()
        ), hsv
    )
    // Kotlin's % keeps the dividend's sign, so a hue of 30 shifted by −120 gives −90, which the
    // next line wraps to 270.
    hsv[0] = (hsv[0] + degrees) % 360
    if (hsv[0] < 0) hsv[0] += 360
    return Color(android.graphics.Color.HSVToColor((color.alpha * 255).toInt(), hsv))
}
