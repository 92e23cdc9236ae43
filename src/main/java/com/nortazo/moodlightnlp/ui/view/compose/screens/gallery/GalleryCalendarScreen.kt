/*
 * Shows a vertically scrolling stack of single-month calendars, one for each entry in the view
 * model's calendarMap, with days that have a record drawn as tiles that can show a cover image. On
 * first composition the screen asks the view model to load its data. It then splits each map key
 * into year and month and passes them, with that month's DayCoverModel list, to CalendarItem.
 * CalendarItem builds a Sunday-first grid and calls judgeDay for each date, and Day draws the tile
 * and sends taps to onJumpToRecord. When the stored sort order is not reversed, the screen jumps
 * to the bottom once data is present.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import android.text.TextUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.kizitonwose.calendar.compose.HorizontalCalendar
import com.kizitonwose.calendar.compose.rememberCalendarState
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.core.OutDateStyle
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.model.gallery.DayCoverModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryCalendarViewModel
import com.nortazo.moodlightnlp.utils.local.LocalDateUtil
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/**
 * 日历
 * @param viewModel GalleryCalendarViewModel
 * @param onJumpToRecord 点击跳转到日记
 */
@Composable
fun GalleryCalendarScreen(
    viewModel: GalleryCalendarViewModel = hiltViewModel(),
    onJumpToRecord: (day: LocalDate) -> Unit // 点击跳转到日记
) {
    // 滑动控制器
    val scrollState = rememberScrollState()

    // 加载日历数据
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the load runs once when the screen enters composition and not again on
        // recomposition. The list stays empty until the view model fills calendarMap.
        viewModel.loadCalendarList()
    }

    // 如果正序，数据变化时自动滚到底
    if (!DataStoreController.loadIsGalleryCalendarSortReverse())
        // The stored sort flag is read during composition, so this effect is only in composition
        // while the order is not reversed. It restarts whenever calendarMap compares unequal to
        // its previous value. It does nothing while the map is empty, then animates to maxValue,
        // which includes the bottom spacer.
        LaunchedEffect(viewModel.calendarMap) {
            if (viewModel.calendarMap.isNotEmpty())
                scrollState.animateScrollTo(scrollState.maxValue)
        }


    // 日历
    Column(
        modifier =
        Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
    ) {

        // Months are drawn in the map's own iteration order, so their top-to-bottom order is
        // whatever order the view model built the map in.
        viewModel.calendarMap.forEach { (date, dayList) ->

            val tempDate = date.split("-")
            // The key is split on dashes, so a key such as "2024-03" gives year "2024" and month
            // "03". CalendarItem later turns these into the numbers 2024 and 3 with toInt(). A key
            // with no dash would make tempDate[1] throw.
            val year = tempDate[0]
            val month = tempDate[1]

            // 单项日历
            CalendarItem(
                year = year,
                month = month,
                dayList = dayList,
                onJumpToRecord = onJumpToRecord
            )
        }

        // Adds 70dp of empty scroll space after the last month. This height also counts toward
        // scrollState.maxValue.
        Spacer(Modifier.height(70.dp))
    }
}

/**
 * 单项日历
 * @param viewModel GalleryCalendarViewModel Hiltviewmodel
 * @param year 年份
 * @param month 月份
 * @param dayList 日期Cover列表
 * @param onJumpToRecord 点击跳转到日记
 */
