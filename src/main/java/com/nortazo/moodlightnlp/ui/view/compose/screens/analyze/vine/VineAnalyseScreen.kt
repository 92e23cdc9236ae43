/*
 * Shows one vine analysis report and lets the user vote on it. On first composition,
 * LaunchedEffect copies the route arguments into VineAnalyseViewModel, then calls its loading
 * methods and logs an exposure event. Expand flags and the dialog and toast flags come from the
 * collected uiState. The report text, radar data, creation time and current vote are read straight
 * off view model properties. Every toggle or vote first logs a burial-point event carrying the new
 * value, then writes that value back to the view model. The private helpers at the end give the
 * cards, text, bars and buttons a shared look.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryAnalyseExposureEvent
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryAnalyseMoodAnalyseClickEvent
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryAnalyseRadarAnalyseClickEvent
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryAnalyseReportButtonClickEvent
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryAnalyseTryEasyClickEvent
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryAnalyseTryHardClickEvent
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryAnalyseTryNormalClickEvent
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine.dialog.VineFeedbackDialog
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineAnalyseViewModel
import com.nortazo.moodlightnlp.utils.local.LocalDateUtil

/** Value sent as isUserLiked for a liked report; "0" means no vote. */
private const val PROFILE_LIKE = "1"

/** Value sent as isUserLiked for a disliked report. */
private const val PROFILE_UNLIKE = "2"

/**
 * The vine analysis report of one flower (route `/analyze/vine/analyze`): the report's header,
 * talent radar, mental journey, knowledge card and things to try, with like and dislike feedback.
 * Opening it marks the report read.
 */
