/*
 * Renders a vertically scrolling gallery of month calendars, one for each entry of the view
 * model's calendarMap, with recorded days marked by a mood-tinted icon. GalleryMoodScreen starts
 * loading once and then walks the map. It splits each key on "-" into year and month strings,
 * which CalendarItem parses into a YearMonth for a single-month HorizontalCalendar. For each day
 * inside that month, Day receives whatever judgeDay returns for the date and the month's list, and
 * draws the icon only when a mood is present. Tapping any in-month tile passes its date up through
 * onJumpToRecord.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.kizitonwose.calendar.compose.HorizontalCalendar
import com.kizitonwose.calendar.compose.rememberCalendarState
import com.kizitonwose.calendar.core.OutDateStyle
import com.kizitonwose.calendar.core.daysOfWeek
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.record.DayMood
import com.nortazo.moodlightnlp.data.model.gallery.DayMoodModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryMoodViewModel
import com.nortazo.moodlightnlp.utils.local.LocalDateUtil
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

@Composable
fun GalleryMoodScreen(
    viewModel: GalleryMoodViewModel = hiltViewModel(),
    onJumpToRecord: (LocalDate) -> Unit
) {
    // One scroll state drives both the Column and the effect below, so the effect moves the same
    // list the user scrolls.
    val state = rememberScrollState()
    // Keyed on Unit, so loading starts once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit, block = {
        viewModel.loadCalendarList()
    })
    // Scroll to the newest month unless the gallery is sorted in reverse
    if (!DataStoreController.loadIsGalleryMoodSortReverse()) {
        // Keyed on calendarMap, so it runs again whenever the view model replaces the map; the
        // emptiness check skips the run that happens before any months exist.
        LaunchedEffect(viewModel.calendarMap, block = {
            if (viewModel.calendarMap.isNotEmpty()) {
                // maxValue is the bottom of the column, where the last entry iterated from
                // calendarMap is laid out.
                state.animateScrollTo(state.maxValue)
            }
        })
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(state)
    ) {
        // The map's iteration order is the on-screen order of months. Each key needs at least one
        // "-", because yearMonth[1] throws on a key without one; a key shaped "YYYY-MM" yields
        // year "YYYY" and month "MM".
        viewModel.calendarMap.forEach { (time, dayList) ->
            val yearMonth = time.split("-")
            CalendarItem(
                year = yearMonth[0],
                month = yearMonth[1],
                dayList = dayList,
                onJumpToRecord = onJumpToRecord
            )
        }
        // Adds 70 dp of empty space after the last month, so it can scroll up past the bottom
        // edge.
        Spacer(modifier = Modifier.height(70.dp))
    }
}

/**
 * Draws one month: the year title, the month label with a record count, and the day grid. Its
 * hiltViewModel() is resolved from the nearest ViewModelStoreOwner, not passed down from
 * GalleryMoodScreen.
 */
@Composable
private fun CalendarItem(
    viewModel: GalleryMoodViewModel = hiltViewModel(),
    year: String,
    month: String,
    dayList: List<DayMoodModel>,
    onJumpToRecord: (LocalDate) -> Unit
) {
    // Non-numeric parts throw NumberFormatException, and a month outside 1..12 makes YearMonth.of
    // throw; a leading zero is fine, since "03".toInt() is 3.
    val currentMonth = YearMonth.of(year.toInt(), month.toInt())
    // EndOfRow ends the grid after the row that holds the month's last day, instead of filling out
    // to a fixed six rows.
    val state = rememberCalendarState(
        startMonth = currentMonth,
        firstDayOfWeek = DayOfWeek.SUNDAY,
        outDateStyle = OutDateStyle.EndOfRow
    )
    // Remembered so the list is built once; starting it on Sunday matches firstDayOfWeek above, so
    // each header sits over its own column.
    val weekDays = remember { daysOfWeek(DayOfWeek.SUNDAY) }
    Column(
        modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = year,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )
        Row(
            modifier = Modifier.padding(vertical = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = LocalDateUtil.getDateFromMonth(month),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            // The count is dayList.size, so it counts list entries, not distinct dates.
            Text(
                text = stringResource(R.string.gallery_mood_record_days, dayList.size),
                modifier = Modifier
                    .padding(start = 15.dp)
                    .alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp
            )
        }
        HorizontalCalendar(
            state = state,
            // One month only: the paged fling of the served calendar needs a snapping class that
            // this Compose version no longer has.
            calendarScrollPaged = false,
            dayContent = { day ->
                Day(
                    isCurrentMonth = day.date.monthValue == month.toInt(),
                    date = day.date,
                    day = viewModel.judgeDay(day.date, dayList),
                    onClick = { clickedDate ->
                        onJumpToRecord(clickedDate)
                    }
                )
            },
            monthHeader = {
                MonthHeader(daysOfWeek = weekDays)
            }
        )
    }
}

/**
 * Draws nothing at all for out-of-month dates. Otherwise it draws a rounded, clickable tile with
 * an optional mood icon under the day number.
 */
@Composable
private fun Day(
    isCurrentMonth: Boolean,
    date: LocalDate,
    day: DayMoodModel?,
    onClick: (LocalDate) -> Unit
) {
    val configuration = LocalConfiguration.current
    if (isCurrentMonth) {
        Box(
            modifier = Modifier
                .padding(5.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Surface(
                modifier = Modifier
                    .size(
                        size = (
                                (configuration.screenWidthDp - 100) / 7f).dp
                    )
                    .clickable {
                        onClick(date)
                    },
                shape = RoundedCornerShape(10.dp),
                color = MaterialTheme.colorScheme.surfaceContainerHigh,
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon appears only when dayMood is non-null; opacity sets its alpha and
                    // the mood picks its tint.
                    day?.dayMood?.let {
                        Image(
                            painter = painterResource(id = R.drawable.ic_record_mood),
                            contentDescription = "record_mood",
                            modifier = Modifier.size(32.dp),
                            alpha = day.opacity,
                            colorFilter = ColorFilter.tint(DayMood.moodColor(day.dayMood))
                        )
                    }
                    // Declared after the image, so the number draws on top of it. "dd" pads to two
                    // digits, so the 5th shows "05". The colour switches to onPrimary when it sits
                    // over a tinted icon.
                    Text(
                        text = DateTimeFormatter.ofPattern("dd").format(date),
                        color = if (day?.dayMood == null) {
                            MaterialTheme.colorScheme.primary
                        } else {
                            MaterialTheme.colorScheme.onPrimary
                        },
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
}

@Composable
private fun MonthHeader(daysOfWeek: List<DayOfWeek>) {
    // Each weekday label has weight 1f, so the row splits into seven equal columns that line up
    // with the day tiles.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("MonthHeader"),
        verticalAlignment = Alignment.Top
    ) {
        for (dayOfWeek in daysOfWeek) {
            Text(
                text = LocalDateUtil.getWeek(dayOfWeek = dayOfWeek),
                modifier = Modifier
                    .weight(1f)
                    .alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }
}
