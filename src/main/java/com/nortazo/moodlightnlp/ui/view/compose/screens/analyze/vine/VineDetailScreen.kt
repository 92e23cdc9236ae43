package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.domain.local.AppInfo
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryDetailExposureEvent
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineDetailViewModel

private const val animationVineDuration = 400
private const val animationFlowerDuration = 400
private const val animationIntervalView = 2400
private const val animationLeafDuration = 200
private const val animationFlowerContentDuration = 100
private const val animationLeafContentDuration = 100

@Composable
fun VineDetailScreen(
    viewModel: VineDetailViewModel = hiltViewModel(),
    eventId: Long,
    isIntoAnalyse: Boolean,
    result: String = "0"
) {
    //获取藤蔓动画数据
    LaunchedEffect(Unit) {
        AppInfo.updateVineAnimation = false
        // The view model is given new inputs only while isUpdateVine is true; otherwise it keeps
        // its earlier event id, entry mode and result.
        if (AppInfo.isUpdateVine) {
            AppInfo.apply {
                viewModel.updateEventId(eventId)
                viewModel.intoAnalyse = isIntoAnalyse
                viewModel.updateResult(result)
                viewModel.profileResults
                viewModel.resultProfileFacts
                updateVine = false
            }
        }
        // Read on every entry, whether or not the inputs above were refreshed.
        viewModel.factsEventList
    }

    //播放音乐
    DisposableEffect(Unit) {
        AppInfo.vineMusicRelease = true
        viewModel.initMusic()
        onDispose {

        }
    }

    // With key Unit, the exposure event is saved once each time this screen enters composition,
    // not on recompositions.
    LaunchedEffect(Unit) {
        BurialPointController.saveBurialPointEvent(VineMemoryDetailExposureEvent())
    }

    MoodLightNLPTheme {
    }
}
