package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryGuideExposureEvent
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.view.compose.background.BlurColorBackground
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineLauncherViewModel
import kotlinx.coroutines.delay

/**
 * Pause between timeline steps. It is longer than the 800 ms fades, so each fade finishes before
 * the next step starts.
 */
private const val animaDuration = 1000L


/**
 * 藤蔓记忆，启动页面
 */
@Composable
fun VineLauncherScreen(
    viewModel: VineLauncherViewModel = hiltViewModel(),
) {
    // 点击次数，每次变化都会重新播放动画
    val clickCount = remember { mutableStateOf(0) }
    LaunchedEffect(Unit) {
        viewModel.judgeOldUser()
        viewModel.extractFactsFormDiary()
    }
    // 内容1是否显示
    val contentOneVisible = remember { mutableStateOf(false) }
    // 内容1的第一段是否显示
    val contentOneFirstVisible = remember { mutableStateOf(false) }
    // 内容1的第二段是否显示
    val contentOneSecondVisible = remember { mutableStateOf(false) }
    // 内容1的第三段是否显示
    val contentOneThirdVisible = remember { mutableStateOf(false) }
    // 内容2是否显示
    val contentTwoVisible = remember { mutableStateOf(false) }
    // 内容2的第一段是否显示
    val contentTwoFirstVisible = remember { mutableStateOf(false) }
    // 内容2的第二段是否显示
    val contentTwoSecondVisible = remember { mutableStateOf(false) }
    // 内容2的第三段是否显示
    val contentTwoThirdVisible = remember { mutableStateOf(false) }
    // 内容3是否显示
    val contentThreeVisible = remember { mutableStateOf(false) }
    // 内容3的第一段是否显示
    val contentThreeFirstVisible = remember { mutableStateOf(false) }
    // 内容3的第二段是否显示
    val contentThreeSecondVisible = remember { mutableStateOf(false) }
    // 内容3的第三段是否显示
    val contentThreeThirdVisible = remember { mutableStateOf(false) }
    // 内容4是否显示
    val contentFourVisible = remember { mutableStateOf(false) }
    // 内容4的第一段是否显示
    val contentFourFirstVisible = remember { mutableStateOf(false) }
    // 内容4的第二段是否显示
    val contentFourSecondVisible = remember { mutableStateOf(false) }
    // 内容4的第三段是否显示
    val contentFourThirdVisible = remember { mutableStateOf(false) }
    // 内容4的第四段是否显示
    val contentFourFourthVisible = remember { mutableStateOf(false) }
    // 藤蔓种子是否显示
    val isShowSeed = remember { mutableStateOf(false) }
    // 藤蔓是否显示
    val isShowVine = remember { mutableStateOf(false) }
    // 藤蔓全部是否显示
    val isShowVineAll = remember { mutableStateOf(false) }
    // 藤蔓花朵是否显示
    val isShowFlower = remember { mutableStateOf(false) }
    // 此处是是否可以触发事件
    val canClick = remember { mutableStateOf(false) }
    // 是否显示按钮
    val isShowButton = remember { mutableStateOf(false) }
    // 内容1第一段透明度动画
    val contentOneFirstAlpha = animateFloatAsState(
        if (contentOneFirstVisible.value) 1f else 0f, animationSpec = tween(800)
        , label = "contentOneFirstAlpha"
    )
    // 内容1第二段透明度动画
    val contentOneSecondAlpha = animateFloatAsState(
        if (contentOneSecondVisible.value) 1f else 0f, animationSpec = tween(800)
        , label = "contentOneSecondAlpha"
    )
    // 内容1第三段透明度动画
    val contentOneThirdAlpha = animateFloatAsState(
        if (contentOneThirdVisible.value) 1f else 0f, animationSpec = tween(800)
        , label = "contentOneThirdAlpha"
    )
    // 内容2第一段透明度动画
    val contentTwoFirstAlpha = animateFloatAsState(
        if (contentTwoFirstVisible.value) 1f else 0f, animationSpec = tween(800)
        , label = "contentTwoFirstAlpha"
    )
    // 内容2第二段透明度动画
    val contentTwoSecondAlpha = animateFloatAsState(
        if (contentTwoSecondVisible.value) 1f else 0f, animationSpec = tween(800)
        , label = "contentTwoSecondAlpha"
    )
    // 内容2第三段透明度动画
    val contentTwoThirdAlpha = animateFloatAsState(
        if (contentTwoThirdVisible.value) 1f else 0f, animationSpec = tween(800)
        , label = "contentTwoThirdAlpha"
    )
    // 内容3第一段透明度动画
    val contentThreeFirstAlpha = animateFloatAsState(
        if (contentThreeFirstVisible.value) 1f else 0f, animationSpec = tween(800)
        , label = "contentThreeFirstAlpha"
    )
    // 内容3第二段透明度动画
    val contentThreeSecondAlpha = animateFloatAsState(
        if (contentThreeSecondVisible.value) 1f else 0f, animationSpec = tween(800)
        , label = "contentThreeSecondAlpha"
    )
    // 内容3第三段透明度动画
    val contentThreeThirdAlpha = animateFloatAsState(
        if (contentThreeThirdVisible.value) 1f else 0f, animationSpec = tween(800)
        , label = "contentThreeThirdAlpha"
    )
    // 内容4第一段透明度动画
    val contentFourFirstAlpha = animateFloatAsState(
        if (contentFourFirstVisible.value) 1f else 0f, animationSpec = tween(800)
        , label = "contentFourFirstAlpha"
    )
    // 内容4第二段透明度动画
    val contentFourSecondAlpha = animateFloatAsState(
        if (contentFourSecondVisible.value) 1f else 0f, animationSpec = tween(800)
        , label = "contentFourSecondAlpha"
    )
    // 内容4第三段透明度动画
    val contentFourThirdAlpha = animateFloatAsState(
        if (contentFourThirdVisible.value) 1f else 0f, animationSpec = tween(800)
        , label = "contentFourThirdAlpha"
    )
    // 内容4第四段透明度动画
    val contentFourFourthAlpha = animateFloatAsState(
        if (contentFourFourthVisible.value) 1f else 0f, animationSpec = tween(800)
        , label = "contentFourFourthAlpha"
    )
    // 藤蔓种子透明度
    val vineSeedAlpha = animateFloatAsState(
        if (
            isShowSeed.value
        ) 1f else 0f, animationSpec = tween(800)
        , label = "vineSeedAlpha"
    )
    // 藤蔓透明度
    val vineAlpha = animateFloatAsState(
        if (
            isShowVine.value
        ) 1f else 0f, animationSpec = tween(800)
        , label = "vineAlpha"
    )
    // 藤蔓花缩放
    val vineFlowerScale = animateFloatAsState(
        if (
            isShowFlower.value
        ) 1f else 0f, animationSpec = tween(800)
        , label = "vineFlowerScale"
    )
    // 记忆触发按钮的点击变大和缩小
    val oneTimeScale = animateFloatAsState(
        targetValue = if (
            isShowButton.value
        ) 1.2f else 1f, label = "oneTimeScale", animationSpec = tween(
            100, easing = FastOutSlowInEasing
        ), finishedListener = {
            if (it == 1.2f) {
                // Once the scale reaches 1.2 the flag is cleared, so it eases back to 1. Each true
                // on isShowButton gives one pulse of about 100 ms up and 100 ms down.
                isShowButton.value = false
            }
        }
    )
    // Keyed on clickCount, so each send cancels the running timeline at its current delay and
    // starts again from the reset below. The first run uses key 0.
    LaunchedEffect(clickCount.value) {
        // 初始化动画
        contentOneVisible.value = false
        // Every flag goes back to false first so a replay starts from an empty screen. Faded parts
        // animate back to alpha 0 over 800 ms instead of jumping.
        contentOneFirstVisible.value = false
        contentOneSecondVisible.value = false
        contentOneThirdVisible.value = false
        contentTwoVisible.value = false
        contentTwoFirstVisible.value = false
        contentTwoSecondVisible.value = false
        contentTwoThirdVisible.value = false
        contentThreeVisible.value = false
        contentThreeFirstVisible.value = false
        contentThreeSecondVisible.value = false
        contentThreeThirdVisible.value = false
        contentFourVisible.value = false
        contentFourFirstVisible.value = false
        contentFourSecondVisible.value = false
        contentFourThirdVisible.value = false
        contentFourFourthVisible.value = false
        isShowSeed.value = false
        isShowVine.value = false
        isShowVineAll.value = false
        isShowFlower.value = false
        canClick.value = false
        isShowButton.value = false
        // 这是第一轮
        // 延迟1(1s)
        delay(animaDuration)
        // 问题1显示
        contentOneVisible.value = true
        // 延迟1(1s)
        delay(animaDuration)
        // 问题1的第一段
        contentOneFirstVisible.value = true
        // 延迟1(1s)
        delay(animaDuration)
        // 问题1的第二段
        contentOneSecondVisible.value = true
        // 延迟1(1s)
        delay(animaDuration)
        // 问题1的第三段
        contentOneThirdVisible.value = true
        // 延迟1(1s)
        delay(animaDuration)
        // 藤蔓种子显示
        isShowSeed.value = true
        // 延迟1(1s)
        delay(animaDuration)
        // 问题1隐藏
        contentOneVisible.value = false
    // Pause after content 1 is hidden, so content 2 does not appear while content 1 is still
    // leaving.
    delay(animaDuration)


        // 这是第二轮
        // 问题2显示
        contentTwoVisible.value = true
        // 问题2的第一段
        contentTwoFirstVisible.value = true
        // 延迟1(1s)
        delay(animaDuration)
        // 问题2的第二段
        contentTwoSecondVisible.value = true
        // 延迟1(1s)
        delay(animaDuration)
        // 问题2的第三段
        contentTwoThirdVisible.value = true
        // 延迟1(1s)
        delay(animaDuration)
        // 藤蔓开始生长
        isShowVine.value = true
        // At this stage only the growing vine shows. The full vine replaces it in round three.
        isShowVineAll.value = false
        // 延迟1(1s)
        delay(animaDuration)
        // 问题2隐藏
        contentTwoVisible.value = false
        // 延迟1(1s)
        delay(animaDuration)
        // 这是第三轮
        // 问题3显示
        contentThreeVisible.value = true
        // 问题3的第一段
        contentThreeFirstVisible.value = true
        // 延迟1(1s)
        delay(animaDuration)
        // 问题3的第二段
        contentThreeSecondVisible.value = true
        // 延迟1(1s)
        delay(animaDuration)
        // 问题3的第三段
        contentThreeThirdVisible.value = true
        // 延迟1(1s)
        delay(animaDuration)

        // 藤蔓显示全部
        isShowVine.value = false
        // The growing vine is swapped for the full vine in the same step, so one of the two is
        // always on screen.
        isShowVineAll.value = true
        // The flower starts scaling in 500 ms after the full vine appears.
        delay(500)
        isShowFlower.value = true
        // 延迟1(1s)
        delay(animaDuration)

        // New users stop here with the button shown and the vine left on screen. Old users clear
        // the vine and go on to content 4, then reach the enable at the end.
        if (!viewModel.isOldUser()) {
            // 可以点击
            canClick.value = true
            isShowButton.value = true
            // Ends the effect early, skipping round four and the trailing enable. This branch
            // already enabled the button itself.
            return@LaunchedEffect
        } else {
            // The vine and content 3 are cleared together. Their 800 ms fades end within the
            // following 1000 ms pause, before content 4 appears.
            isShowSeed.value = false
            isShowVine.value = false
            isShowVineAll.value = false
            isShowFlower.value = false
            contentThreeVisible.value = false
            delay(animaDuration)
            // 问题4显示
            contentFourVisible.value = true
            // 问题4的第一段
            contentFourFirstVisible.value = true
            // 延迟1(1s)
            delay(animaDuration)
            // 问题4的第二段
            contentFourSecondVisible.value = true
            // 延迟1(1s)
            delay(animaDuration)
            // 问题4的第三段
            contentFourThirdVisible.value = true
            // 延迟1(1s)
            delay(animaDuration)
            // 问题4的第四段
            contentFourFourthVisible.value = true
        }

        // 可以点击
        canClick.value = true
        // Only old users reach this point, after the fourth part of content 4 is shown.
        isShowButton.value = true
    }

    // The exposure event is saved once per entry into composition. Replays triggered by clickCount
    // do not log it again.
    LaunchedEffect(Unit) {
        BurialPointController.saveBurialPointEvent(
            VineMemoryGuideExposureEvent()
        )
    }
    // The theme wraps the whole tree, so MaterialTheme colors below resolve from it.
    MoodLightNLPTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        ) {
            // Drawn first inside the Box, so it sits under the Column content.
            BlurColorBackground(
                isSimpleBackground = false,
                color = MaterialTheme.colorScheme.primary,
                blurRadius = 50f
            )
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Sending only bumps clickCount, which restarts the timeline effect above.
                VineLauncherReplyArea(
                    onSend = {
                        clickCount.value += 1
                    }
                )

                // The section flags are passed as plain booleans, while each part gets its
                // animated alpha. Reading .value here recomposes this area on every animation
                // frame.
                VineLauncherContentArea(
                    contentOneVisible = contentOneVisible.value,
                    contentOneFirstAlpha = contentOneFirstAlpha.value,
                    contentOneSecondAlpha = contentOneSecondAlpha.value,
                    contentOneThirdAlpha = contentOneThirdAlpha.value,
                    contentTwoVisible = contentTwoVisible.value,
                    contentTwoFirstAlpha = contentTwoFirstAlpha.value,
                    contentTwoSecondAlpha = contentTwoSecondAlpha.value,
                    contentTwoThirdAlpha = contentTwoThirdAlpha.value,
                    contentThreeVisible = contentThreeVisible.value,
                    contentThreeFirstAlpha = contentThreeFirstAlpha.value,
                    contentThreeSecondAlpha = contentThreeSecondAlpha.value,
                    contentThreeThirdAlpha = contentThreeThirdAlpha.value,
                    contentFourVisible = contentFourVisible.value,
                    contentFourFirstAlpha = contentFourFirstAlpha.value,
                    contentFourSecondAlpha = contentFourSecondAlpha.value,
                    contentFourThirdAlpha = contentFourThirdAlpha.value,
                    contentFourFourthAlpha = contentFourFourthAlpha.value
                )

                // The seed, growing vine and full vine are separate flags, so this area decides
                // which images to draw from the combination.
                VineLauncherFlowerArea(
                    isShowSeed = isShowSeed.value,
                    isShowVine = isShowVine.value,
                    isShowVineAll = isShowVineAll.value,
                    isShowFlower = isShowFlower.value,
                    vineSeedAlpha = vineSeedAlpha.value,
                    vineAlpha = vineAlpha.value,
                    vineFlowerScale = vineFlowerScale.value
                )


                // canClick stays false until the timeline finishes, and it goes false again on
                // every replay.
                VineLauncherButtonArea(
                    canClick = canClick.value,
                    oneTimeScale = oneTimeScale.value
                )
            }
        }
    }
}