@Composable
private fun CalendarItem(
    viewModel: GalleryCalendarViewModel = hiltViewModel(),
    year: String,
    month: String,
    dayList: List<DayCoverModel>,
    onJumpToRecord: (day: LocalDate) -> Unit // 点击跳转到日记
) {
    // yearMonth
    val yearMonth = YearMonth.of(year.toInt(), month.toInt())

    // 日历state
    val calendarState = rememberCalendarState(
        startMonth = yearMonth,
        firstDayOfWeek = DayOfWeek.SUNDAY,
        outDateStyle = OutDateStyle.EndOfRow
    )

    // 周日期
    val remDaysOFWeek = remember {
        daysOfWeek(firstDayOfWeek = DayOfWeek.SUNDAY) // Available from the library
    }

    // Each month block shows the year, then the month name with a count of recorded days, then the
    // grid. The count is dayList.size, so duplicate entries would be counted twice. Because of
    // EndOfRow, the grid also includes dates from the neighbouring months. These are caught by
    // comparing day.date.monthValue with month, and Day draws nothing for them. For March 2024,
    // which starts on a Friday, the first row holds Feb 25–29 (month 2 ≠ 3), so those five cells
    // stay blank.
    Column(
        Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 年
        Text(
            text = year,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )

        // 月
        Row(
            modifier = Modifier.padding(vertical = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 月
            Text(
                text = LocalDateUtil.getDateFromMonth(month),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )

            // 总量
            Text(
                text = stringResource(R.string.gallery_calendar_record_days, dayList.size),
                modifier =
                Modifier
                    .padding(start = 15.dp)
                    .alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp
            )
        }

        // Compose日历
        HorizontalCalendar(
            state = calendarState,
            // One month only: the paged fling of the served calendar needs a snapping class that
            // this Compose version no longer has.
            calendarScrollPaged = false,
            dayContent =
            { day -> // day content
                Day(
                    day.date.monthValue == month.toInt(),
                    day.date,
                    day = viewModel.judgeDay(day.date, dayList),
                    onClick = { clickedDate -> onJumpToRecord(clickedDate) }
                )
            },
            monthHeader = // month header
            {
                MonthHeader(daysOfWeek = remDaysOFWeek)
            }
        )
    }
}

/**
 * 单天
 * @param isCurrentMonth 该天数是否为该月的天，避免错乱
 * @param date 该天日期
 * @param day DayCoverModel?
 * @param onClick 点击跳转到日记
 */
@Composable
private fun Day(
    isCurrentMonth: Boolean,
    date: LocalDate,
    day: DayCoverModel?,
    onClick: (day: LocalDate) -> Unit // 点击跳转到日记
) {
    // 为宽度准备的
    val configuration = LocalConfiguration.current

    // 只显示当月的天
    if (isCurrentMonth) {
        // 天数
        Box(
            modifier =
            Modifier
                .padding(5.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {

            // 底色
            val surfaceBackgroundColor = if (day == null) {
                // The colour choice depends only on whether judgeDay found a DayCoverModel for
                // this date. Whether that model has an image does not matter here.
                MaterialTheme.colorScheme.surfaceContainerHigh
            } else {
                MaterialTheme.colorScheme.primaryContainer
            }

            // 底
            Surface(
                modifier =
                Modifier
                    .size(
                        ((configuration.screenWidthDp - 100) / 7f).dp // 50距离两边，7个格子
                    )
                    .clickable { onClick.invoke(date) },
                shape = RoundedCornerShape(10.dp),
                color = surfaceBackgroundColor
            ) {
                // The Surface around this box is a square of (screenWidthDp − 100) / 7 dp. On a
                // 400dp-wide screen that is 300 / 7 ≈ 42.9dp. The whole tile is clickable for
                // every in-month date, including days with no cover.
                Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) { // 背景图
                    val context = LocalContext.current
                    // When day is null, null is passed as the image data. The day number is drawn
                    // after the image, so it sits on top of it. The text colour uses
                    // TextUtils.isEmpty, which treats a null and an empty image the same way. A
                    // day with a model but an empty image therefore gets the primaryContainer
                    // background with primary text. Only a non-empty image switches the text to
                    // onPrimary.
                    AsyncImage(
                        model =
                        ImageRequest
                            .Builder(context)
                            .data(day?.image) // 加载的地址
                            .crossfade(true)
                            .build(),
                        contentDescription = "placeholder",
                        modifier =
                        Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(10.dp)),
                        contentScale = ContentScale.Crop
                    )

                    // day text
                    Text(
                        text = DateTimeFormatter.ofPattern("dd").format(date),
                        color = if (
                            TextUtils.isEmpty(day?.image)
                        ) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
}

/**
 * 月 head
 * @param daysOfWeek 星期列表，表头一排
 */
@Composable
private fun MonthHeader(daysOfWeek: List<DayOfWeek>) {
    // The row gets a test tag so UI tests can find it. Each label takes weight(1f), which splits
    // the width into as many equal columns as there are entries in daysOfWeek. With the
    // Sunday-first list passed in, these columns line up over the grid cells below.
    Row(
        modifier =
        Modifier
            .fillMaxWidth()
            .testTag("MonthHeader"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The labels follow the order of the list they are given, starting with Sunday. The text
        // for each comes from LocalDateUtil.getWeek and is drawn at half opacity.
        for (dayOfWeek in daysOfWeek) {
            Text(
                modifier =
                Modifier
                    .weight(1f)
                    .alpha(0.5f),
                text = LocalDateUtil.getWeek(dayOfWeek),
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Medium,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
