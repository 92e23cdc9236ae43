/*
 * Renders the gallery timeline as two parts: a fixed left rail, and a pull-to-refresh list of
 * years, each holding months, expandable months holding weeks, and weeks holding day cards. All
 * shared state lives in GalleryTimeLineViewModel. The screen starts loadRecordList once, reads
 * timeLineList, isFirstLoad, isRefreshing and the chapter-sheet fields, and writes expand and
 * collapse changes back through updateTimeLineList. Models flow down from year to day as
 * parameters, while taps flow up: a day reports its month and day strings, and the year item turns
 * them into a LocalDate for onJumpToRecord. The month item fetches the view model itself through
 * hiltViewModel instead of receiving it.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.king.ultraswiperefresh.NestedScrollMode
import com.king.ultraswiperefresh.UltraSwipeRefresh
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.record.DayMood
import com.nortazo.moodlightnlp.data.model.gallery.GalleryChapterModel
import com.nortazo.moodlightnlp.data.model.gallery.TimeLineItemDayModel
import com.nortazo.moodlightnlp.data.model.gallery.TimeLineMonthModel
import com.nortazo.moodlightnlp.data.model.gallery.TimeLineWeekItemModel
import com.nortazo.moodlightnlp.data.model.gallery.TimeLineYearModel
import com.nortazo.moodlightnlp.ui.common.CircleComponent
import com.nortazo.moodlightnlp.ui.common.VerticalDashedDivider
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryTimeLineViewModel
import com.nortazo.moodlightnlp.utils.local.LocalDateUtil
import java.time.LocalDate
import kotlin.text.toIntOrNull

/** Gallery : TimeLine page */
@Composable
fun GalleryTimeLineScreen(
    viewModel: GalleryTimeLineViewModel = hiltViewModel(),
    onJumpToRecord: (LocalDate) -> Unit,
) {

    // Shared by the LazyColumn and the rail's tap handlers, which is what lets taps on the rail
    // move the list; remembered so the scroll position survives recomposition.
    val listState: LazyListState = rememberLazyListState()
    // The pull indicator state; its isRefreshing flag is overwritten from the view model by the
    // effect after the layout, so the view model decides when a refresh is shown and when it ends.
    val refreshState: UltraSwipeRefreshState = rememberUltraSwipeRefreshState()


    // Keyed on Unit, so it runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadRecordList()
    }

    // Listen for changes in TimeLineList and scroll to the last item when it updates for the first time
    LaunchedEffect(viewModel.timeLineList) {
        // The effect restarts whenever timeLineList changes, but isFirstLoad limits the jump to
        // the first non-empty list. Index size is the last year because index 0 is the opening
        // rule: with 3 years they sit at indices 1 to 3, so index 3 is the last one.
        // animateScrollToItem suspends, so markFirstLoadComplete runs only after the animation; if
        // a newer list cancels the effect mid-scroll, that call is skipped and the next run
        // repeats the check.
        if (viewModel.timeLineList.isNotEmpty() && viewModel.isFirstLoad) {
            listState.animateScrollToItem(viewModel.timeLineList.size)
            viewModel.markFirstLoadComplete()
        }
    }

    // Splits the screen into the 40dp rail on the left and the list, which takes all remaining
    // width through weight(1f).
    Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
    ) {

        // The vertical fixed bar on the left side of the timeline
        Box(
                modifier = Modifier
                        .padding(vertical = 10.dp)
                        .width(40.dp)
                        .fillMaxHeight(),
                contentAlignment = Alignment.Center
        ) {

            // Placed first in the Box, so the labels and icons of the Column below are drawn over
            // the dashed line.
            VerticalDashedDivider(modifier = Modifier.fillMaxHeight())

            // SpaceBetween pins the top group to the top, the collapse icon to the middle and the
            // bottom group to the bottom. When the list is empty only the centre icon is composed,
            // and SpaceBetween puts a single child at the top.
            Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // timeline top
                if (viewModel.timeLineList.isNotEmpty()) {
                    Column(
                            modifier = Modifier
                                    .padding(top = 60.dp)
                                    .clickable {
                                        // Index 0 is the opening rule item, so this scrolls above
                                        // the first year to the very top of the list.
                                        viewModel.scrollToItem(listState, 0)
                                    },
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // first() cannot throw here because the enclosing check requires a
                        // non-empty list; the label shows the year of the first entry in list
                        // order.
                        val year = viewModel.timeLineList.first().year
                        // fillMaxWidth sizes the text to the rail before rotation. rotate(-90f)
                        // only turns the drawing so it reads bottom to top; it does not change the
                        // measured size.
                        Text(
                                text = year,
                                modifier = Modifier
                                        .fillMaxWidth()
                                        .rotate(-90f),
                                color = MaterialTheme.colorScheme.primary,
                                fontSize = 12.sp,
                        )
                        Image(
                                painter = painterResource(id = R.drawable.ic_gallery_timeline_top),
                                contentDescription = "timeline_top",
                                modifier = Modifier.padding(top = 15.dp),
                                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                        )
                    }
                }

                // timeline center: collapses every month
                Image(
                        painter = painterResource(id = R.drawable.ic_gallery_timeline_center),
                        contentDescription = "timeline_center",
                        modifier = Modifier.clickable {
                            // Rebuilds every year with every month's isExpand set to false and
                            // leaves all other fields as they are, so all day cards disappear at
                            // once. An empty list maps to an empty list, so tapping before data
                            // arrives changes nothing.
                            viewModel.updateTimeLineList(viewModel.timeLineList.map { timeLineYearModel ->
                                timeLineYearModel.copy(
                                        itemMonthList = timeLineYearModel.itemMonthList.map { timeLineMonthModel ->
                                            timeLineMonthModel.copy(
                                                    isExpand = false
                                            )
                                        }
                                )
                            })

                        },
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                )

                // timeline bottom
                if (viewModel.timeLineList.isNotEmpty()) {
                    Column(
                            modifier = Modifier
                                    .padding(bottom = 60.dp)
                                    .clickable {
                                        // Scrolls using size. Under the index layout of the
                                        // LazyColumn, year i sits at index i + 1.
                                        viewModel.scrollToItem(
                                                listState,
                                                viewModel.timeLineList.size
                                        )
                                    },
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Mirrors the top group with the icon above the label, so each year label
                        // sits at its outer end of the rail.
                        Image(
                                painter = painterResource(id = R.drawable.ic_gallery_timeline_bottom),
                                contentDescription = "timeline_bottom",
                                modifier = Modifier.padding(bottom = 15.dp),
                                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                        )
                        // last() cannot throw for the same reason as first() above; with a single
                        // year, both labels show the same value.
                        val year = viewModel.timeLineList.last().year
                        Text(
                                text = year,
                                modifier = Modifier
                                        .fillMaxWidth()
                                        .rotate(-90f),
                                color = MaterialTheme.colorScheme.primary,
                                fontSize = 12.sp,
                        )
                    }
                }
            }
        }


        // The main body of the timeline
        UltraSwipeRefresh(
                state = refreshState,
                onRefresh = {
                    viewModel.loadMoreMonths()
                },
                onLoadMore = {},
                modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 10.dp)
                        .weight(1f),
                headerScrollMode = NestedScrollMode.Translate,
                headerIndicator = {},
                footerIndicator = {},
                ) {
            // The surrounding UltraSwipeRefresh calls loadMoreMonths on a pull instead of
            // reloading, and has no footer action. Its empty indicator lambdas draw nothing, so
            // the only visible feedback is the content moving with the pull.
            LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
            ) {

                // Opening rule at index 0. Because of it, year i sits at index i + 1, which the
                // scroll targets used by the rail and the first-load effect depend on.
                item {
                    TimeLineYearItemMiddleLine()
                }

                // One entry per year, at indices 1 through size, composed lazily as they scroll
                // into view.
                items(viewModel.timeLineList) { timeLineYear ->
                    TimeLineYearItem(
                            timeLineYear = timeLineYear,
                            onJumpToRecord = onJumpToRecord
                    )
                }


                // Closing rule at index size + 1; no rail tap targets it, so the bottom tap stops
                // at the last year rather than here.
                item {
                    TimeLineYearItemMiddleLine()
                }
            }
        }

    }

    // Runs each time the view model flag changes and copies it into the swipe state. This both
    // keeps the header shown while months load and ends the refresh when the view model clears the
    // flag.
    LaunchedEffect(viewModel.isRefreshing) {
        refreshState.isRefreshing = viewModel.isRefreshing
    }

    // The sheet is composed only while both conditions hold, so hideChapterDetail from the dismiss
    // callback removes it on the next recomposition. The save callback passes the month's
    // first-date string and the new title straight to saveMonthTitle.
    if (viewModel.isShowChapterDetail && viewModel.selectedChapter != null) {
        val selectedChapter: GalleryChapterModel = viewModel.selectedChapter!!
        ChapterDetailSheet(
                selectedChapter,
                {
                    viewModel.hideChapterDetail()
                },
                { firstDateString: String, title: String ->
                    viewModel.saveMonthTitle(firstDateString, title)
                }
        )
    }
}

