package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// ═══════════════════════════════════════════════════════════
// 2. CALENDAR LEFT HALF (days 1-2 of each week)
// ═══════════════════════════════════════════════════════════

@Composable
private fun CalendarLeftHalf(
    month: FlipBookMonth,
    cellWidth: Dp,
    pageHeight: Dp,
    themeColor: Color,
    topAreaHeight: Dp,
    weekdayHeaderHeight: Dp,
    brandingReservedHeight: Dp = 0.dp
) {
    val weeks = month.requiredRows
    val calendarInternalPad = 4.dp
    // Reserve branding space before deriving cell height.
    val contentHeight = pageHeight - topAreaHeight - weekdayHeaderHeight - calendarInternalPad - brandingReservedHeight
    // Cells take 90% of each row's share. For example, a 600dp page with an 80dp top area, 20dp
    // header, 4dp pad, no branding and 5 rows gives 496 / 5 * 0.9 = 89.28dp.
    val cellHeight = (contentHeight / weeks) * 0.9f

    val firstDayIndex = month.firstDayWeekday
    // firstDayWeekday is treated as 1-based, so it leaves firstDayWeekday - 1 blank cells before
    // day 1. For example, 3 gives 2 blanks, so week 0, column 2 maps to index 0.
    val paddingCells = firstDayIndex - 1
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        for (w in 0 until weeks) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                for (d in 0 until 2) {
                    // Cell (w, d) maps to day index w*7 + d - paddingCells. Indices before the
                    // first day or past the end of the month give null, which DayCellView receives
                    // as an empty cell.
                    val day = month.days.getOrNull(w * 7 + d - paddingCells)
                    DayCellView(
                        day = day,
                        cellWidth = cellWidth,
                        cellHeight = cellHeight,
                        themeColor = themeColor,
                        highlighted = false
                    )
                }
            }
        }
    }
}

// ═══════════════════════════════════════════════════════════
// 3. CALENDAR RIGHT HALF (days 3-7 of each week)
// ═══════════════════════════════════════════════════════════

@Composable
private fun CalendarRightHalf(
    month: FlipBookMonth,
    cellWidth: Dp,
    pageHeight: Dp,
    themeColor: Color,
    topAreaHeight: Dp,
    weekdayHeaderHeight: Dp,
    brandingReservedHeight: Dp = 0.dp
) {
    val weeks = month.requiredRows
    val calendarInternalPad = 4.dp
    // Same cell height derivation as the left half.
    val contentHeight = pageHeight - topAreaHeight - weekdayHeaderHeight - calendarInternalPad - brandingReservedHeight
    val cellHeight = (contentHeight / weeks) * 0.9f

    val firstDayIndex = month.firstDayWeekday
    val paddingCells = firstDayIndex - 1
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        for (w in 0 until weeks) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                for (d in 0 until 5) {
                    // Skip the two columns the left half draws, so this half covers columns 2..6
                    // and the two halves together cover all seven.
                    val dayIdx = d + 2
                    val day = month.days.getOrNull(w * 7 + dayIdx - paddingCells)
                    DayCellView(
                        day = day,
                        cellWidth = cellWidth,
                        cellHeight = cellHeight,
                        themeColor = themeColor,
                        // The last two columns of the week are highlighted.
                        highlighted = d >= 3
                    )
                }
            }
        }
    }
}
