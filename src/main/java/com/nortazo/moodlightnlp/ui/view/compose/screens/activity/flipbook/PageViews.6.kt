package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Left-hand page of a flip-book month: header, memo area, mini calendar and the left half of the calendar.
@Composable
private fun MonthLeftContent(
    month: FlipBookMonth,
    pageWidth: Dp,
    pageHeight: Dp,
    memoMode: FlipBookMemoMode
) {
    val themeColor = month.themeColor
    val locale = LocalContext.current.resources.configuration.locales[0]

    // Text sizes scale with page width and floor at a minimum. At 200dp wide the month is 24sp,
    // the year 10sp and the weekday 9sp. The tab would be 3.6sp, so it is raised to 4sp.
    val monthTextSize = (pageWidth.value * 0.12f).coerceAtLeast(10f).sp
    val yearTextSize = (pageWidth.value * 0.05f).coerceAtLeast(7f).sp
    val tabTextSize = (pageWidth.value * 0.018f).coerceAtLeast(4f).sp
    val weekdayTextSize = (pageWidth.value * 0.045f).coerceAtLeast(6f).sp

    // 요일 카드 폭 = (페이지 폭 - 10dp) / 5
    val cardWidth = (pageWidth - 10.dp) / 5f
    // 왼쪽 열 = 페이지 폭 - 10dp - 8dp - 열 간격(12dp) - 요일 카드 2칸
    val leftColumnWidth = pageWidth - 10.dp - 8.dp - 12.dp - cardWidth * 2

    // Header and bar heights have floors, while memoHeight has none. At a 300dp page the header is
    // 36dp, the memo 78dp and the bar 16dp (15 raised to 16).
    val headerHeight = (pageHeight.value * 0.12f).coerceAtLeast(36f).dp
    val memoHeight = (pageHeight.value * 0.26f).dp
    val barHeight = (pageHeight.value * 0.05f).coerceAtLeast(16f).dp
    // The scaled gap floors at 6dp, and 10dp is always added on top, so the result is never below
    // 16dp.
    val weekdayGap = (pageWidth.value * 0.032f).coerceAtLeast(6f).dp + 10.dp

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 6.dp, top = 0.dp, end = 0.dp, bottom = 4.dp)
    ) {
        // === 월 헤더 ===
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(headerHeight)
                .padding(top = 4.dp, end = 2.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = FlipBookConfig.getLocalizedMonthAbbr(month.month, locale),
                    color = themeColor,
                    fontSize = monthTextSize,
                    fontWeight = FontWeight.Black
                )
                Text(
                    text = "${month.year}",
                    color = themeColor.copy(alpha = 0.7f),
                    fontSize = yearTextSize,
                    fontWeight = FontWeight.Normal
                )
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                for (i in 0..3) {
                    // The month is 1-based and the tab index is 0-based, so tab i is active when i
                    // + 1 equals the month. Only tabs 0..3 exist, so months 1–4 can be
                    // highlighted.
                    val isActive = (i + 1) == month.month
                    val label = FlipBookConfig.getLocalizedMonthNavAbbr(i, locale)
                    Text(
                        text = label,
                        color = if (isActive) themeColor else Color(0xFFAAAAAA),
                        fontSize = tabTextSize,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(5.dp))

        // === 좌: 메모 + 미니 캘린더 | 우: 요일 바 + 캘린더 왼쪽 절반 ===
        Row(
            modifier = Modifier
                .fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The left column, the 12dp gap and the two cards fill the page width minus 18dp. At
            // 210dp, each card is 40dp and this column is 100dp.
            Column(
                modifier = Modifier
                    .width(leftColumnWidth)
                    .fillMaxHeight(),
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(8.dp))

                MemoAreaView(leftColumnWidth, memoHeight, themeColor, month.memoTitles, month.activities, month.totalRecordCount, memoMode)

                Spacer(modifier = Modifier.height(4.dp))

                // 미니 캘린더
                MiniCalendarView(month, leftColumnWidth, themeColor)
            }

            // weight(1f) takes whatever width is left after the fixed left column and the 12dp
            // gap.
            Column(
                modifier = Modifier
                    .weight(1f),
                horizontalAlignment = Alignment.End
            ) {
                // 요일 바
                Row(
                    modifier = Modifier.height(barHeight)
                ) {
                    // Only two weekday cards go on this page, which matches the cardWidth * 2 that
                    // leftColumnWidth reserves.
                    val weekdayLabels = listOf("一", "二")
                    weekdayLabels.forEach { label ->
                        Box(
                            modifier = Modifier
                                .width(cardWidth)
                                .fillMaxHeight()
                                .padding(horizontal = 1.dp, vertical = 1.dp)
                                .background(themeColor.copy(alpha = 0.15f), RoundedCornerShape(4.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            // A lineHeight equal to the font size keeps the label from adding
                            // leading inside the short bar.
                            Text(
                                text = label,
                                color = themeColor,
                                fontSize = weekdayTextSize,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                lineHeight = weekdayTextSize
                            )
                        }
                    }
                }

                // === 달력 나머지 ===
                CalendarLeftHalf(month, cardWidth, pageHeight, themeColor,
                    headerHeight, barHeight,
                    weekdayGap)
            }
        }
    }
}