/**
 * Short horizontal rule that opens and closes the list of years, drawn in the outline colour.
 */
@Composable
private fun TimeLineYearItemMiddleLine() {
    // The outer Box spans the full width with 10dp vertical padding and centres a 40dp by 2dp bar
    // inside it.
    Box(
            modifier = Modifier
                    .padding(vertical = 10.dp)
                    .fillMaxWidth(),
            contentAlignment = Alignment.Center
    ) {
        Box(
                modifier = Modifier
                        .width(40.dp)
                        .height(2.dp)
                        .background(MaterialTheme.colorScheme.outline)
        )
    }
}

/**
 * Draws one year heading followed by all of its months, and turns the month and day strings that
 * days report into a LocalDate. The year, month and day strings must parse as integers that form a
 * real date: for example "2024", "2" and "29" give 2024-02-29, while a day of "30" in February
 * makes LocalDate.of throw, and toInt throws on text that is not a number.
 */
@Composable
private fun TimeLineYearItem(
        timeLineYear: TimeLineYearModel,
        onJumpToRecord: (LocalDate) -> Unit,
) {
    Column(
            modifier = Modifier
                    .padding(top = 15.dp)
                    .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        // Shows the year between middle dots, for example "·2024·".
        Text(
                text = "·${timeLineYear.year}·",
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 28.sp,
                fontWeight = FontWeight.Medium
        )

        // The months are composed directly inside this one lazy item, so a year with many expanded
        // months is measured and scrolled as a single list entry.
        timeLineYear.itemMonthList.forEach { timeLineMonth ->
            TimeLineMonthItem(
                    year = timeLineYear.year,
                    timeLineMonth = timeLineMonth,
                    onJumpToRecord = { month: String, day: String ->
                        val date = LocalDate.of(
                                timeLineYear.year.toInt(),
                                month.toInt(),
                                day.toInt()
                        )
                        onJumpToRecord(date)
                    }
            )
        }
    }
}

