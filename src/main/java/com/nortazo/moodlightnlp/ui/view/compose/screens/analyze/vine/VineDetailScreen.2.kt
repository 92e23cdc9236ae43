package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryDetailClassifyButtonClickEvent
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryDetailMusicButtonClickEvent
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.theme.colorOnBackgroundOfLight
import com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine.dialog.VineEventSelectDialog
import com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine.dialog.VineHistoryDialog
import com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine.dialog.VineIntroduceDialog
import com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine.dialog.VineLeafDetailDialog
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineDetailViewModel

// Lays out the header row with the classify, music and back controls, and shows the dialogs
// driven by the view model.
@Composable
private fun VineDetailArea(model: VineDetailViewModel = hiltViewModel()) {
    val state = model.uiState.collectAsState()

    // One full turn every 2000 ms. Linear easing with Restart keeps the speed constant across the
    // 360 to 0 wrap. The transition always runs; the music button only applies it while music is
    // playing.
    val rotation = rememberInfiniteTransition(label = "rotate").animateFloat(
        initialValue = 0f, targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ), label = "rotate"
    )
    Column(
        modifier = Modifier.padding(15.dp).fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.memory_vine_detail_title),
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                color = MaterialTheme.colorScheme.onBackground
            )
            // Exactly one classify control is shown. It is either this round emoji-only button in
            // the header or the labelled pill in the next row, because the check below is the
            // negation of this one.
            if (uiStateOf(state).isShowClassifyInTop) {
                Surface(
                    modifier = Modifier.padding(start = 15.dp).size(40.dp).shadow(4.dp, CircleShape).clickable {
                        BurialPointController.saveBurialPointEvent(VineMemoryDetailClassifyButtonClickEvent())
                        model.showFactsEventDialog(true)
                    },
                    color = MaterialTheme.colorScheme.surface, shape = CircleShape, border = BorderStroke(2.dp, MaterialTheme.colorScheme.outlineVariant)
                ) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(text = RecordClassify.judge(model.currentEventId).emoji, fontSize = 18.sp)
                    }
                }
            }
            // Takes all the spare width, so the music and close buttons sit at the right end of
            // the header.
            Spacer(modifier = Modifier.weight(1f))
            // Music toggle spins while music is playing
            Surface(
                modifier = Modifier.padding(end = 15.dp).size(40.dp).shadow(4.dp, CircleShape)
                    .rotate(if (uiStateOf(state).isMusicPlay) rotationOf(rotation) else 0f)
                    .clickable {
                        // The logged event and the update both use the negation of the state read
                        // at click time, so the event records the new playing value.
                        BurialPointController.saveBurialPointEvent(VineMemoryDetailMusicButtonClickEvent(!uiStateOf(state).isMusicPlay))
                        model.updateIsMusicPlay(!uiStateOf(state).isMusicPlay)
                    },
                color = MaterialTheme.colorScheme.surface, shape = CircleShape, border = BorderStroke(2.dp, MaterialTheme.colorScheme.outlineVariant)
            ) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Image(
                        painter = painterResource(R.drawable.ic_analyze_vine_music),
                        contentDescription = "vine_music",
                        modifier = Modifier.padding(10.dp),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
                    )
                    // Diagonal strike-through when music is off
                    if (uiStateOf(state).isMusicPlay.not()) {
                        // Padding and a -45 degree turn lay the line across the 40 dp circle as a
                        // strike-through.
                        HorizontalDivider(
                            modifier = Modifier.padding(horizontal = 5.dp).rotate(-45f)
                                .fillMaxWidth(), thickness = 2.dp, color = MaterialTheme.colorScheme.onBackground
                        )
                    }
                }
            }
            Surface(
                modifier = Modifier.padding(end = 15.dp).size(40.dp).shadow(4.dp, CircleShape)
                    .clickable { NavigationManager.popBackStack() },
                color = MaterialTheme.colorScheme.surface, shape = CircleShape, border = BorderStroke(2.dp, MaterialTheme.colorScheme.outlineVariant)
            ) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Icon(Icons.Filled.Close, tint = MaterialTheme.colorScheme.onBackground, contentDescription = "close") }
            }
        }
        Row(modifier = Modifier.padding(top = 20.dp).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // This pill is the non-header form of the classify control. It also shows the event
            // name and can carry an unread dot.
            if (uiStateOf(state).isShowClassifyInTop.not()) {
                Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                    Surface(
                        modifier = Modifier.height(40.dp).shadow(4.dp, RoundedCornerShape(20.dp)).clickable {
                            BurialPointController.saveBurialPointEvent(VineMemoryDetailClassifyButtonClickEvent())
                            model.showFactsEventDialog(true)
                        },
                        color = MaterialTheme.colorScheme.surface, shape = RoundedCornerShape(20.dp), border = BorderStroke(2.dp, MaterialTheme.colorScheme.outlineVariant)
                    ) {
                        Row(modifier = Modifier.padding(horizontal = 15.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(text = RecordClassify.judge(model.currentEventId).emoji, fontSize = 14.sp)
                            Text(
                                text = stringResource(
                                    id = R.string.memory_vine_detail_button_event,
                                    stringResource(id = RecordClassify.judge(model.currentEventId).contentResId)
                                ), modifier = Modifier.padding(start = 5.dp), fontSize = 14.sp, fontWeight = FontWeight.Medium,
                                color = colorOnBackgroundOfLight
                            )
                        }
                    }
                    // The unread dot exists only on the pill form. The header button never shows
                    // one.
                    if (uiStateOf(state).isShowClassifyUnread) {
                        Surface(
                            modifier = Modifier.align(Alignment.TopEnd).size(10.dp), shape = CircleShape,
                            color = MaterialTheme.colorScheme.primary, content = {})
                    }
                }
            }
        }
    }
    // Each dialog has its own flag. Opening one does not clear another, so the introduce dialog
    // opens on top of the event dialog.
    if (uiStateOf(state).isShowFactsEventDialog) {
        VineEventSelectDialog(
            currentEventId = model.currentEventId,
            onConfirm = { eventId, hasUnread ->
                if (hasUnread) model.handleUnreadClassifyClick(eventId)
                else {
                    // Switching event resets the result to "0", the same value VineHistoryDialog
                    // replaces with a chosen timestamp. It then reloads profile results, facts and
                    // the event list. An event with unread content goes to
                    // handleUnreadClassifyClick instead and skips this reload.
                    model.updateEventId(eventId)
                    model.updateResult("0")
                    model.getProfileResults()
                    model.getResultProfileFacts()
                    model.getFactsEventList()
                }
            },
            onDismiss = { model.showFactsEventDialog(false) },
            onShowIntroduceDialog = { model.showIntroduceDialog(true) }
        )
    }
    // Picking a history entry changes only the result and refreshes facts. Profile results and the
    // event list are left as they are.
    if (uiStateOf(state).isShowHistoryDialog) {
        VineHistoryDialog(
            eventId = model.currentEventId,
            onSelect = { timestamp ->
                model.updateResult(timestamp)
                model.getResultProfileFacts()
            },
            onDismiss = { model.showHistoryDialog(false) },
        )
    }
    // The leaf detail data is read straight from view model properties, not from the collected UI
    // state.
    if (uiStateOf(state).isShowLeafDetailDialog) {
        VineLeafDetailDialog(
            source = model.source,
            sourceId = model.sourceId,
            eventId = model.currentEventId,
            memoryCreateDate = model.memoryCreateDate,
            memory2Radar = model.memory,
            onDismiss = { model.showLeafDetailDialog(false) },
        )
    }
    if (uiStateOf(state).isShowIntroduceDialog) {
        VineIntroduceDialog(onDismiss = { model.showIntroduceDialog(false) })
    }
}
