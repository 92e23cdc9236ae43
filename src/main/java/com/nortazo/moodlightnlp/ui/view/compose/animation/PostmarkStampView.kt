package com.nortazo.moodlightnlp.ui.view.compose.animation

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nortazo.moodlightnlp.utils.HapticFeedbackUtil
import com.nortazo.moodlightnlp.utils.local.LocalDateUtil
import kotlinx.coroutines.delay
import kotlin.math.PI
import kotlin.math.sin

/**
 * Vintage postmark stamp with a round circular boundary.
 *
 * - Outer solid circle boundary (3dp border)
 * - Inner dashed circle (3dp border)
 * - Three wave-like stamp lines on the right
 * - Two-line text: year on top, month and day below (horizontally centered)
 * - Outer box 85dp, outer circle 80dp in diameter
 * - Optional drop-in animation with haptic feedback on landing
 */
@Composable
fun PostmarkStampView(
    modifier: Modifier = Modifier,
    dateTimestamp: Long = 0L,
    stampColor: Color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f),
    textColor: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f),
    showStampAnimation: Boolean = true,
    animationDelay: Long = 1500L // Delay before the stamp animation starts
) {
    // Context for haptic feedback
    val context = LocalContext.current

    // Simple stamp animation phases: 0 = hidden, 1 = big+mostly opaque, 2 = small+centered, 3 = stable
    var animationPhase by remember { mutableStateOf(0) }

    // Stamp animation - from big to centered, settling with a spring
    val stampScale by animateFloatAsState(
        targetValue = when (animationPhase) {
            // Phase 0 already holds the resting values (scale 1, alpha 1, offset 0) when the
            // animation is off, so the first frame draws the stamp in place rather than waiting
            // for the effect to set phase 3.
            0 -> if (showStampAnimation) 3.0f else 1.0f  // Start big for dramatic effect
            1 -> 2.5f  // Keep big while visible
            2 -> 0.85f  // Shrink slightly below original size
            else -> 1.0f  // Final size
        },
        animationSpec = when (animationPhase) {
            1 -> tween(200, 0, androidx.compose.animation.core.FastOutSlowInEasing)
            2 -> tween(150, 0, androidx.compose.animation.core.FastOutSlowInEasing)
            3 -> spring(dampingRatio = 0.5f, stiffness = 1500f)  // Settle to normal size
            else -> tween(0, 0) // Instant for phase 0
        },
        label = "stampScale"
    )

    // Very visible fade-in - from transparent to opaque
    val stampAlpha by animateFloatAsState(
        targetValue = when (animationPhase) {
            0 -> if (showStampAnimation) 0.0f else 1.0f  // Start invisible
            1 -> 0.8f  // Fade in quickly - very visible
            else -> 1.0f  // Stay visible
        },
        animationSpec = tween(
            if (animationPhase == 1) 200 else 150,  // Fast fade-in (200ms)
            0,
            androidx.compose.animation.core.FastOutSlowInEasing
        ),
        label = "stampAlpha"
    )

    // Stamp position - starts 50dp higher, smoothly animates to final position
    val stampOffsetY by animateFloatAsState(
        targetValue = when (animationPhase) {
            // The Box subtracts another 20dp, so the drawn shift runs from -70dp to -40dp to
            // -20dp.
            0 -> if (showStampAnimation) -50.0f else 0.0f  // Start 50dp higher
            1 -> -20.0f  // Landing position
            else -> 0.0f  // Final position
        },
        animationSpec = when (animationPhase) {
            1 -> tween(200, 0, androidx.compose.animation.core.FastOutSlowInEasing)  // Smooth landing, keep big
            2 -> tween(150, 0, androidx.compose.animation.core.FastOutSlowInEasing)  // Smooth to final position, shrink on landing
            else -> tween(0, 0)
        },
        label = "stampOffsetY"
    )

    // Animation sequence with haptic feedback on landing
    LaunchedEffect(showStampAnimation) {
        if (showStampAnimation) {
            delay(animationDelay)

            // Stamp lands
            HapticFeedbackUtil.vibrateLightClick(context)  // Soft landing
            animationPhase = 1

            // Stamp condenses and drops from viewer to paper
            delay(200)  // 200ms for elegant condensing animation
            animationPhase = 2

            // Decompress to final position
            delay(150)  // 150ms for smooth final transition
            animationPhase = 3
        } else {
            animationPhase = 3  // Show immediately when not animating
        }
    }

    // The offset sits after scale and rotate, so its shift is drawn inside their layer. It is
    // tilted by -15° and multiplied by stampScale, so 30dp becomes 90dp at scale 3.
    Box(
        modifier = modifier
            .size(85.dp)  // OUTER BOX: 85dp
            .scale(stampScale)  // Apply animated scale
            .alpha(stampAlpha)  // Apply animated alpha
            .rotate(-15f)  // Fixed tilt angle
            .offset(x = 30.dp, y = (stampOffsetY - 20).dp),  // Shift up 20dp plus animated drop
        contentAlignment = Alignment.Center
    ) {
        // Stamp rings and wave lines
        Canvas(
            modifier = Modifier
                .size(85.dp)
        ) {
            // Strokes are centred on their radius. The outer ring reaches 40 + 1.5 = 41.5dp,
            // inside the 42.5dp half-width of the 85dp canvas.
            val centerX = size.center.x
            val centerY = size.center.y

            // Rotation is applied by the Box modifier
            // Double-layered postal circle boundary
            // Outer solid circle (20% opacity)
            drawCircle(
                color = stampColor.copy(alpha = 0.2f),
                radius = 40.dp.toPx(),  // Outer boundary
                center = Offset(centerX, centerY),
                style = Stroke(width = 3.dp.toPx())
            )

            // Inner dashed circle (15% opacity, upright) - with dash pattern
            drawCircle(
                color = stampColor.copy(alpha = 0.15f),
                radius = 33.dp.toPx(),  // 7dp gap from outer circle
                center = Offset(centerX, centerY),
                style = Stroke(
                    width = 3.dp.toPx(),
                    pathEffect = androidx.compose.ui.graphics.PathEffect.dashPathEffect(
                        floatArrayOf(5.dp.toPx(), 4.dp.toPx()),
                        0f
                    )
                )
            )

            // Wave-like stamp lines on right (tilted with the stamp)
            val postalLinesColor = stampColor.copy(alpha = 0.25f)
            val line3Length = 25.dp.toPx()  // Length of each wave line
            // The waves start 45dp right of centre, which is 87.5dp from the canvas's left edge
            // and past its 85dp width.
            val lineStartX = centerX + 40.dp.toPx() + 5.dp.toPx()
            val waveLength = 24.dp.toPx()  // One full wave period

            // Line 1: upper wave - no rotation
            val line1Path = androidx.compose.ui.graphics.Path()
            val line1Y = centerY - 12.dp.toPx()
            // The loop steps one pixel at a time, so the point count depends on density. At 2x the
            // line is 50px, giving 51 points, and the wave period is 48px. At i = 12, sin(π/2) =
            // 1, so the point sits 8px below line1Y.
            for (i in 0..line3Length.toInt()) {
                val xPos = lineStartX + i
                val yPos = line1Y + sin(2 * (i / waveLength) * PI).toFloat() * 4.dp.toPx()
                if (i == 0) line1Path.moveTo(xPos, yPos) else line1Path.lineTo(xPos, yPos)
            }
            drawPath(line1Path, postalLinesColor, style = Stroke(width = 1.5f.dp.toPx()))

            // Line 2: middle wave - no rotation
            val line2Path = androidx.compose.ui.graphics.Path()
            val line2Y = centerY
            // All three waves share the same phase and amplitude, so they stay parallel 12dp
            // apart.
            for (i in 0..line3Length.toInt()) {
                val xPos = lineStartX + i
                val yPos = line2Y + sin(2 * (i / waveLength) * PI).toFloat() * 4.dp.toPx()
                if (i == 0) line2Path.moveTo(xPos, yPos) else line2Path.lineTo(xPos, yPos)
            }
            drawPath(line2Path, postalLinesColor, style = Stroke(width = 1.5f.dp.toPx()))

            // Line 3: lower wave - no rotation
            val line3Path = androidx.compose.ui.graphics.Path()
            val line3Y = centerY + 12.dp.toPx()
            for (i in 0..line3Length.toInt()) {
                val xPos = lineStartX + i
                val yPos = line3Y + sin(2 * (i / waveLength) * PI).toFloat() * 4.dp.toPx()
                if (i == 0) line3Path.moveTo(xPos, yPos) else line3Path.lineTo(xPos, yPos)
            }
            drawPath(line3Path, postalLinesColor, style = Stroke(width = 1.5f.dp.toPx()))
        }

        // Two-line text: year on top, month and day below - centered in the Box
        PostmarkDateText(
            dateTimestamp = dateTimestamp,
            textColor = textColor
        )
    }
}

@Composable
private fun PostmarkDateText(
    dateTimestamp: Long,
    textColor: Color
) {
    val year = LocalDateUtil.getDateFromTimestamp(dateTimestamp, "yyyy", "yyyy")
    val monthDay = LocalDateUtil.getDateFromTimestamp(dateTimestamp, "MM月dd日", "MMM d")

    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This alpha replaces textColor's own alpha instead of scaling it.
        Text(
            text = year,
            color = textColor.copy(alpha = 0.3f),
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 12.sp
        )
        Text(
            text = monthDay,
            color = textColor.copy(alpha = 0.3f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 14.sp
        )
    }
}