/**
 * Draws a month header pill that toggles expansion, plus an icon that asks the view model for that
 * month's chapter, and the month's weeks while it is expanded. hiltViewModel resolves against the
 * nearest ViewModel owner. When the screen used its own default, that is the same instance, so
 * this update and the screen's reads act on one list.
 */
@Composable
private fun TimeLineMonthItem(
        viewModel: GalleryTimeLineViewModel = hiltViewModel(),
        year: String,
        timeLineMonth: TimeLineMonthModel,
        onJumpToRecord: (month: String, day: String) -> Unit
) {
    Column(
            modifier = Modifier
                    .padding(top = 15.dp)
                    .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        Row(
                modifier = Modifier
                        .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
        ) {
            // timeline item_header
            Surface(
                    modifier = Modifier
                            .weight(1f)
                            .height(30.dp)
                            .clickable {
                                // Builds a new list of copied models instead of changing isExpand
                                // in place, so the update goes through updateTimeLineList as a new
                                // value. Only the month whose year, month and title all equal this
                                // one is flipped. Every other month keeps its current isExpand.
                                viewModel.updateTimeLineList(viewModel.timeLineList.map { timeLineYearModel ->
                                    timeLineYearModel.copy(
                                            itemMonthList = timeLineYearModel.itemMonthList.map { timeLineMonthModel ->
                                                val isExpand =
                                                        if (timeLineYearModel.year == year && timeLineMonthModel.month == timeLineMonth.month && timeLineMonthModel.title == timeLineMonth.title) {
                                                            // Only a month matching all three of year, month and
                                                            // title is flipped. For example, tapping 2024, "3",
                                                            // "Spring" flips that entry, while 2023, "3",
                                                            // "Spring" keeps its value because the year differs.
                                                            // Two months that share all three values would both
                                                            // flip.
                                                            !timeLineMonthModel.isExpand
                                                        } else {
                                                            timeLineMonthModel.isExpand
                                                        }

                                                timeLineMonthModel.copy(
                                                        isExpand = isExpand
                                                )
                                            }
                                    )
                                })

                            },
                    shape = RoundedCornerShape(10.dp),
                    color = MaterialTheme.colorScheme.primary
            ) {
                Row(
                        modifier = Modifier
                                .padding(horizontal = 15.dp)
                                .fillMaxSize(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                ) {
                    // The month string is formatted by LocalDateUtil.getDateFromMonth. The title
                    // between them takes weight(1f), so the month and the day count keep their
                    // natural widths at the two ends.
                    Text(
                            text = LocalDateUtil.getDateFromMonth(timeLineMonth.month),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                    )

                    // A single line inside the weighted slot keeps a long title from pushing the
                    // record-day count off the 30dp pill.
                    Text(
                            text = timeLineMonth.title,
                            modifier = Modifier
                                    .padding(horizontal = 20.dp)
                                    .weight(1f),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            maxLines = 1
                    )

                    // The month's recordDays value is inserted into the
                    // gallery_time_line_record_days format string.
                    Text(
                            text = stringResource(
                                    R.string.gallery_time_line_record_days,
                                    timeLineMonth.recordDays
                            ),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                    )
                }
            }

            // open the chapter of this month
            Image(
                    painter = painterResource(id = R.drawable.ic_gallery_timeline_monthly_magazine),
                    contentDescription = "chapter",
                    modifier = Modifier
                            .padding(start = 8.dp)
                            .size(20.dp)
                            .clickable {
                                // A year or month that is not a number makes toIntOrNull return
                                // null, and the tap then does nothing; "2024" and "03" give 2024
                                // and 3. The sheet itself appears only when the screen later sees
                                // isShowChapterDetail and a non-null selectedChapter.
                                val y = year.toIntOrNull()
                                val m = timeLineMonth.month.toIntOrNull()
                                if (y != null && m != null) {
                                    viewModel.loadChapterForMonth(y, m)
                                }
                            },
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
            )

        }

        // A collapsed month draws only its header row. The flag is changed only through
        // updateTimeLineList, either by the header tap or by the rail's collapse-all icon.
        if (timeLineMonth.isExpand) {
            timeLineMonth.itemWeekList.forEach { timeLineWeek ->
                TimeLineWeekItem(
                        timeLineWeek = timeLineWeek,
                        onJumpToRecord = onJumpToRecord
                )
            }
        }
    }
}

/**
 * Draws a week label pill followed by the week's day cards, passing onJumpToRecord through
 * unchanged.
 */
@Composable
private fun TimeLineWeekItem(
        timeLineWeek: TimeLineWeekItemModel,
        onJumpToRecord: (month: String, day: String) -> Unit
) {
    Column(
            modifier = Modifier
                    .padding(top = 15.dp)
                    .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        // A fixed 90dp by 30dp pill at 80% opacity, which sets the week label apart from the
        // full-opacity month header.
        Surface(
                modifier = Modifier
                        .height(30.dp)
                        .width(90.dp)
                        .alpha(0.8f),
                shape = RoundedCornerShape(10.dp),
                color = MaterialTheme.colorScheme.primary
        ) {
            Box(
                    modifier = Modifier
                            .fillMaxSize(),
                    contentAlignment = Alignment.Center
            ) {
                // The week's weekOfMonth value is inserted into the
                // gallery_time_line_week_of_month format string.
                Text(
                        text = stringResource(
                                R.string.gallery_time_line_week_of_month,
                                timeLineWeek.weekOfMonth
                        ),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                )
            }
        }

        timeLineWeek.itemDayList.forEach { itemLineDay ->
            TimeLineDayItem(
                    itemLineDay = itemLineDay,
                    onJumpToRecord = onJumpToRecord
            )
        }

    }
}

/**
 * Draws one day card, and the whole column including the date label is clickable, reporting the
 * day's month and day strings upward. The card shows up to three images, one bullet row per
 * content string, the record and word counts, and a mood icon. The icon is tinted by passing
 * emotion through DayMood.judge and then DayMood.moodColor.
 */
@Composable
private fun TimeLineDayItem(
        itemLineDay: TimeLineItemDayModel,
        onJumpToRecord: (month: String, day: String) -> Unit
) {
    Column(
            modifier = Modifier
                    .padding(top = 15.dp)
                    .fillMaxWidth()
                    .clickable {
                        onJumpToRecord(itemLineDay.month, itemLineDay.day)
                    },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {

        // timeLineDay item_data
        val date =
                "${LocalDateUtil.getDateFromMonth(itemLineDay.month)}${LocalDateUtil.getDateFromDay(itemLineDay.day)}  ${itemLineDay.dayOfWeek}"
        // The date text is the formatted month and day joined with no separator, then two spaces
        // and dayOfWeek exactly as stored, drawn at half opacity.
        Text(
                text = date,
                modifier = Modifier.alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
        )

        Surface(
                modifier = Modifier
                        .padding(top = 10.dp)
                        .fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                color = MaterialTheme.colorScheme.surfaceContainer
        ) {

            // With images the row is fixed at 140dp, which gives the weighted image slots a height
            // to divide. Without images the row wraps the text column instead.
            Row(
                    modifier = if (itemLineDay.imageList.isEmpty()) Modifier
                            .fillMaxWidth()
                            .wrapContentHeight() else Modifier
                            .fillMaxWidth()
                            .height(140.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
            ) {

                // Images of the records
                if (itemLineDay.imageList.isNotEmpty()) {
                    // The image column has weight 2 and the info column weight 3, so a card with
                    // images splits its width 40% to 60%. Without images the info column is the
                    // only weighted child and takes the full width.
                    Column(
                            modifier = Modifier.weight(2f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                    ) {

                        // Read once and reused for every ImageRequest in this card.
                        val context = LocalContext.current
                        // The first image has weight 3 and the second-image row weight 2. With two
                        // or more images they share the height left after the 2dp divider in a 3:2
                        // ratio. With one image it is the only weighted child and fills the
                        // column.
                        AsyncImage(
                                model = ImageRequest.Builder(context)
                                        .data(itemLineDay.imageList[0])
                                        .crossfade(true).build(),
                                contentDescription = "placeholder",
                                modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(3f),
                                contentScale = ContentScale.Crop
                        )

                        // Only indices 0 to 2 are ever read, so images beyond the third are not
                        // shown.
                        if (itemLineDay.imageList.size >= 2) {
                            HorizontalDivider(
                                    modifier = Modifier
                                            .fillMaxWidth()
                                            .height(2.dp)
                                            .background(MaterialTheme.colorScheme.outline)
                            )

                            Row(
                                    modifier = Modifier
                                            .fillMaxWidth()
                                            .weight(2f),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                            ) {
                                // The second image has weight 3 against the third image's 2, so
                                // with three images the lower row splits 3:2 across the width.
                                // With exactly two images, the second fills the row.
                                AsyncImage(
                                        model = ImageRequest.Builder(context)
                                                .data(itemLineDay.imageList[1])
                                                .crossfade(true).build(),
                                        contentDescription = "placeholder",
                                        modifier = Modifier
                                                .fillMaxHeight()
                                                .weight(3f),
                                        contentScale = ContentScale.Crop
                                )

                                if (itemLineDay.imageList.size >= 3) {
                                    VerticalDivider(
                                            modifier = Modifier
                                                    .fillMaxHeight()
                                                    .width(2.dp)
                                                    .background(MaterialTheme.colorScheme.outline)
                                    )

                                    AsyncImage(
                                            model = ImageRequest.Builder(context)
                                                    .data(itemLineDay.imageList[2])
                                                    .crossfade(true).build(),
                                            contentDescription = "placeholder",
                                            modifier = Modifier
                                                    .fillMaxHeight()
                                                    .weight(2f),
                                            contentScale = ContentScale.Crop
                                    )
                                }
                            }
                        }


                    }
                }

                // item extra info
                Column(
                        modifier = Modifier
                                .weight(3f)
                                .fillMaxHeight()
                                .padding(5.dp),
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.Start
                ) {
                    // record content
                    Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                    ) {
                        // Adds one row per content string in list order. In a card with images,
                        // rows that do not fit the fixed 140dp height are cut off.
                        itemLineDay.contentList.forEach {
                            Row(
                                    modifier = Modifier.padding(5.dp),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                            ) {
                                CircleComponent(
                                        3.dp,
                                        MaterialTheme.colorScheme.primary
                                )

                                Text(
                                        text = it,
                                        modifier = Modifier.padding(start = 10.dp),
                                        color = MaterialTheme.colorScheme.onBackground,
                                        fontSize = 11.sp,
                                        fontWeight = FontWeight.Bold
                                )
                            }
                        }
                    }

                    // record some message
                    Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                    ) {
                        // record count
                        Row(
                                modifier = Modifier,
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                        ) {
                            // recordCount is shown as the stored string, followed by the
                            // gallery_time_line_strip label.
                            Text(
                                    text = itemLineDay.recordCount,
                                    color = MaterialTheme.colorScheme.primary,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Medium
                            )
                            Text(
                                    text = stringResource(R.string.gallery_time_line_strip),
                                    modifier = Modifier.padding(start = 5.dp),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Medium
                            )
                        }


                        // record word count
                        Row(
                                modifier = Modifier.padding(horizontal = 20.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                        ) {
                            // wordCount is shown as the stored string, followed by the
                            // gallery_time_line_word label; the 20dp horizontal padding separates
                            // it from the record count and the mood icon.
                            Text(
                                    text = itemLineDay.wordCount,
                                    color = MaterialTheme.colorScheme.primary,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Medium
                            )
                            Text(
                                    text = stringResource(R.string.gallery_time_line_word),
                                    modifier = Modifier.padding(start = 5.dp),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Medium
                            )
                        }


                        // record emotion
                        Image(
                                painter = painterResource(id = R.drawable.ic_record_mood),
                                contentDescription = "record_mood",
                                modifier = Modifier.size(14.dp),
                                colorFilter = ColorFilter.tint(
                                        DayMood.moodColor(DayMood.judge(itemLineDay.emotion))
                                )
                        )
                    }
                }
            }
        }
    }
}
