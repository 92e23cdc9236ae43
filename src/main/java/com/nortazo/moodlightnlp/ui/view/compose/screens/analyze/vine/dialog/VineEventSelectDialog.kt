/*
 * Shows a dialog where the user picks one event category from a four-column grid. On first
 * composition it passes the preselected id to the view model, starts the list load and logs an
 * exposure analytics event. The grid reads viewModel.factsEventList, and each entry becomes one
 * fixed-height tile. A tile with a positive facesCount shows its emoji, name, count and seed
 * image, and tapping it logs a click, reports the id and unread flag, then dismisses the dialog. A
 * tile with a zero count shows a faded placeholder and ignores taps.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryDetailClassifyClickEvent
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryDetailClassifyDialogExposureEvent
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryDetailIntroduceButtonClickEvent
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineEventSelectViewModel

/**
 * viewModel defaults to a Hilt-provided instance, so callers normally pass only the id and the
 * three callbacks. A successful pick calls onEventSelect and then onDismissRequest, in that order.
 * The caller therefore gets the selection before the close request.
 */
@Composable
fun VineEventSelectDialog(
    viewModel: VineEventSelectViewModel = hiltViewModel(),
    selectEventId: Long,
    onEventSelect: (eventId: Long, isUnRead: Boolean) -> Unit,
    onDismissRequest: () -> Unit,
    onIntroduceClick: () -> Unit
) {
    // The Unit key makes this run once per entry into composition, not on recomposition. If
    // selectEventId changes while the dialog stays open, the new value does not reach the view
    // model. The id is assigned before getFactsEventList starts, so any read of currentClassifyId
    // during that load sees the new value.
    LaunchedEffect(Unit) {
        viewModel.currentClassifyId = selectEventId
        viewModel.getFactsEventList()
    }
    // This is kept apart from the loading effect and also runs once per entry into composition.
    // Each time the dialog is shown, it records exactly one exposure event, whatever happens with
    // the load.
    LaunchedEffect(Unit) {
        BurialPointController.saveBurialPointEvent(VineMemoryDetailClassifyDialogExposureEvent())
    }

    // A back press or a tap outside the dialog also routes to onDismissRequest. Those paths log no
    // analytics event.
    Dialog(onDismissRequest = onDismissRequest) {
        Surface(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(15.dp),
            color = MaterialTheme.colorScheme.background,
        ) {
            Column(modifier = Modifier.padding(10.dp)) {
                // SpaceBetween pins the help icon to the start and the close icon to the end, with
                // the title between them.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // The tap is logged before onIntroduceClick runs, so the event is recorded
                    // even if the caller closes or replaces this dialog in response.
                    Image(
                        painter = painterResource(R.drawable.ic_analyze_vine_question),
                        contentDescription = "close_cycle",
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .clickable {
                                BurialPointController.saveBurialPointEvent(VineMemoryDetailIntroduceButtonClickEvent())
                                onIntroduceClick.invoke()
                            },
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
                    )
                    Text(
                        text = stringResource(R.string.memory_vine_detail_event_select_dialog_title),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // The shadow is applied before clickable, so the circular shadow surrounds the
                    // touch area. Closing here logs nothing and calls onDismissRequest directly.
                    Image(
                        painter = painterResource(R.drawable.ic_close_cycle),
                        contentDescription = "close_cycle",
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .shadow(4.dp, CircleShape)
                            .clickable(onClick = onDismissRequest)
                    )
                }

                // Four fixed columns split the width evenly. For example, 10 events form rows of
                // 4, 4 and 2. Horizontal gaps are 10dp. Vertical separation comes only from each
                // tile's 3dp top and bottom padding, giving 6dp between rows.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 0.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // With a null key, tiles are identified by position, so any per-item state
                    // follows the index rather than the event if the list is reordered. All items
                    // share one content type.
                    items(
                        items = viewModel.factsEventList,
                        key = null,
                        contentType = { null }
                    ) { event ->
                        Surface(
                            modifier = Modifier
                                .padding(vertical = 3.dp)
                                .height(80.dp)
                                .clickable {
                                    // 埋点 - 事件点击选择
                                    if (event.facesCount > 0) {
                                        // This only runs when facesCount is above zero, so empty
                                        // categories produce neither a log entry nor a callback.
                                        // The logged label is the English content of the
                                        // RecordClassify that judge returns for the event's id.
                                        BurialPointController.saveBurialPointEvent(
                                            VineMemoryDetailClassifyClickEvent(
                                                RecordClassify.judge(event.event.id).contentEn
                                            )
                                        )
                                        // The selection is reported before dismissal, so the
                                        // caller can act on the id before the dialog leaves
                                        // composition.
                                        onEventSelect.invoke(event.event.id, event.isUnRead)
                                        onDismissRequest()
                                    }
                                },
                            shape = RoundedCornerShape(15.dp),
                            color = MaterialTheme.colorScheme.background,
                            shadowElevation = if(event.isSelect) 0.dp else 2.dp,
                            border = if (event.isSelect) BorderStroke(
                                1.dp,
                                MaterialTheme.colorScheme.primary
                            ) else null

                        ) {
                            // This is the same facesCount test as the click handler. A tile that
                            // renders the placeholder is also one that ignores taps.
                            if (event.facesCount > 0) {
                                Column(modifier = Modifier.padding(8.dp)) {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        // The emoji and the name share one 8sp line, with
                                        // lineHeight equal to fontSize to keep the row compact
                                        // inside the 80dp tile.
                                        Text(
                                            text = event.event.emoji,
                                            fontSize = 8.sp,
                                            lineHeight = 8.sp
                                        )
                                        Text(
                                            text = stringResource(event.event.contentResId),
                                            modifier = Modifier.padding(start = 2.dp),
                                            color = MaterialTheme.colorScheme.onBackground,
                                            fontSize = 8.sp,
                                            lineHeight = 8.sp
                                        )
                                        // The weighted spacer takes the leftover row width,
                                        // pushing the unread dot to the right edge. When there is
                                        // no dot, it simply fills the space.
                                        Spacer(Modifier.weight(1f))
                                        // A 10dp filled circle in the primary color marks an
                                        // unread category. The same isUnRead flag is passed to
                                        // onEventSelect.
                                        if (event.isUnRead) {
                                            Surface(
                                                modifier = Modifier.size(10.dp),
                                                shape = CircleShape,
                                                color = MaterialTheme.colorScheme.primary
                                            ) {}
                                        }
                                    }
                                    // The count is formatted into a string resource and centered
                                    // under the header row.
                                    Text(
                                        text = stringResource(
                                            R.string.memory_vine_detail_event_select_dialog_count,
                                            event.facesCount
                                        ),
                                        modifier = Modifier
                                            .padding(top = 5.dp)
                                            .align(Alignment.CenterHorizontally),
                                        color = MaterialTheme.colorScheme.primary,
                                        fontSize = 8.sp,
                                        lineHeight = 8.sp
                                    )
                                    // The seed image is fixed at 40dp and centered. Together with
                                    // the header, the count and 8dp padding, it has to fit within
                                    // the tile's 80dp height.
                                    Image(
                                        painter = painterResource(id = event.event.vineSeedImageResId),
                                        contentDescription = "vine_seed",
                                        modifier = Modifier
                                            .align(Alignment.CenterHorizontally)
                                            .size(40.dp)
                                    )
                                }
                            } else {
                                // The Box fills the whole tile, so the placeholder icon sits in
                                // the tile's center.
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The placeholder is tinted with onBackground and drawn at 30%
                                    // opacity, which marks the category as having no entries.
                                    Image(
                                        painter = painterResource(R.drawable.ic_analyze_vine_classify_none),
                                        contentDescription = "analyze_vine_classify_none",
                                        modifier = Modifier.alpha(0.3f),
                                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
