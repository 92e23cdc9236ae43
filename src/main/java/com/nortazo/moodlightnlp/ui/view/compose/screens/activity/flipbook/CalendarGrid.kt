/*
 * Lays out a month as rows of seven equal square cells, placing day 1 after a count of blank cells
 * derived from the month's first weekday. Each cell index is turned into a day number, and only
 * indexes that land on an existing entry in month.days get content. FlipBookDayCell then draws one
 * day as a cropped thumbnail, a mood-coloured tint, or a grey day number, in that order of
 * priority.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Compact calendar grid showing day numbers, mood color tints, and thumbnails.
 * The row count comes from the month's required rows.
 */
@Composable
fun FlipBookCalendarGrid(
    month: FlipBookMonth
) {
    // With firstDayWeekday 4, startOffset is 3, so cells 0–2 stay blank and cell 3 holds day 1; a
    // value of 1 gives no blank cells.
    val startOffset = month.firstDayWeekday - 1 // empty cells before the first day

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        for (row in 0 until month.requiredRows) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.Top
            ) {
                for (col in 0 until 7) {
                    val cellIndex = row * 7 + col
                    // Example: row 1, col 2 with startOffset 3 gives cellIndex 9 and dayOfMonth 7.
                    val dayOfMonth = cellIndex - startOffset + 1

                    // Indexes before day 1 or past the last entry of month.days give null, so
                    // those cells render blank.
                    val flipDay = if (dayOfMonth in 1..month.days.size) {
                        month.days.getOrNull(dayOfMonth - 1)
                    } else null

                    // weight(1f) splits the row width equally among the seven cells, and
                    // aspectRatio(1f) makes each cell as tall as it is wide.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f, matchHeightConstraintsFirst = false),
                        contentAlignment = Alignment.Center
                    ) {
                        // An empty Box still takes its share of the row, so every row stays
                        // aligned to the same columns.
                        if (flipDay != null) {
                            FlipBookDayCell(
                                day = flipDay,
                                themeColor = month.themeColor
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun FlipBookDayCell(
    day: FlipBookDay,
    themeColor: Color
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(3.dp)),
        contentAlignment = Alignment.Center
    ) {
        // A thumbnail takes precedence even when hasData is true; the day number appears only when
        // there is neither a thumbnail nor data.
        when {
            day.thumbnail != null -> {
                // Show photo thumbnail
                Image(
                    bitmap = day.thumbnail.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }

            day.hasData -> {
                // Show mood color tint
                val tintColor = day.moodColor?.color ?: themeColor
                // Five or more records reach full opacity: 0 records give 0.25, 3 give 0.70, and 5
                // give 1.0.
                val alpha = 0.25f + (minOf(day.recordCount, 5) * 0.15f)

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(tintColor.copy(alpha = alpha.coerceAtMost(1f)))
                )
            }

            else -> {
                // Day without data
                Text(
                    text = day.day.toString(),
                    fontSize = 8.sp,
                    color = Color.LightGray
                )
            }
        }
    }
}
