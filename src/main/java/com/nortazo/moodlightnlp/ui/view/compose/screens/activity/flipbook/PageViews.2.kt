package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.random.Random

@Composable
private fun CoverFrontContent(
    photos: List<FlipBookCoverPhoto>,
    pageWidth: Dp,
    pageHeight: Dp,
    themeColor: Color
) {
    // Scales with page width but never drops below 16sp. For example, a 200dp page gives 44sp, and
    // a 60dp page gives 13.2, which is raised to 16sp.
    val yearFontSize = (pageWidth.value * 0.22f).coerceAtLeast(16f).sp
    val spineWidth = pageWidth * 0.05f

    // Children draw in declaration order, so the spine shadow lies over the photos and the year.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(themeColor),
        contentAlignment = Alignment.Center
    ) {
        // ── المستوى 1: noise/grain texture ──
        CoverNoiseTexture(Modifier.fillMaxSize())

        // ── المستوى 2: شبكة الصور ──
        if (photos.isNotEmpty()) {
            // The grid is 75% of page width and lifted 8% of page height. This leaves room for the
            // year, which is pushed down 35% only when photos exist.
            CoverPhotoGrid(
                photos    = photos,
                cellWidth = pageWidth * 0.75f,
                themeColor = themeColor,
                modifier  = Modifier.offset(y = -pageHeight * 0.08f)
            )
        }

        // ── المستوى 3: الرقم ──
        Text(
            text          = "2025",
            color         = Color.White.copy(alpha = 0.95f),
            fontSize      = yearFontSize,
            fontWeight    = FontWeight.Black,
            fontFamily    = FontFamily.SansSerif,
            letterSpacing = yearFontSize * 0.05f,
            modifier      = Modifier
                .align(Alignment.Center)
                .offset(y = if (photos.isNotEmpty()) pageHeight * 0.35f else 0.dp)
        )

        // ── المستوى 4: ظل الغلاف البارز ──
        // ظل أيسر خفيف محاكاة لبروز الغلاف عن الصفحة الداخلية
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(spineWidth)
                .align(Alignment.CenterStart)
                .background(
                    Brush.horizontalGradient(
                        colorStops = arrayOf(
                            0f    to Color.Black.copy(alpha = 0.18f),
                            0.3f  to Color.Black.copy(alpha = 0.10f),
                            0.6f  to Color.Black.copy(alpha = 0.04f),
                            1.0f  to Color.Transparent
                        )
                    )
                )
        )
    }
}

/**
 * يرسم noise عشوائي ثابت باستخدام Canvas.
 * يُحسب مرة واحدة عند أول إطار ثم يُعاد رسمه بدون إعادة حساب.
 */
@Composable
private fun CoverNoiseTexture(modifier: Modifier = Modifier) {
    val density = LocalDensity.current
    // remember has no keys, so the 500 points are drawn once and stay fixed across recompositions,
    // keeping the grain still. They are drawn again only if this composable leaves and re-enters
    // composition. Positions are 0–1 ratios, so the pattern stretches to any canvas size.
    val noisePoints = remember { List(500) {
        NoisePoint(
            xRatio = Random.nextFloat(),
            yRatio = Random.nextFloat(),
            size   = 0.8f + Random.nextFloat() * 1.2f,
            alpha  = 0.4f + Random.nextFloat() * 0.6f
        )
    }}
    // Effective alpha is 0.4–1.0 × 0.06, about 0.024–0.06, so the grain stays faint. Radius is
    // 0.8–2.0 dp, converted to pixels by density.
    Canvas(modifier = modifier) {
        noisePoints.forEach { pt ->
            drawCircle(
                color  = Color.White.copy(alpha = pt.alpha * 0.06f),
                radius = pt.size * density.density,
                center = Offset(
                    x = pt.xRatio * size.width,
                    y = pt.yRatio * size.height
                )
            )
        }
    }
}
