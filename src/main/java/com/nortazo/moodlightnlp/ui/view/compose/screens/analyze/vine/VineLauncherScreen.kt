/*
 * Plays a timed, text-and-image intro for the vine memory feature and ends with a start button
 * that leaves the screen. VineLauncherScreen owns every visibility flag and drives them from one
 * coroutine keyed on a click counter, so the whole sequence replays from a reset state whenever
 * that counter changes. Each flag feeds an 800 ms fade or scale animation, and the resulting
 * values flow down into stateless area composables for the text, the vine images, the button and
 * the top pair of circles. The branch after the third round depends on viewModel.isOldUser: new
 * users get the button at once, old users first see a fourth block of text. Leaving the screen,
 * from either the start button or the right-hand circle, stores saveIsIntoVineLauncher(true) and
 * pops the back stack.
 */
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.theme.colorVineSeed
import com.nortazo.moodlightnlp.ui.theme.colorVineLeaf
import com.nortazo.moodlightnlp.ui.theme.colorVineFlower
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.getValue
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryGuideStartButtonClickEvent
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryGuideRestartButtonClickEvent

/**
 * Gap in milliseconds between reveal steps in the sequence. Because each fade lasts 800 ms, a 1000
 * ms gap lets every fade finish before the next step begins; changing this value rescales every
 * step except the fixed 500 ms flower pause and the 800 ms fades.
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
    // Keyed on Unit, so it runs once when the screen enters composition and is not repeated by the
    // replay counter. isOldUser is not checked here; the sequence reads it only when it reaches
    // its branch, about 16.5 s later.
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
                // Resetting the flag once the scale reaches its 1.2 target sends it straight back
                // to 1, so the button gives a single pulse of 100 ms up and 100 ms down instead of
                // staying enlarged.
                isShowButton.value = false
            }
        }
    )
    // The key is the click count, so incrementing it cancels the running coroutine at its current
    // delay and starts this block again from the top. Every flag is cleared first because flags
    // left true by an interrupted or finished run would otherwise stay visible during the replay.
    LaunchedEffect(clickCount.value) {
        // 初始化动画
        contentOneVisible.value = false
        // Paragraph flags must be cleared as well as the block flags, otherwise the paragraphs
        // would reappear at full opacity instead of fading in when their block is shown again.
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
        // Turning canClick off here disables the start button for the whole replay until the
        // sequence reaches its end again.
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
    // One second of empty space after the first block disappears, before the second block and its
    // first paragraph appear together.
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
        // The growing vine is swapped for the full vine in one step. Because the images are
        // removed by their if blocks, the growing vine disappears at once rather than fading out,
        // and the full vine appears without a fade.
        isShowVineAll.value = true
        // Half a second after the full vine appears the flower begins its 800 ms scale-in.
        // Counting from the start, the flower appears at 15.5 s and the branch below runs at 16.5
        // s.
        delay(500)
        isShowFlower.value = true
        // 延迟1(1s)
        delay(animaDuration)

        // New users get the button straight away while the third text block stays on screen. Old
        // users continue into the fourth block: at 16.5 s the images and block three are cleared,
        // block four arrives at 17.5 s, and its last paragraph at 20.5 s.
        if (!viewModel.isOldUser) {
            // 可以点击
            canClick.value = true
            isShowButton.value = true
            // Returning here skips the shared lines at the end of this block, so those lines run
            // only on the old-user path. Both paths still finish with the button enabled.
            return@LaunchedEffect
        } else {
            // The seed, vine and flower are all cleared, so the flower area is empty while the
            // fourth text block plays.
            isShowSeed.value = false
            isShowVine.value = false
            isShowVineAll.value = false
            isShowFlower.value = false
            contentThreeVisible.value = false
            // A one-second gap keeps block three and block four from appearing in the same frame.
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
        // Setting this flag starts the one-time pulse described at the scale animation, which
        // marks the moment the button becomes usable.
        isShowButton.value = true
    }

    // The exposure event is recorded once per entry into composition. Replays through the restart
    // circle change only the click count, so they do not record it again.
    LaunchedEffect(Unit) {
        BurialPointController.saveBurialPointEvent(
            VineMemoryGuideExposureEvent()
        )
    }
    MoodLightNLPTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        ) {
            // Drawn first inside the Box, so the Column below is painted on top of the blurred
            // background.
            BlurColorBackground(
                debug = false,
                themeColor = MaterialTheme.colorScheme.primary,
                blurRadius = 50.dp
            )
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The left circle raises the click count, and that change restarts the keyed
                // sequence above.
                VineLauncherReplyArea(
                    onReplyClick = {
                        clickCount.value += 1
                    }
                )

                // The content area has a fixed 250 dp height, so swapping one text block for
                // another does not move the flower area or the button below it.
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

                // The raw flags decide whether each image is composed at all, while the animated
                // values only control fade and scale inside an image that is already shown.
                VineLauncherFlowerArea(
                    isShowSeed = isShowSeed.value,
                    isShowVine = isShowVine.value,
                    isShowVineAll = isShowVineAll.value,
                    isShowFlower = isShowFlower.value,
                    vineSeedAlpha = vineSeedAlpha.value,
                    vineAlpha = vineAlpha.value,
                    vineFlowerScale = vineFlowerScale.value
                )


                // Only the two derived values are passed here. The button reads canClick when
                // clicked and gets its pulse from buttonScale.
                VineLauncherButtonArea(
                    canClick = canClick.value,
                    buttonScale = oneTimeScale.value
                )
            }
        }
    }
}

/**
 * Shows the first text block. Its first line formats the nickname from
 * DataStoreController.loadNickname() into the string resource. Each line multiplies a fixed 0.5
 * modifier alpha by its animated colour alpha, so a fully faded-in grey line shows at 0.5 opacity,
 * and at 0.5 through its fade it shows at 0.25.
 */