@Composable
fun VineAnalyseScreen(
    viewModel: VineAnalyseViewModel = hiltViewModel(),
    eventId: Long,
    result: String,
    profilesId: String,
    profilesLike: String,
    createTime: Long,
) {
    // Collecting the flow makes the screen recompose on each uiState emission, so every `state.`
    // read below reflects the latest flags.
    val state by viewModel.uiState.collectAsState()

    // Keyed on Unit, this runs once when the screen enters composition and never on recomposition.
    // If the arguments changed while the screen stayed composed, they would not be copied again.
    // The five setters run before getResultProfileFact and checkProfiles, which take no arguments,
    // so the view model already holds this route's ids and values when those calls start.
    LaunchedEffect(Unit) {
        viewModel.profilesId = profilesId
        viewModel.updateCurrentEventId(eventId)
        viewModel.updateResult(result)
        viewModel.updateFeedbackLike(profilesLike)
        viewModel.updateCreateTime(createTime)
        viewModel.getResultProfileFact()
        viewModel.checkProfiles()
        BurialPointController.saveBurialPointEvent(VineMemoryAnalyseExposureEvent())
    }

    // Read from a view model property, not from uiState, and nullable. Until it is filled, the
    // title is blank and the description, journey, knowledge, try and closing parts are skipped.
    // The radar and feedback cards still render, because they do not depend on content.
    val content = viewModel.profileContent

    MoodLightNLPTheme {
        // The Box lets the success toast at the end be layered over the scrolling column and
        // pinned to the bottom of the screen.
        Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(15.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = content?.header?.title ?: "",
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Medium,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        // A createTime of 0 or below hides the date line entirely instead of
                        // formatting an epoch date. The chinaPattern gives text such as
                        // 2024年03月05日.
                        if (viewModel.createTime > 0) {
                            Text(
                                text = LocalDateUtil.getDateFromTimestamp(viewModel.createTime, chinaPattern = "yyyy年MM月dd日"),
                                fontSize = 12.sp,
                                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f)
                            )
                        }
                    }
                    // The 8dp padding inside the 40dp size leaves a 24dp glyph (40 − 2×8) but a
                    // 40dp touch area. Tapping it just pops the back stack.
                    Icon(
                        Icons.Filled.Close,
                        contentDescription = "close",
                        tint = MaterialTheme.colorScheme.onBackground,
                        modifier = Modifier.size(40.dp).padding(8.dp).clickable { NavigationManager.popBackStack() }
                    )
                }
                // The description paragraph appears only when the header has one.
                content?.header?.description?.let { AnalyseText(it) }

                // Talent radar: one bar per metric, the value read on a 0..10 scale.
                AnalyseSection(
                    title = stringResource(R.string.memory_vine_analyse_talent_radar_title),
                    isExpand = state.isTalentRadarAnalyseExpand,
                    onToggle = {
                        BurialPointController.saveBurialPointEvent(VineMemoryAnalyseRadarAnalyseClickEvent(!state.isTalentRadarAnalyseExpand))
                        viewModel.updateTalentRadarAnalyseExpand(!state.isTalentRadarAnalyseExpand)
                    }
                ) {
                    // Bars follow dimensions, so the count of dimension names sets the bar count
                    // and extra values are ignored. A missing value reads as 0f. For example, 7.5
                    // gives a 0.75-wide bar, 12 is clamped to a full bar and −1 to an empty one.
                    // Toggling this card logs RadarAnalyseClickEvent with the negated flag before
                    // setting it.
                    viewModel.radarData.dimensions.forEachIndexed { index, name ->
                        val value = viewModel.radarData.values.getOrElse(index) { 0f }
                        MetricBar(name = name, fraction = (value / 10f).coerceIn(0f, 1f))
                    }
                    // Only the narrative depends on the expand flag; the bars stay visible when
                    // collapsed.
                    if (state.isTalentRadarAnalyseExpand) content?.quantitative?.narrative?.let { AnalyseText(it) }
                }

                // Mental journey: trigger, idea, emotion, action and result of the CBT analysis.
                content?.analysis?.let { analysis ->
                    AnalyseSection(
                        title = stringResource(R.string.memory_vine_analyse_mental_journey_title),
                        isExpand = state.isMentalJourneyAnalyseExpand,
                        onToggle = {
                            BurialPointController.saveBurialPointEvent(VineMemoryAnalyseMoodAnalyseClickEvent(!state.isMentalJourneyAnalyseExpand))
                            viewModel.updateMentalJourneyAnalyseExpand(!state.isMentalJourneyAnalyseExpand)
                        }
                    ) {
                        // LabelledText skips null or empty fields, so any of the five steps the
                        // analysis lacks leaves no label behind.
                        LabelledText(stringResource(R.string.memory_vine_analyse_mental_journey_title_trigger), analysis.trigger)
                        LabelledText(stringResource(R.string.memory_vine_analyse_mental_journey_title_idea), analysis.thought)
                        LabelledText(stringResource(R.string.memory_vine_analyse_mental_journey_title_emotion), analysis.emotion)
                        LabelledText(stringResource(R.string.memory_vine_analyse_mental_journey_title_move), analysis.action)
                        LabelledText(stringResource(R.string.memory_vine_analyse_mental_journey_title_result), analysis.result)
                        // As with the radar card, the five steps always show; expanding adds only
                        // the narrative.
                        if (state.isMentalJourneyAnalyseExpand) analysis.narrative?.let { AnalyseText(it) }
                    }
                }

                // This card passes no onToggle, so it has no +/− sign or click. The title and both
                // paragraphs always show when present, each skipped on null.
                content?.discoveryCard?.let { card ->
                    AnalyseSection(title = stringResource(R.string.memory_vine_analyse_knowledge_title)) {
                        card.cardOneTitle?.let { Text(text = it, fontSize = 14.sp, fontWeight = FontWeight.Medium, color = MaterialTheme.colorScheme.onBackground) }
                        card.cardOneCoreKnowledge?.let { AnalyseText(it) }
                        card.cardOneLifeInspiration?.let { AnalyseText(it) }
                    }
                }

                // Things to try: the suggestions in order easy, normal, hard, each one opens on tap.
                val suggestions = content?.practicalSuggestionList.orEmpty()
                // A null or empty suggestion list removes the whole card.
                if (suggestions.isNotEmpty()) {
                    AnalyseSection(title = stringResource(R.string.memory_vine_analyse_try_title)) {
                        // take(3) drops any suggestion past the third. That makes the else branch
                        // reachable only for index 2. Each of the three slots has its own expand
                        // flag, so they open independently.
                        suggestions.take(3).forEachIndexed { index, suggestion ->
                            val (tag, isExpand) = when (index) {
                                0 -> R.string.memory_vine_analyse_try_tag_easy to state.isTryEasyExpand
                                1 -> R.string.memory_vine_analyse_try_tag_normal to state.isTryNormalExpand
                                else -> R.string.memory_vine_analyse_try_tag_hard to state.isTryHardExpand
                            }
                            // isExpand was taken from state when this row was composed. The click
                            // logs the slot's event with its negation, then stores it. For
                            // example, a closed normal row logs TryNormalClickEvent(true) and
                            // calls updateTryNormalExpand(true).
                            Column(modifier = Modifier.fillMaxWidth().clickable {
                                when (index) {
                                    0 -> {
                                        BurialPointController.saveBurialPointEvent(VineMemoryAnalyseTryEasyClickEvent(!isExpand))
                                        viewModel.updateTryEasyExpand(!isExpand)
                                    }
                                    1 -> {
                                        BurialPointController.saveBurialPointEvent(VineMemoryAnalyseTryNormalClickEvent(!isExpand))
                                        viewModel.updateTryNormalExpand(!isExpand)
                                    }
                                    else -> {
                                        BurialPointController.saveBurialPointEvent(VineMemoryAnalyseTryHardClickEvent(!isExpand))
                                        viewModel.updateTryHardExpand(!isExpand)
                                    }
                                }
                            }) {
                                // A null title still prints the tag and separator, such as "Easy ·
                                // ".
                                Text(
                                    text = "${stringResource(tag)} · ${suggestion.title ?: ""}",
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium,
                                    color = MaterialTheme.colorScheme.onBackground
                                )
                                // The suggestion body shows only while its slot is open and its
                                // content is non-null.
                                if (isExpand) suggestion.content?.let { AnalyseText(it) }
                            }
                        }
                    }
                }

                // The closing message sits outside any card, between the try list and the feedback
                // card.
                content?.closing?.message?.let { AnalyseText(it) }

                // Like or dislike the report; each vote is stored and then asks for a reason.
                AnalyseSection(title = stringResource(R.string.memory_vine_analyse_feedback_title)) {
                    AnalyseText(stringResource(R.string.memory_vine_analyse_feedback_description))
                    Row(horizontalArrangement = Arrangement.spacedBy(15.dp)) {
                        // A button is highlighted only when feedbackLike equals its constant
                        // exactly, so any other stored value, such as "0", leaves both unselected.
                        // The vote is stored before putProfilesLike, which takes no argument, is
                        // called. Tapping an already selected button sends the same vote again and
                        // reopens the dialog, because nothing here checks the current value.
                        FeedbackButton(text = "👍", isSelect = viewModel.feedbackLike == PROFILE_LIKE) {
                            BurialPointController.saveBurialPointEvent(VineMemoryAnalyseReportButtonClickEvent(true))
                            viewModel.updateFeedbackLike(PROFILE_LIKE)
                            viewModel.putProfilesLike()
                            viewModel.showFeedbackLikeDialog(true)
                        }
                        // Mirrors the like button with PROFILE_UNLIKE, a false click event and the
                        // dislike dialog flag.
                        FeedbackButton(text = "👎", isSelect = viewModel.feedbackLike == PROFILE_UNLIKE) {
                            BurialPointController.saveBurialPointEvent(VineMemoryAnalyseReportButtonClickEvent(false))
                            viewModel.updateFeedbackLike(PROFILE_UNLIKE)
                            viewModel.putProfilesLike()
                            viewModel.showFeedbackUnlikeDialog(true)
                        }
                    }
                }
                // Trailing space at the end of the scroll, after the last card.
                Spacer(modifier = Modifier.height(30.dp))
            }

            // Because it is drawn after the Column inside the Box, the toast overlays the content.
            // It shows while the state flag is set, which the dialog's success callback routes to
            // dealFeedbackSuccess.
            if (state.isShowFeedbackSuccess) {
                Surface(
                    modifier = Modifier.align(Alignment.BottomCenter).padding(30.dp),
                    shape = RoundedCornerShape(20.dp),
                    color = MaterialTheme.colorScheme.primaryContainer
                ) {
                    Text(
                        text = stringResource(R.string.memory_vine_analyse_feedback_success),
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                        color = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                }
            }
        }

        // Either flag opens the one dialog. isLike follows the like flag, so if both were set the
        // like variant would win. Dismissing clears both flags, whichever vote opened it.
        if (state.isShowFeedbackLikeDialog || state.isShowFeedbackUnlikeDialog) {
            VineFeedbackDialog(
                isLike = state.isShowFeedbackLikeDialog,
                profilesId = viewModel.profilesId,
                onDismissRequest = {
                    viewModel.showFeedbackLikeDialog(false)
                    viewModel.showFeedbackUnlikeDialog(false)
                },
                onShowFeedbackSuccess = { viewModel.dealFeedbackSuccess() }
            )
        }
    }
}

