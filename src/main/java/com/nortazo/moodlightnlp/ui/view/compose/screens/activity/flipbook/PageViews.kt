package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// --- 页面容器 ---

@Composable
fun FlipBookPageView(
    page: FlipBookPage,
    isLeftPage: Boolean,
    pageWidth: Dp,
    pageHeight: Dp,
    memoMode: FlipBookMemoMode,
    themeColor: Color = FlipBookConfig.MONTH_COLORS[4]
) {
    val cornerRadius = 20.dp
    // Only the outer corners are rounded and the spine edge stays square, so a left and right page
    // placed side by side meet flush.
    val shape = if (isLeftPage) {
        RoundedCornerShape(
            topStart = cornerRadius,
            bottomStart = cornerRadius
        )
    } else {
        RoundedCornerShape(
            topEnd = cornerRadius,
            bottomEnd = cornerRadius
        )
    }

    Surface(
        modifier = Modifier.size(pageWidth, pageHeight),
        shape = shape,
        color = Color.White,
        shadowElevation = 2.dp
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            when (page) {
                is FlipBookPage.CoverFront -> CoverFrontContent(
                    photos = page.photos,
                    pageWidth = pageWidth,
                    pageHeight = pageHeight,
                    themeColor = themeColor
                )
                is FlipBookPage.CoverLeft -> CoverLeftContent(pageWidth, pageHeight, themeColor)
                is FlipBookPage.CoverRight -> CoverRightContent(pageWidth, pageHeight, themeColor)
                is FlipBookPage.MonthLeft -> MonthLeftContent(
                    month = page.data,
                    pageWidth = pageWidth,
                    pageHeight = pageHeight,
                    memoMode = memoMode
                )
                is FlipBookPage.MonthRight -> MonthRightContent(
                    month = page.data,
                    pageWidth = pageWidth,
                    pageHeight = pageHeight
                )
            }

            // Inner shadow at the spine for depth
            if (isLeftPage) {
                // Emitted after the page content so the shadow paints on top of it.
                InnerShadow(isLeftPage = true)
            }
        }
    }
}

@Composable
private fun InnerShadow(isLeftPage: Boolean) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                // Converted at draw time so the strip follows screen density, e.g. 20dp at density
                // 2.0 is 40px, giving a gradient from 260px to 300px on a 300px-wide page.
                val shadowWidth = 20.dp.toPx()
                // No size is passed, so the rect covers the whole page. The gradient clamps its
                // end colours beyond startX..endX, so only the spine-side strip is tinted and the
                // rest stays transparent.
                drawRect(
                    brush = if (isLeftPage) {
                        Brush.horizontalGradient(
                            colors = listOf(Color.Transparent, Color.Black.copy(alpha = 0.06f)),
                            startX = size.width - shadowWidth,
                            endX = size.width
                        )
                    } else {
                        Brush.horizontalGradient(
                            colors = listOf(Color.Black.copy(alpha = 0.06f), Color.Transparent),
                            startX = 0f,
                            endX = shadowWidth
                        )
                    }
                )
            }
    )
}
