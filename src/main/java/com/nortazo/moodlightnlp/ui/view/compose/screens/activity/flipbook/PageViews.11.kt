package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nortazo.moodlightnlp.R

// Mini calendar view: lays out weekday headers and a grid of day cells,
// marking days that have a record.
@Composable
private fun MiniCalendarView(
    month: FlipBookMonth,
    width: Dp,
    themeColor: Color
) {
    val miniCalendarHorizontalPadding = 4.dp
    val miniCalendarWeekdayFontSize = 5.sp
    val miniCalendarVerticalPadding = 2.dp

    // Seven equal columns fill the width left after the padding on both sides. For a width of
    // 120dp: (120 - 8) / 7 = 16dp per cell, and the icon is 16 × 0.7 = 11.2dp.
    val cellWidth = (width - miniCalendarHorizontalPadding * 2) / 7f
    val cellHeight = cellWidth
    val miniCalendarDayIconSize = cellWidth * 0.7f
    // firstDayWeekday is counted from 1, so a value of 1 gives no blank cells and 3 gives two.
    val emptyDaysCount = month.firstDayWeekday - 1
    val rows = month.requiredRows
    val weekdays = FlipBookConfig.WEEK_DAYS_ZH

    Column(
        modifier = Modifier
            .width(width)
            .background(
                Color.White.copy(0.5f),
                RoundedCornerShape(6.dp)
            )
            .padding(
                horizontal = miniCalendarHorizontalPadding,
                vertical = miniCalendarVerticalPadding
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Header cells use the same cellWidth as day cells, so each label sits over its
            // column.
            weekdays.forEach { weekday ->
                Box(
                    modifier = Modifier.width(cellWidth),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = weekday,
                        color = Color(0xFF636E72),
                        fontSize = miniCalendarWeekdayFontSize,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(1.dp))

        for (row in 0 until rows) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                for (col in 0 until 7) {
                    val dayIndex = row * 7 + col
                    // Leading cells give a negative index and cells past the last day give an
                    // index beyond the list; getOrNull turns both into null, so those cells stay
                    // blank. With 2 leading blanks, cell 2 maps to days[0].
                    val adjustedDayIndex = dayIndex - emptyDaysCount
                    val day = month.days.getOrNull(adjustedDayIndex)

                    // The box keeps its fixed size even when empty, so blank cells still hold
                    // their column and the grid stays aligned.
                    Box(
                        modifier = Modifier
                            .width(cellWidth)
                            .height(cellHeight),
                        contentAlignment = Alignment.Center
                    ) {
                        if (day != null) {
                            val (color, alpha) = getHeartColorAndAlpha(day, themeColor)

                            Image(
                                painter = painterResource(R.drawable.ic_record_mood),
                                contentDescription = "mood",
                                modifier = Modifier.size(miniCalendarDayIconSize),
                                alpha = alpha,
                                colorFilter = ColorFilter.tint(color)
                            )
                        }
                    }
                }
            }
        }
    }
}
