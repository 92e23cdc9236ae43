/*
 * Shows a dialog with the details of one vine leaf memory: the memory text, the event it is tagged
 * with, and the record it came from. On first composition, one effect copies the caller's
 * arguments into the view model and, for diary sources only, asks it to load the record. A second
 * effect logs an exposure event. The layout stacks a card offset 70dp from the top, a rotated leaf
 * image overlapping that card, and a round close button inside a top-level Box. All text is read
 * from the view model rather than from the parameters directly.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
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
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryDetailLeafDialogExposureEvent
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineLeafDetailViewModel

/**
 * The view model defaults to a Hilt instance scoped to the nearest ViewModelStoreOwner. Because it
 * is the first parameter, callers pass the rest by name. Both dismissal paths, the system one and
 * the close button, only call onDismissRequest, so the caller must remove this composable to
 * actually hide it.
 */
@Composable
fun VineLeafDetailDialog(
    viewModel: VineLeafDetailViewModel = hiltViewModel(),
    source: String,
    sourceId: String,
    selectEventId: Long,
    createDate: String,
    memory: String,
    onDismissRequest: () -> Unit,
) {
    // Keyed on Unit, so this runs once each time the dialog enters composition; later changes to
    // the arguments are not copied into the view model. Source must be assigned before the diary
    // check below, because that check reads it back from the view model. loadRecord runs last,
    // after every field has been set.
    LaunchedEffect(Unit) {
        viewModel.source = source
        viewModel.sourceId = sourceId
        viewModel.updateCurrentEventId(selectEventId)
        viewModel.updateCreateDate(createDate)
        viewModel.updateMemory(memory)
        if (viewModel.source == "diary") {
            // 记录信息
            viewModel.loadRecord()
        }
    }
    // Kept as a separate Unit-keyed effect so the exposure event is saved once per opening of the
    // dialog, not on every recomposition.
    LaunchedEffect(Unit) {
        // 浏览VineLeaf弹窗的页面的埋点
        BurialPointController.saveBurialPointEvent(
            VineMemoryDetailLeafDialogExposureEvent()
        )
    }
    // The platform dialog calls this lambda on a back press or an outside tap. It forwards to the
    // caller unchanged, the same as the close button does.
    Dialog(
        onDismissRequest = {
            onDismissRequest()
        }
    ) {
        // 顶层容器
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // 主背景
            Surface(
                modifier = Modifier.padding(top = 70.dp),
                shape = RoundedCornerShape(25.dp),
                color = MaterialTheme.colorScheme.background,
            ) {
                // A 10 percent primary tint is painted over the background-coloured Surface. This
                // gives the card its light wash while the inner cards stay plain background.
                Column(
                    modifier = Modifier.background(
                        MaterialTheme.colorScheme.primary.copy(
                            alpha = 0.1f
                        )
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Shares its 100dp start inset with the date line below, so both sit to the
                    // right of where the leaf image overlaps the card's top-left corner.
                    Text(
                        modifier = Modifier.padding(start = 100.dp, top = 20.dp),
                        text = stringResource(R.string.memory_vine_detail_leaf_dialog_title),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 16.sp
                    )
                    // The format string receives the view model's createDate as its argument, so
                    // the date appears wherever the resource places it.
                    Text(
                        modifier = Modifier
                            .padding(start = 100.dp, top = 10.dp)
                            .alpha(0.5f),
                        text = stringResource(
                            R.string.memory_vine_detail_leaf_dialog_date,
                            viewModel.createDate
                        ),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.sp,
                        lineHeight = 10.sp
                    )
                    Surface(
                        modifier = Modifier
                            .padding(start = 15.dp, top = 20.dp, end = 15.dp),
                        shape = RoundedCornerShape(15.dp),
                        color = MaterialTheme.colorScheme.background,
                        shadowElevation = 1.dp,
                    ) {
                        // Top alignment keeps the label level with the first line when the memory
                        // text wraps onto several lines.
                        Row(
                            modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = stringResource(R.string.memory_vine_detail_leaf_dialog_memory_title),
                                color = MaterialTheme.colorScheme.primary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                            )
                            Text(
                                modifier = Modifier.alpha(0.5f),
                                text = viewModel.memory,
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                    }
                    // Fixed 40dp height with no end padding or fillMaxWidth, so this event chip
                    // shrinks to its content. The Row centres the label, emoji and name vertically
                    // inside it.
                    Surface(
                        modifier = Modifier
                            .padding(start = 15.dp, top = 15.dp)
                            .height(40.dp),
                        shape = RoundedCornerShape(15.dp),
                        color = MaterialTheme.colorScheme.surface,
                        border = BorderStroke(
                            width = 1.dp,
                            color = MaterialTheme.colorScheme.outlineVariant
                        )
                    ) {
                        Row(
                            modifier = Modifier.padding(horizontal = 10.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                modifier = Modifier.alpha(0.5f),
                                text = stringResource(R.string.memory_vine_detail_leaf_dialog_event_title),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 12.sp,
                            )
                            // RecordClassify.judge maps the current event id to an entry whose
                            // emoji, text resource and leaf image are used here, below, and for
                            // the image at the top.
                            Text(
                                text = RecordClassify.judge(viewModel.currentEventId).emoji,
                                fontSize = 12.sp,
                            )
                            Text(
                                text = stringResource(
                                    id = RecordClassify.judge(viewModel.currentEventId).contentResId
                                ),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 12.sp,
                            )
                        }
                    }
                    // Unlike the memory card above, this one fills the width, so the record text
                    // wraps at the dialog edge minus the 15dp side padding.
                    Surface(
                        modifier = Modifier
                            .padding(horizontal = 15.dp, vertical = 20.dp)
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(15.dp),
                        color = MaterialTheme.colorScheme.background,
                        shadowElevation = 1.dp,
                    ) {
                        Column(
                            modifier = Modifier.padding(15.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = stringResource(R.string.memory_vine_detail_leaf_dialog_record_title),
                                color = MaterialTheme.colorScheme.primary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                            )
                            // The date line appears only for diary sources. For example, with
                            // source "diary" the card shows recordDate and then recordContent,
                            // while any other source shows no date.
                            if (viewModel.source == "diary") {
                                Text(
                                    text = viewModel.recordDate,
                                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
                                    fontSize = 10.sp,
                                )
                            }
                            // Any source other than "diary" gets a fixed string resource in place
                            // of record content, so loadRecord's results are read only in the
                            // diary branch.
                            val text = when (viewModel.source) {
                                "diary" -> {
                                    viewModel.recordContent
                                }

                                else -> {
                                    stringResource(R.string.memory_vine_detail_leaf_dialog_record_from_ai_chat)
                                }
                            }
                            Text(
                                modifier = Modifier.padding(top = 10.dp),
                                text = text,
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 12.sp,
                                lineHeight = 16.sp
                            )
                        }
                    }
                }
            }
            // Drawn after the card inside the Box, so it paints on top of it. With TopStart
            // alignment and a 150dp size, the leaf reaches 80dp past the card's 70dp top offset.
            // The 35 degree rotation tilts it across the card corner.
            Image(
                painter = painterResource(
                    id = RecordClassify.judge(viewModel.currentEventId).vineLeafImageResId
                ),
                contentDescription = "vine_leaf",
                modifier = Modifier
                    .size(150.dp)
                    .rotate(35f)
            )
            // 关闭按钮
            Surface(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 80.dp, end = 20.dp)
                    .size(40.dp)
                    .shadow(
                        elevation = 4.dp,
                        shape = CircleShape
                    )
                    .clickable {
                        // 关闭弹窗
                        onDismissRequest()
                    },
                shape = CircleShape,
                color = MaterialTheme.colorScheme.surface,
                border = BorderStroke(
                    width = 2.dp,
                    color = MaterialTheme.colorScheme.outlineVariant
                )
            ) {
            }
        }
    }
}
