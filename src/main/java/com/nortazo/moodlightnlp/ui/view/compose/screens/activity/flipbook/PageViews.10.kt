package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun MemoAreaView(
    width: Dp,
    height: Dp,
    themeColor: Color,
    memoTitles: List<FlipBookMemo>,
    activities: List<FlipBookActivity>,
    totalCount: Int,
    memoMode: FlipBookMemoMode
) {
    val hasContent = when (memoMode) {
        FlipBookMemoMode.TITLES -> memoTitles.isNotEmpty()
        // A nonzero totalCount counts as content even with no activities, because the total row
        // below is still drawn.
        FlipBookMemoMode.ACTIVITIES -> activities.isNotEmpty() || totalCount > 0
    }

    // 6행 8열 점 그리드를 균등 간격으로 그림
    val gridInset = 6.dp
    val contentPad = 8.dp
    val gridW = width - contentPad * 2
    val gridH = height - gridInset * 2
    val gridRows = 6
    val gridCols = 8
    // Dots are 15% of the smaller cell spacing, clamped to 1–2.5dp. For example, gridW 100dp gives
    // 100/7 ≈ 14.3 and gridH 60dp gives 60/5 = 12, so the dot is 12 × 0.15 = 1.8dp.
    val dotSize = (minOf(gridH / (gridRows - 1), gridW / (gridCols - 1)) * 0.15f).coerceIn(1.dp, 2.5.dp)
    Box(
        modifier = Modifier
            .width(width)
            .height(height)
            .background(Color(0xFFF8F8F6), RoundedCornerShape(12.dp))
            .padding(horizontal = contentPad, vertical = gridInset),
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Dividing by count − 1 puts the first and last dots on the edges of the padded area.
            // The padding keeps those edge dots inside the rounded background.
            val gridLineSpacing = size.width / (gridCols - 1)
            val gridRowSpacing = size.height / (gridRows - 1)
            repeat(gridCols) { c ->
                repeat(gridRows) { r ->
                    val dotColor = if (hasContent) {
                        Color(0xFFD8D8D8).copy(alpha = 0.35f)
                    } else {
                        Color(0xFFD8D8D8)
                    }
                    drawCircle(
                        color = dotColor,
                        radius = dotSize.toPx() / 2,
                        center = Offset(c * gridLineSpacing, r * gridRowSpacing)
                    )
                }
            }
        }
        when (memoMode) {
            FlipBookMemoMode.TITLES -> {
                if (memoTitles.isNotEmpty()) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.Start
                    ) {
                        val displayCount = 6
                        memoTitles.take(displayCount).forEach { memo ->
                            Text(
                                text = truncateTitleByVisualWidth(memo.title, 22),
                                color = themeColor.copy(alpha = 0.9f),
                                fontSize = 4.sp,
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                lineHeight = 6.sp
                            )
                        }
                        // Spacers fill the remaining slots up to six, so fewer titles keep
                        // full-list spacing instead of spreading across the height.
                        repeat(displayCount - memoTitles.take(displayCount).size) { Spacer(Modifier.height(gridInset)) }
                    }
                }
            }

            FlipBookMemoMode.ACTIVITIES -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    // At most four activity rows are shown, plus the total row.
                    activities.take(4).forEach { activity ->
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(1.dp)
                        ) {
                            Text(activity.emoji, fontSize = 6.sp, lineHeight = 7.sp)
                            Text(
                                text = "×${activity.count}",
                                color = themeColor.copy(alpha = 0.9f),
                                fontSize = 6.sp,
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = 7.sp
                            )
                        }
                    }
                    if (totalCount > 0) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(1.dp)
                        ) {
                            Text("\u270F\uFE0F", fontSize = 6.sp, lineHeight = 7.sp)
                            Text(
                                text = "×$totalCount",
                                color = Color(0xFF888888),
                                fontSize = 6.sp,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 7.sp
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Hangul, CJK ideographs, kana, Jamo and fullwidth forms count as two columns and everything else
 * as one. The sum runs over UTF-16 chars, so a surrogate pair counts 2.
 */
private fun visualWidth(text: String): Int = text.sumOf { ch ->
    when {
        ch.code in 0x4E00..0x9FFF -> 2
        ch.code in 0x3400..0x4DBF -> 2
        ch.code in 0x3040..0x309F -> 2
        ch.code in 0x30A0..0x30FF -> 2
        ch.code in 0xAC00..0xD7AF -> 2
        ch.code in 0x1100..0x11FF -> 2
        ch.code in 0xFF00..0xFFEF -> 2
        else -> 1
    }
}

private fun truncateTitleByVisualWidth(title: String, maxVisualWidth: Int): String {
    // Titles that fit are returned unchanged, with no ellipsis.
    if (visualWidth(title) <= maxVisualWidth) return title
    val result = StringBuilder()
    var w = 0
    for (ch in title) {
        val cw = visualWidth(ch.toString())
        // One unit is held back for the trailing "…", which counts as width 1, so the result never
        // exceeds maxVisualWidth. With a limit of 22 and a title of 12 Hangul syllables (width
        // 24), 10 are kept (width 20), since an 11th would reach 22 > 21.
        if (w + cw > maxVisualWidth - 1) break
        result.append(ch)
        w += cw
    }
    return "$result…"
}
