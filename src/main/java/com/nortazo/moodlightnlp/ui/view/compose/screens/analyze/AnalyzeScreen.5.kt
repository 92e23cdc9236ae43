package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze

import android.graphics.Color as AndroidColor
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.InsightCardClickEvent
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager

/**
 * Rotates the hue of a colour by the given degrees (negative rotates backwards) and leaves
 * saturation and value as they are. The result is always fully opaque because HSVToColor is called
 * without an alpha, so callers set alpha afterwards. A grey input (saturation 0) comes back
 * unchanged whatever the degrees.
 */
private fun applyHueRotation(color: Color, degrees: Float): Color {
    val hsv = FloatArray(3)
    // compose Color -> ARGB int -> HSV, rotate hue, back to compose Color
    val argb = color.toArgb()
    AndroidColor.colorToHSV(argb, hsv)
    // Kotlin's % keeps the sign of the dividend, so a negative shift can leave a negative hue. For
    // example, hue 20 with -40 gives -20, and the next line turns it into 340.
    hsv[0] = (hsv[0] + degrees) % 360f
    if (hsv[0] < 0f) hsv[0] += 360f
    val rgb = AndroidColor.HSVToColor(hsv)
    return Color(rgb)
}

// -----------------------------------------------------------------------------
// Insight card: FlipBookCard
// -----------------------------------------------------------------------------
@Composable
private fun FlipBookCard() {
    val shape = RoundedCornerShape(25.dp)
    val flipBookTitle = stringResource(id = R.string.analyse_flipbook_title)
    val flipBookAction = stringResource(id = R.string.analyse_flipbook_action)

    // idle breathing subtle scale
    val breathingTransition = rememberInfiniteTransition(label = "breathing")
    // 1500ms up and 1500ms back, a 3s breathing cycle.
    val breathingScale by breathingTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.03f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "breathingScale"
    )

    // sparkle fade cycle
    val sparkleTransition = rememberInfiniteTransition(label = "sparkle")
    // 1200ms each way between 0.4 and 0.9 alpha.
    val sparkleAlpha by sparkleTransition.animateFloat(
        initialValue = 0.4f,
        targetValue = 0.9f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "sparkleAlpha"
    )

    // bubble model
    data class Bubble(
        val size: Float,       // base diameter in dp-ish units (used as multiplier by density)
        val offsetX: Float,    // fraction offset relative to width (centered)
        val offsetY: Float,    // fraction offset relative to height (centered)
        val hueShift: Float,   // hue shift in degrees
        val opacity: Float,    // center alpha
        val blurRadius: Float  // blur radius hint in dp
    )

    // Predefined bubble layout
    val bubbles = remember {
        // remember keeps one list across recompositions, which sparkleAlpha causes on every
        // animation frame.
        listOf(
            Bubble(50f, -0.80f, 0.20f, 0f, 0.22f, 18f),   // far-left bubble
            Bubble(40f, -0.40f, -0.35f, -40f, 0.20f, 16f), // near-left upper
            Bubble(45f, 0.00f, 0.30f, 30f, 0.18f, 20f),    // center-bottom subtle
            Bubble(35f, 0.40f, -0.25f, -20f, 0.22f, 14f),  // right-upper smaller
            Bubble(55f, 0.80f, 0.10f, 45f, 0.20f, 18f)     // right large
        )
    }

    // Read here because the Canvas draw block is not composable and cannot read MaterialTheme
    // itself.
    val themePrimary = MaterialTheme.colorScheme.primary
    // The sparkles below index 0 to 4 directly, so this list must keep at least five entries.
    val sparkleColors = remember { listOf(Color(0xFFFFB3CC), Color(0xFFB3F2E6), Color(0xFFD9BFF2), Color(0xFFFFF2B3), Color(0xFFBFD9FF)) }

    // Padding comes before clickable, so the 10dp vertical margin does not react to taps. The
    // shadow's 25dp corners have to match shape, or the shadow will not line up with the clipped
    // surface.
    Surface(
        modifier = Modifier
            .padding(vertical = 10.dp)
            .shadow(6.dp, RoundedCornerShape(25.dp))
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable {
                // The click event is saved before navigating, so it is recorded even if navigation
                // replaces this screen.
                BurialPointController.saveBurialPointEvent(
                    InsightCardClickEvent(InsightCardClickEvent.InsightCardType.FLIP_BOOK)
                )
                NavigationManager.navigate("/analyze/flip_book")
            },
        shape = shape,
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(2.dp, MaterialTheme.colorScheme.outlineVariant)
    ) {
        // The bubble layer uses matchParentSize, so it takes the Column's size and adds no height.
        // The TopEnd sparkle row is overlaid the same way.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Background bubbles layer — uses small offsets + radialGradient to emulate blurred bubbles
            Box(modifier = Modifier
                .matchParentSize()
                .blur(20.dp)
            ) {
                Canvas(modifier = Modifier.fillMaxSize()) {
                    val w = size.width
                    val h = size.height

                    // For each bubble, compute center and draw a radial gradient circle
                    bubbles.forEach { bub ->
                        val baseRadiusPx = bub.size * density
                        // Offsets are fractions of the half-width from the centre, so -1..1 spans
                        // edge to edge. For example, offsetX -0.80 on a 300px width gives 150 -
                        // 120 = 30px.
                        val cx = w / 2f + bub.offsetX * w * 0.5f
                        val cy = h / 2f + bub.offsetY * h * 0.5f
                        val hueColor = applyHueRotation(themePrimary, bub.hueShift)
                        val centerColor = hueColor.copy(alpha = bub.opacity)
                        // The middle stop keeps 70% of the centre alpha, e.g. 0.22 becomes 0.154.
                        val midColor = centerColor.copy(alpha = centerColor.alpha * 0.7f)
                        val outerColor = centerColor.copy(alpha = 0f)

                        // Size is the diameter: 50 at density 2 gives 100px across, so 50px
                        // radius. The gradient radius equals the circle radius, so the last stop
                        // reaches alpha 0 right at the rim and no hard edge shows.
                        drawCircle(
                            brush = Brush.radialGradient(
                                colors = listOf(centerColor, midColor, outerColor),
                                center = Offset(cx, cy),
                                radius = baseRadiusPx / 2f
                            ),
                            center = Offset(cx, cy),
                            radius = baseRadiusPx / 2f
                        )
                    }
                }
            }

            // Foreground content (title, 20 26 style and button)
            Column(modifier = Modifier.fillMaxWidth()) {
                CardTopBar(flipBookTitle)

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Number stack 20 26 (slightly transparent, page-like)
                    Box(
                        modifier = Modifier
                            .graphicsLayer {
                                // Scaling in graphicsLayer does not change layout, so the 1..1.03
                                // breathing never moves the action text.
                                scaleX = breathingScale
                                scaleY = breathingScale
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                            // Left 20
                            Text(
                                text = "20",
                                color = themePrimary.copy(alpha = 0.15f),
                                fontSize = 36.sp,
                                fontWeight = FontWeight.Black
                            )
                            // The 36dp gap plus the 10dp start padding on "26" is narrower than
                            // the 70dp image. The centred image therefore overlaps the inner edges
                            // of both numbers.
                            Spacer(modifier = Modifier.width(36.dp))
                            // Right 26 (moved a bit to the right)
                            Text(
                                text = "26",
                                color = themePrimary.copy(alpha = 0.15f),
                                fontSize = 36.sp,
                                fontWeight = FontWeight.Black,
                                modifier = Modifier.padding(start = 10.dp)
                            )
                        }

                        // sparkles (small)
                        Text(
                            text = "✦",
                            color = sparkleColors[0].copy(alpha = 0.9f),
                            fontSize = 14.sp,
                            modifier = Modifier.offset(x = (-38).dp, y = (-32).dp)
                        )
                        // Sparkle offsets are measured from the Box centre: negative x sits by
                        // "20", positive x by "26", and negative y is above.
                        Text(
                            text = "✦",
                            color = sparkleColors[2].copy(alpha = 0.7f),
                            fontSize = 9.sp,
                            modifier = Modifier.offset(x = (-45).dp, y = (-12).dp)
                        )
                        Text(
                            text = "✦",
                            color = sparkleColors[1].copy(alpha = 0.85f),
                            fontSize = 12.sp,
                            modifier = Modifier.offset(x = 40.dp, y = (-30).dp)
                        )
                        Text(
                            text = "✦",
                            color = sparkleColors[3].copy(alpha = 0.75f),
                            fontSize = 8.sp,
                            modifier = Modifier.offset(x = 32.dp, y = (-42).dp)
                        )

                        Text(
                            text = "✦",
                            color = sparkleColors[4].copy(alpha = 0.8f),
                            fontSize = 10.sp,
                            modifier = Modifier.offset(x = (-42).dp, y = 28.dp)
                        )
                        Text(
                            text = "✦",
                            color = sparkleColors[0].copy(alpha = 0.7f),
                            fontSize = 9.sp,
                            modifier = Modifier.offset(x = 45.dp, y = 22.dp)
                        )
                        Text(
                            text = "✦",
                            color = sparkleColors[2].copy(alpha = 0.85f),
                            fontSize = 13.sp,
                            modifier = Modifier.offset(x = 38.dp, y = 38.dp)
                        )
                        // welcome image in the middle of the number stack
                        Image(
                            painter = painterResource(id = R.drawable.image_flipbook_welcome),
                            contentDescription = "flipbook_welcome",
                            modifier = Modifier
                                .size(70.dp)
                                .clip(RoundedCornerShape(14.dp))
                                .offset(x = (-3).dp),
                            contentScale = ContentScale.Crop
                        )
                    }

                    // Takes all remaining width, pushing the action text to the end of the row.
                    Spacer(modifier = Modifier.weight(1f))

                    Text(
                        text = flipBookAction,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.sp,
                        modifier = Modifier.padding(end = 8.dp),
                        textAlign = TextAlign.End,
                        fontWeight = FontWeight.Medium,
                        maxLines = 2
                    )
                }
            }

            // Sparkles in the top-right corner
            Row(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-4).dp, y = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "✦",
                    color = themePrimary.copy(alpha = sparkleAlpha),
                    fontSize = 14.sp
                )
                // sparkleAlpha runs 0.4..0.9, so 1.3 - sparkleAlpha runs 0.9..0.4. This sparkle
                // fades opposite to the first one and stays within 0..1.
                Text(
                    text = "✦",
                    color = themePrimary.copy(alpha = 1.3f - sparkleAlpha),
                    fontSize = 20.sp
                )
                // Runs 0.3..0.8, always a little dimmer than the first sparkle.
                Text(
                    text = "✦",
                    color = themePrimary.copy(alpha = sparkleAlpha - 0.1f),
                    fontSize = 12.sp
                )
            }
        }
    }
}