@Composable
private fun VineLauncherContentOneArea(
    contentOneFirstAlpha: Float,
    contentOneSecondAlpha: Float,
    contentOneThirdAlpha: Float,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(
                id = R.string.memory_vine_launcher_content_one_first,
                DataStoreController.loadNickname()
            ),
            modifier = Modifier
                .padding(vertical = 10.dp)
                .alpha(0.5f),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = contentOneFirstAlpha),
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium
        )

        Text(
            text = stringResource(id = R.string.memory_vine_launcher_content_one_second),
            modifier = Modifier
                .padding(vertical = 10.dp)
                .alpha(0.5f),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = contentOneSecondAlpha),
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium
        )

        Row(
            modifier = Modifier.padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This word has no 0.5 alpha modifier, so it reaches full opacity in colorVineSeed and
            // stands out from the grey text around it.
            Text(
                text = stringResource(id = R.string.memory_vine_launcher_content_one_third),
                color = colorVineSeed.copy(alpha = contentOneThirdAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium
            )

            // The colon shares the third paragraph's alpha, so it fades in together with the
            // highlighted word before it.
            Text(
                text = ":",
                modifier = Modifier
                    .alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = contentOneThirdAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * Stacks the four text blocks in one Box aligned to the centre-start. The sequence shows no more
 * than one block at a time, so stacking them does not cause overlap. The Boolean flags add or
 * remove a whole block, so hiding a block is instant, and only the per-paragraph alphas fade.
 */
@Composable
private fun VineLauncherContentArea(
    contentOneVisible: Boolean,
    contentOneFirstAlpha: Float,
    contentOneSecondAlpha: Float,
    contentOneThirdAlpha: Float,
    contentTwoVisible: Boolean,
    contentTwoFirstAlpha: Float,
    contentTwoSecondAlpha: Float,
    contentTwoThirdAlpha: Float,
    contentThreeVisible: Boolean,
    contentThreeFirstAlpha: Float,
    contentThreeSecondAlpha: Float,
    contentThreeThirdAlpha: Float,
    contentFourVisible: Boolean,
    contentFourFirstAlpha: Float,
    contentFourSecondAlpha: Float,
    contentFourThirdAlpha: Float,
    contentFourFourthAlpha: Float,
) {
    Box(
        modifier = Modifier
            .padding(horizontal = 30.dp)
            .fillMaxWidth()
            .height(250.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // When this flag turns false the block leaves composition even though its paragraph alphas
        // are still at 1. That is why the first block vanishes at 6 s rather than fading out.
        if (contentOneVisible) {
            VineLauncherContentOneArea(
                contentOneFirstAlpha = contentOneFirstAlpha,
                contentOneSecondAlpha = contentOneSecondAlpha,
                contentOneThirdAlpha = contentOneThirdAlpha
            )
        }
        if (contentTwoVisible) {
            VineLauncherContentTwoArea(
                contentTwoFirstAlpha = contentTwoFirstAlpha,
                contentTwoSecondAlpha = contentTwoSecondAlpha,
                contentTwoThirdAlpha = contentTwoThirdAlpha
            )
        }
        if (contentThreeVisible) {
            VineLauncherContentThreeArea(
                contentThreeFirstAlpha = contentThreeFirstAlpha,
                contentThreeSecondAlpha = contentThreeSecondAlpha,
                contentThreeThirdAlpha = contentThreeThirdAlpha
            )
        }
        if (contentFourVisible) {
            VineLauncherContentFourArea(
                contentFourFirstAlpha = contentFourFirstAlpha,
                contentFourSecondAlpha = contentFourSecondAlpha,
                contentFourThirdAlpha = contentFourThirdAlpha,
                contentFourFourthAlpha = contentFourFourthAlpha
            )
        }
    }
}

// Lays out the second content area: two text lines in a column,
// followed by a row of two further texts.
@Composable
private fun VineLauncherContentTwoArea(
    contentTwoFirstAlpha: Float,
    contentTwoSecondAlpha: Float,
    contentTwoThirdAlpha: Float,
) {
    // Each paragraph takes its own alpha, so the sequence can reveal lines one second apart. The
    // second block's first paragraph is switched on in the same step as the block itself.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.memory_vine_launcher_content_two_first),
            modifier = Modifier
                .padding(vertical = 10.dp)
                .alpha(0.5f),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = contentTwoFirstAlpha),
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = stringResource(R.string.memory_vine_launcher_content_two_second),
            modifier = Modifier
                .padding(vertical = 10.dp)
                .alpha(0.5f),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = contentTwoSecondAlpha),
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium
        )
        Row(
            modifier = Modifier.padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Both halves of the third line share contentTwoThirdAlpha, so they fade in together.
            // Only the leading half carries the extra 0.5 dimming.
            Text(
                text = stringResource(R.string.memory_vine_launcher_content_two_third_before),
                modifier = Modifier
                    .alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = contentTwoThirdAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium
            )
            // Without a modifier alpha this half reaches full opacity in colorVineLeaf, which
            // makes it the emphasised part of the line.
            Text(
                text = stringResource(R.string.memory_vine_launcher_content_two_third_after),
                color = colorVineLeaf.copy(alpha = contentTwoThirdAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

// Three-area content of the vine launcher: two text rows and a closing line,
// each faded in by its own alpha parameter.
@Composable
private fun VineLauncherContentThreeArea(
    contentThreeFirstAlpha: Float,
    contentThreeSecondAlpha: Float,
    contentThreeThirdAlpha: Float,
) {
    // All three parts of the first row share contentThreeFirstAlpha, and the second row shares
    // contentThreeSecondAlpha, so each row fades in as one unit.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.memory_vine_launcher_content_three_first_before),
                modifier = Modifier.alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = contentThreeFirstAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium
            )
            // The literal number sits between the before and after strings in the primary colour,
            // with 5 dp of padding on each side, and gets the same 0.5 dimming as its row.
            Text(
                text = "5",
                modifier = Modifier
                    .padding(horizontal = 5.dp)
                    .alpha(0.5f),
                color = MaterialTheme.colorScheme.primary.copy(alpha = contentThreeFirstAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = stringResource(R.string.memory_vine_launcher_content_three_first_after),
                modifier = Modifier.alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = contentThreeFirstAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium
            )
        }
        Row(
            modifier = Modifier.padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.memory_vine_launcher_content_three_second_before),
                modifier = Modifier.alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = contentThreeSecondAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium
            )
            // Unlike the highlighted words in blocks one and two, this colorVineFlower text keeps
            // the 0.5 modifier, so at most it reaches half opacity.
            Text(
                text = stringResource(R.string.memory_vine_launcher_content_three_second_after),
                modifier = Modifier.alpha(0.5f),
                color = colorVineFlower.copy(alpha = contentThreeSecondAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // The closing line is the last part of block three to appear, at 14 s, in the same step
        // that hands over to the full vine.
        Text(
            text = stringResource(R.string.memory_vine_launcher_content_three_third),
            modifier = Modifier
                .padding(vertical = 10.dp)
                .alpha(0.5f),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = contentThreeThirdAlpha),
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

// Four-area content block of the vine launcher screen:
// four text lines in a column, where the third line sits in a row with a highlighted number.
@Composable
private fun VineLauncherContentFourArea(
    contentFourFirstAlpha: Float,
    contentFourSecondAlpha: Float,
    contentFourThirdAlpha: Float,
    contentFourFourthAlpha: Float,
) {
    // Only shown on the old-user path. Its four alphas are raised one second apart, starting with
    // the first paragraph together with the block.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .alpha(0.5f),
            text = stringResource(id = R.string.memory_vine_launcher_content_four_first),
            color = MaterialTheme.colorScheme.onBackground
                .copy(alpha = contentFourFirstAlpha),
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium,
        )
        Text(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .alpha(0.5f),
            text = stringResource(id = R.string.memory_vine_launcher_content_four_second),
            color = MaterialTheme.colorScheme.onBackground
                .copy(alpha = contentFourSecondAlpha),
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium,
        )
        Row(
            modifier = Modifier.padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                modifier = Modifier
                    .alpha(0.5f),
                text = stringResource(id = R.string.memory_vine_launcher_content_four_third_before),
                color = MaterialTheme.colorScheme.onBackground
                    .copy(alpha = contentFourThirdAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium,
            )
            // The literal number is drawn in the primary colour with 5 dp of side padding and
            // fades with the rest of the third row.
            Text(
                modifier = Modifier
                    .padding(horizontal = 5.dp)
                    .alpha(0.5f),
                text = "10",
                color = MaterialTheme.colorScheme.primary
                    .copy(alpha = contentFourThirdAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium,
            )
            Text(
                modifier = Modifier
                    .alpha(0.5f),
                text = stringResource(id = R.string.memory_vine_launcher_content_four_third_after),
                color = MaterialTheme.colorScheme.onBackground
                    .copy(alpha = contentFourThirdAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        // The last paragraph is the final step of the old-user path, and the button is enabled
        // right after it is set.
        Text(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .alpha(0.5f),
            text = stringResource(id = R.string.memory_vine_launcher_content_four_fourth),
            color = MaterialTheme.colorScheme.onBackground
                .copy(alpha = contentFourFourthAlpha),
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * 嫩芽启航器界面
 */
@Composable
private fun VineLauncherFlowerArea(
    isShowSeed: Boolean,
    isShowVine: Boolean,
    isShowVineAll: Boolean,
    isShowFlower: Boolean,
    vineSeedAlpha: Float,
    vineAlpha: Float,
    vineFlowerScale: Float
) {
    // 横向动效
    val horizontalMove by rememberInfiniteTransition(label = "horizontalMove").animateFloat(
        initialValue = 2f,
        targetValue = -2f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "offsetX"
    )

    // 摇摆动效
    val swing by rememberInfiniteTransition(label = "swing").animateFloat(
        initialValue = -1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "rotation"
    )

    // Children of a Box are drawn in order, so the seed is composed last and draws above the vine
    // and the flower. The two infinite transitions above run for as long as this area is composed,
    // whether or not any image is visible.
    Box(
        modifier = Modifier.size(300.dp)
    ) {

        // 展示可栽种的枝干
        if (isShowVine) {
            // The end padding comes before the size, so the layout is 280 dp wide with the image
            // in its left 240 dp. Centred in the 300 dp Box, it spans 10 to 250 dp, which puts the
            // image centre 20 dp left of the Box centre. The rotation uses a bottom-centre origin,
            // so the vine sways between -1 and 1 degrees from its base.
            Image(
                painter = painterResource(id = R.drawable.image_vine),
                contentDescription = "vine",
                modifier = Modifier
                    .padding(end = 40.dp)
                    .width(240.dp)
                    .height(240.dp)
                    .align(Alignment.Center)
                    .graphicsLayer(
                        rotationZ = swing,
                        transformOrigin = TransformOrigin(0.5f, 1f)
                    )
                    .alpha(vineAlpha)
            )
        }

        // 展示可繁殖的枝干
        if (isShowVineAll) {
            // Same size, offset and sway as the growing vine, but with no alpha modifier, so it
            // appears at full opacity in the frame its flag turns true.
            Image(
                painter = painterResource(id = R.drawable.image_vine_all),
                contentDescription = "vine_all",
                modifier = Modifier
                    .padding(end = 40.dp)
                    .width(240.dp)
                    .height(240.dp)
                    .align(Alignment.Center)
                    .graphicsLayer(
                        rotationZ = swing,
                        transformOrigin = TransformOrigin(0.5f, 1f)
                    )
            )
        }

        // 展示开荒的花骨朵
        if (isShowFlower) {
            // The offset follows the infinite horizontal transition from 2 to -2 dp and back every
            // 2 s, and the scale goes from 0 to 1 over 800 ms after the flower flag is set. A
            // scale of 0 draws nothing, so the flower seems to grow from its centre.
            Image(
                painter = painterResource(R.drawable.image_vine_health_flower),
                contentDescription = "vine_health_flower",
                modifier = Modifier
                    .width(160.dp)
                    .height(160.dp)
                    .align(Alignment.TopCenter)
                    .offset(x = horizontalMove.dp)
                    .scale(vineFlowerScale)
            )
        }

        // 展示种子
        if (isShowSeed) {
            // The seed is anchored at the bottom centre and fades in over 800 ms. It stays on
            // screen through the later vine steps until the old-user path clears it.
            Image(
                painter = painterResource(R.drawable.image_vine_health_seed),
                contentDescription = "vine_health_flower",
                modifier = Modifier
                    .width(100.dp)
                    .height(100.dp)
                    .align(Alignment.BottomCenter)
                    .alpha(vineSeedAlpha)
            )
        }
    }
}

/**
 * 嫩芽启航器按钮区域
 */
@Composable
private fun VineLauncherButtonArea(
    canClick: Boolean,
    buttonScale: Float
) {
    // Shows the start button. Its colours and text alpha track canClick, and its click handler
    // acts only while canClick is true.
    val buttonShape = RoundedCornerShape(20.dp)
    // The container colour is the only change to the button surface between states, from
    // surfaceContainer while locked to primaryContainer once usable.
    val buttonContainer = if (canClick) {
        MaterialTheme.colorScheme.primaryContainer
    } else {
        MaterialTheme.colorScheme.surfaceContainer
    }
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = buttonContainer
    )
    // The scale is a draw-time transform applied after the size, so a 1.2 pulse draws the 160 by
    // 40 dp button at about 192 by 48 dp without changing the layout around it.
    val buttonModifier = Modifier
        .padding(top = 40.dp)
        .width(160.dp)
        .height(40.dp)
        .scale(buttonScale)
    // Keying remember on canClick rebuilds the lambda whenever the flag changes. A lambda
    // remembered without the key would keep the false value captured on the first composition and
    // would never act.
    val onButtonClick = remember(canClick) {
        {
            // 判断按钮是否被可点击
            if (canClick) {
                // 埋点保存
                BurialPointController.saveBurialPointEvent(VineMemoryGuideStartButtonClickEvent())
                // 改变跳转至嫩芽启航器界面的状态
                DataStoreController.saveIsIntoVineLauncher(true)
                // 返回
                NavigationManager.popBackStack()
            }
        }
    }

    // The Button stays enabled at all times, so taps during the sequence still show feedback but
    // reach only the guarded lambda, which does nothing until canClick is true.
    Button(
        modifier = buttonModifier,
        onClick = onButtonClick,
        shape = buttonShape,
        colors = buttonColors
    ) {
        // While locked the label is drawn at half opacity in onBackground. Once usable it switches
        // to full-opacity primary to match the primaryContainer surface.
        Text(
            modifier = Modifier.alpha(if (canClick) 1f else 0.5f),
            text = stringResource(id = R.string.memory_vine_launcher_button),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            color = if (canClick) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.onBackground
            }
        )
    }
}

/**
 * 回复区域
 *
 * @param onReplyClick 回复点击事件
 */
@Composable
private fun VineLauncherReplyArea(
    onReplyClick: () -> Unit,
) {

    // Two empty 36 dp circular surfaces are pushed to opposite edges by SpaceBetween. Their click
    // handlers are the only behaviour this row adds.
    Row(
        modifier = Modifier
            .padding(top = 40.dp, bottom = 10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {

        // 重新回复
        Surface(
            modifier = Modifier
                .padding(start = 20.dp)
                .size(36.dp)
                .clickable(
                    onClick = {
                        BurialPointController.saveBurialPointEvent(VineMemoryGuideRestartButtonClickEvent())
                        onReplyClick()
                    }
                ),
            color = MaterialTheme.colorScheme.surfaceContainer,
            shape = CircleShape
        ) {}

        // 直接返回
        Surface(
            modifier = Modifier
                .padding(end = 20.dp)
                .size(36.dp)
                .clickable(
                    onClick = {
                        BurialPointController.saveBurialPointEvent(VineMemoryGuideRestartButtonClickEvent())
                        DataStoreController.saveIsIntoVineLauncher(true)
                        NavigationManager.popBackStack()
                    }
                ),
            color = MaterialTheme.colorScheme.surfaceContainer,
            shape = CircleShape
        ) {}

    }

}