// A titled card; with onToggle set, tapping the title opens or closes its extra text.
@Composable
private fun AnalyseSection(
    title: String,
    isExpand: Boolean = false,
    onToggle: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // Clicks and the +/− sign are added only when onToggle is given, so fixed cards show no
    // ripple. content() is always composed; isExpand only picks the sign, and callers decide which
    // children to hide.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        color = MaterialTheme.colorScheme.surfaceContainer
    ) {
        Column(modifier = Modifier.padding(15.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth().let { if (onToggle != null) it.clickable { onToggle() } else it },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colorScheme.onBackground
                )
                if (onToggle != null) {
                    Text(text = if (isExpand) "−" else "+", fontSize = 16.sp, color = MaterialTheme.colorScheme.primary)
                }
            }
            content()
        }
    }
}

/**
 * Shared body style for every paragraph on the screen: 13sp on a 20sp line height, with the text
 * color at 80% opacity.
 */
@Composable
private fun AnalyseText(text: String) {
    Text(text = text, fontSize = 13.sp, lineHeight = 20.sp, color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.8f))
}

/**
 * For null or empty text, nothing at all is composed, not even the label.
 */
@Composable
private fun LabelledText(label: String, text: String?) {
    if (text.isNullOrEmpty()) return
    Column {
        Text(text = label, fontSize = 12.sp, fontWeight = FontWeight.Medium, color = MaterialTheme.colorScheme.primary)
        AnalyseText(text)
    }
}

/**
 * The name takes a fixed 90dp, and the grey track takes the rest of the row. The primary bar fills
 * that fraction of the track: on a 200dp track, 0.3 gives 60dp. The caller clamps fraction to
 * 0..1.
 */
@Composable
private fun MetricBar(name: String, fraction: Float) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(text = name, modifier = Modifier.width(90.dp), fontSize = 12.sp, color = MaterialTheme.colorScheme.onBackground)
        Box(
            modifier = Modifier
                .weight(1f)
                .height(10.dp)
                .background(MaterialTheme.colorScheme.surfaceContainerHighest, RoundedCornerShape(5.dp))
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(fraction)
                    .height(10.dp)
                    .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(5.dp))
            )
        }
    }
}

/**
 * A 60×40dp pill that switches to primaryContainer while selected. The whole surface is the click
 * target.
 */
@Composable
private fun FeedbackButton(text: String, isSelect: Boolean, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.size(width = 60.dp, height = 40.dp).clickable { onClick() },
        shape = RoundedCornerShape(20.dp),
        color = if (isSelect) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceContainerHigh
    ) {
        Box(contentAlignment = Alignment.Center) { Text(text = text, fontSize = 18.sp) }
    }
}
