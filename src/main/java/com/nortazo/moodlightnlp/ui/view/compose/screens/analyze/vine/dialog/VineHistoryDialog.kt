/*
 * Shows a fixed-height dialog that lists history entries for one selected event ID, with
 * pull-to-refresh and load-more paging backed by VineHistoryViewModel. On first composition it
 * assigns the ID to the view model, starts an initial load and records an exposure event. The
 * swipe-refresh state and lazy-list state are created here and passed into the view model's load
 * calls alongside the UI that uses them. Each row is drawn from one historyList entry. Tapping a
 * row hands that entry's result string to onHistorySelect and then closes the dialog.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.king.ultraswiperefresh.NestedScrollMode
import com.king.ultraswiperefresh.UltraSwipeRefresh
import com.king.ultraswiperefresh.indicator.classic.ClassicRefreshFooter
import com.king.ultraswiperefresh.indicator.classic.ClassicRefreshHeader
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryDetailHistoryDialogExposureEvent
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineHistoryViewModel

/**
 * Callers must supply selectEventId, onHistorySelect and onDismissRequest; the view model defaults
 * to the Hilt-provided instance for the current owner.
 */
@Composable
fun VineHistoryDialog(
    viewModel: VineHistoryViewModel = hiltViewModel(),
    selectEventId: Long,
    onHistorySelect: (String) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Both states are remembered across recompositions, so the same objects reach
    // UltraSwipeRefresh and every view model call made from this dialog.
    val state = rememberUltraSwipeRefreshState()
    val listState = rememberLazyListState()
    // The Unit key makes this run once each time the dialog enters composition; a later change to
    // selectEventId while it stays shown does not start a new load. The ID is set before
    // refreshProfileResults in the same coroutine, so it is already in place when that call
    // begins.
    LaunchedEffect(Unit) {
        viewModel.currentClassifyId = selectEventId
        // The first load passes false, while a user pull-to-refresh passes true.
        viewModel.refreshProfileResults(false, state, listState)
    }
    // This effect is separate from the load, so one exposure event is saved each time the dialog
    // is shown, whatever the load does.
    LaunchedEffect(Unit) {
        BurialPointController.saveBurialPointEvent(VineMemoryDetailHistoryDialogExposureEvent())
    }
    Dialog(onDismissRequest = onDismissRequest) {
        // The card height is fixed at 400dp, and the refresh area below the header fills whatever
        // space is left.
        Surface(
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 0.dp)
                .fillMaxWidth()
                .height(400.dp),
            shape = RoundedCornerShape(15.dp),
            color = MaterialTheme.colorScheme.background,
        ) {
            // The column holds two parts in order: the title header, then the scrollable history
            // list.
            Column(
                modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp),
            ) {
                // The Box lets the title stay centred while the close circle is pinned to the
                // right edge of the same row.
                Box(
                    modifier = Modifier
                        .padding(top = 15.dp)
                        .fillMaxWidth(),
                ) {
                    Text(
                        text = stringResource(R.string.memory_vine_detail_history_dialog_title),
                        modifier = Modifier.align(Alignment.Center),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // This circle has no content, so it appears only as a bordered, shadowed disc;
                    // tapping it dismisses the dialog just as a request from outside the dialog
                    // would.
                    Surface(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 15.dp)
                            .size(40.dp)
                            .shadow(elevation = 4.dp, shape = CircleShape)
                            .clickable { onDismissRequest.invoke() },
                        shape = CircleShape,
                        color = MaterialTheme.colorScheme.surface,
                        border = BorderStroke(
                            width = 2.dp,
                            color = MaterialTheme.colorScheme.outlineVariant,
                        ),
                    ) {}
                }
                // Pull-to-refresh passes both states to the view model, while load-more passes
                // only the refresh state.
                UltraSwipeRefresh(
                    state = state,
                    onRefresh = {
                        viewModel.refreshProfileResults(true, state, listState)
                    },
                    onLoadMore = {
                        viewModel.loadMoreProfileResults(state)
                    },
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background),
                    headerScrollMode = NestedScrollMode.Translate,
                    footerScrollMode = NestedScrollMode.Translate,
                    headerIndicator = { ClassicRefreshHeader(it) },
                    footerIndicator = { ClassicRefreshFooter(it) },
                ) {
                    // The vertical padding keeps the first and last rows clear of the refresh
                    // header and footer.
                    LazyColumn(
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 10.dp)
                            .fillMaxWidth(),
                    ) {
                        // Rows are built from the current size of historyList, and each item reads
                        // its entry by index when it is composed.
                        items(viewModel.historyList.size) {
                            val model = viewModel.historyList[it]
                            Surface(
                                modifier = Modifier
                                    .padding(horizontal = 0.dp, vertical = 8.dp)
                                    .fillMaxWidth()
                                    .clickable {
                                        // The result is delivered before dismissal, so the caller
                                        // gets the selection while the dialog is still shown.
                                        onHistorySelect.invoke(model.result)
                                        onDismissRequest.invoke()
                                    },
                                shape = RoundedCornerShape(15.dp),
                                color = MaterialTheme.colorScheme.surface,
                            ) {
                                Row(
                                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 10.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // The entry's flag selects which image its event shows: the
                                    // fruit image when isFruit is true, otherwise the seed image.
                                    val painter = if (model.isFruit) {
                                        painterResource(model.event.vineFruitImageResId)
                                    } else {
                                        painterResource(model.event.vineSeedImageResId)
                                    }
                                    Image(
                                        painter = painter,
                                        contentDescription = "vine_status",
                                        modifier = Modifier.size(60.dp),
                                    )
                                    // weight(1f) gives the text column all width not taken by the
                                    // 60dp image and the trailing circle, so long text wraps
                                    // instead of pushing the circle out of the row.
                                    Column(
                                        modifier = Modifier
                                            .padding(start = 5.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                            .weight(1f),
                                    ) {
                                        Text(
                                            text = model.description,
                                            color = MaterialTheme.colorScheme.onBackground,
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Medium,
                                            lineHeight = 14.sp,
                                        )
                                        // The time range is drawn at half opacity and with bottom
                                        // padding, which separates it from the content lines that
                                        // follow.
                                        Text(
                                            text = model.timeRange,
                                            modifier = Modifier
                                                .padding(bottom = 10.dp)
                                                .alpha(0.5f),
                                            color = MaterialTheme.colorScheme.onBackground,
                                            fontSize = 10.sp,
                                            lineHeight = 12.sp,
                                        )
                                        // Each string in contentList becomes its own text line, in
                                        // list order.
                                        model.contentList.forEach {
                                            Text(
                                                text = it,
                                                color = MaterialTheme.colorScheme.onBackground,
                                                fontSize = 12.sp,
                                                fontWeight = FontWeight.Medium,
                                                lineHeight = 14.sp,
                                            )
                                        }
                                        // The growing label is added only when there are fewer
                                        // than five content lines; for example, 3 lines show the
                                        // label, while 5 or 6 do not.
                                        if (model.contentList.size < 5) {
                                            Text(
                                                text = stringResource(R.string.memory_vine_detail_history_dialog_item_growing),
                                                color = MaterialTheme.colorScheme.onBackground,
                                                fontSize = 12.sp,
                                                lineHeight = 14.sp,
                                            )
                                        }
                                    }
                                    // Placed after the weighted column, the circle always sits at
                                    // the right end of the row.
                                    HistoryPlayComponent()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a 30dp circle at 60% opacity in the primary container colour with no content; the caller's
 * modifier comes first, so any size or padding it sets is applied ahead of these.
 */
@Composable
private fun HistoryPlayComponent(modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier
            .padding(horizontal = 0.dp, vertical = 0.dp)
            .size(30.dp)
            .alpha(0.6f),
        shape = CircleShape,
        color = MaterialTheme.colorScheme.primaryContainer,
    ) {}
}
