/*
 * Shows a flower image in a square box of flowerSize and, when showAnimation is true, lays a ring
 * of seven animated pearls over it on a Canvas of the same size. The public composable only
 * decides whether to add the private overlay. The overlay owns one infinite transition that drives
 * three floats: rotation, an alpha pulse and a size pulse. The draw lambda reads all three on
 * every frame to place, scale and tint the pearls.
 */
package com.nortazo.moodlightnlp.ui.view.compose.animation

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun VineFlowerLoadingAnimation(
    @DrawableRes flowerImageRes: Int,
    modifier: Modifier = Modifier,
    flowerSize: Dp = 140.dp,
    showAnimation: Boolean = false
) {
    Box(
        modifier = modifier.size(flowerSize),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(flowerImageRes),
            contentDescription = "vine_flower",
            modifier = Modifier.size(flowerSize)
        )

        // When showAnimation is false, the overlay is never composed, so its infinite transition
        // never starts and the image stays still.
        if (showAnimation) {
            SwayingFlowerAnimation(flowerSize = flowerSize)
        }
    }
}

@Composable
private fun SwayingFlowerAnimation(flowerSize: Dp) {
    val infiniteTransition = rememberInfiniteTransition(label = "rotatingPearls")

    // The angle climbs linearly from 0 to 360 over 7000 ms and then restarts, so the ring turns
    // once every seven seconds without a visible jump, since 360 and 0 are the same position.
    val rotationAngle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(7000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "rotationAngle"
    )

    // This value runs from 0.8 to 1 and back every 2000 ms each way; it scales the alpha of all
    // three circles of each pearl, so the halo's alpha ranges over 0.48 to 0.6.
    val breatheEffect by infiniteTransition.animateFloat(
        initialValue = 0.8f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "breathingAlpha"
    )

    // Over 3000 ms each way this multiplies the pearl radii, so a 12.dp pearl grows and shrinks
    // between 4.8dp and 7.2dp in radius.
    val sparkleEffect by infiniteTransition.animateFloat(
        initialValue = 0.8f,
        targetValue = 1.2f,
        animationSpec = infiniteRepeatable(
            animation = tween(3000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "scalingFactor"
    )

    // The ring's center is lifted 15dp above the canvas middle, and its radius is 40% of half the
    // smaller side, which is 28dp for the default 140dp.
    Canvas(
        modifier = Modifier.size(flowerSize),
        onDraw = {
            val centerX = size.width / 2
            val centerY = size.height / 2 - 15.dp.toPx()
            val radius = size.minDimension / 2 * 0.4f

            // Увеличиваем размеры жемчужин и добавляем разнообразия
            val pearlSizes = listOf(12.dp, 10.dp, 11.dp, 8.dp, 9.dp, 7.dp, 6.dp)

            for (i in 0 until 7) {
                // Adding the rotation to a fixed 360/7 step, about 51.4 degrees, keeps the seven
                // pearls evenly spaced while the whole ring turns.
                val angle = (i * 360f / 7) + rotationAngle
                // The angle is in degrees, and the factor turns it into radians for cos and sin.
                val x = centerX + radius * kotlin.math.cos(angle * 0.017453292519943295).toFloat()
                val y = centerY + radius * kotlin.math.sin(angle * 0.017453292519943295).toFloat()

                // The sizes in pearlSizes are diameters, so halving them gives a radius before the
                // size pulse scales it.
                val pearlSize = pearlSizes[i].toPx() / 2 * sparkleEffect

                val primaryColor = Color(0xFFFAFAFA)
                val secondaryColor = Color(0xFFE8E8E8)

                // Добавляем тонкий внешний ореол для имитации "свечения" жемчужин
                drawCircle(
                    color = secondaryColor.copy(alpha = breatheEffect * 0.6f),
                    radius = pearlSize * 1.1f,
                    center = Offset(x + 1.dp.toPx(), y + 1.dp.toPx())
                )

                // Рисуем основную жемчужину с градиентом
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            primaryColor.copy(alpha = breatheEffect),
                            secondaryColor.copy(alpha = breatheEffect * 0.9f)
                        ),
                        center = Offset(x, y),
                        radius = pearlSize
                    ),
                    radius = pearlSize,
                    center = Offset(x, y)
                )

                // Добавляем небольшую светлую точку для имитации отражения
                val highlightSize = pearlSize * 0.35f
                // The highlight is drawn last so it sits on top, shifted left by 0.3 of the pearl
                // radius and up by its own radius.
                drawCircle(
                    color = Color.White.copy(alpha = breatheEffect * 0.8f),
                    radius = highlightSize,
                    center = Offset(x - pearlSize * 0.3f, y - highlightSize)
                )
            }
        }
    )
}
