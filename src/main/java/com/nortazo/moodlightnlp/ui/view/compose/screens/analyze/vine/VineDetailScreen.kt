/*
 * Shows a scrolling stack of animated vines for one event, with header controls, music and several
 * dialogs, all driven through one VineDetailViewModel. VineDetailScreen reloads data when
 * AppInfo.isUpdateVine is set, starts music, then layers VineView under VineDetailArea. VineView
 * reverses vineList and draws each entry with VineVineView, which reveals its vine, up to five
 * leaves and an optional flower on a timed schedule. A loop in VineView scrolls upward to follow
 * that reveal, sharing currentTargetIndex and vineViewHeight through the view model.
 * AppInfo.isUpdateVineAnimation chooses between the staged reveal and showing everything at once.
 */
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
import androidx.compose.runtime.State
import com.nortazo.moodlightnlp.ui.view.compose.uistate.analyze.vine.VineDetailUIState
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
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryDetailClassifyButtonClickEvent
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryDetailMusicButtonClickEvent
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.theme.colorOnBackgroundOfLight
import com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine.dialog.VineEventSelectDialog
import com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine.dialog.VineHistoryDialog
import com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine.dialog.VineIntroduceDialog
import com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine.dialog.VineLeafDetailDialog
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorMatrix
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryDetailHistoryButtonClickEvent
import kotlinx.coroutines.delay
import android.text.TextUtils
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.nortazo.moodlightnlp.data.model.analyze.vine.VineModel
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryDetailFlowerClickEvent
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.ui.view.compose.animation.VineFlowerLoadingAnimation
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import com.nortazo.moodlightnlp.data.model.analyze.vine.VineLeafModel

/**
 * Millisecond timings for the staged reveal: 400 for vine and flower growth, 2400 between one
 * vine's start and the next, 200 for a leaf fade and 100 for a label fade. The tweens and delays
 * further down write these same numbers as literals, so changing a timing means editing those
 * literals as well.
 */
private const val animationVineDuration = 400
private const val animationFlowerDuration = 400
private const val animationIntervalView = 2400
private const val animationLeafDuration = 200
private const val animationFlowerContentDuration = 100
private const val animationLeafContentDuration = 100

/**
 * Entry point for the screen. eventId, isIntoAnalyse and result reach the view model only on a
 * launch where AppInfo.isUpdateVine is true; otherwise the view model keeps the event and result
 * it already holds. result defaults to "0", the same value the event picker stores when it
 * switches events.
 */
@Composable
fun VineDetailScreen(
    viewModel: VineDetailViewModel = hiltViewModel(),
    eventId: Long,
    isIntoAnalyse: Boolean,
    result: String = "0"
) {
    //获取藤蔓动画数据
    LaunchedEffect(Unit) {
        // Cleared before anything loads. Vines composed after this take the immediate branch in
        // VineVineView, and the auto-scroll loop in VineView returns at once, unless other code
        // sets the flag to true.
        AppInfo.isUpdateVineAnimation = false
        // Only a launch that finds isUpdateVine set pushes the arguments into the view model and
        // refetches. The flag is cleared at the end of the block, so a later launch skips this
        // reload unless the flag is set again.
        if (AppInfo.isUpdateVine) {
            // Inside apply, the bare isUpdateVine assignment targets AppInfo's property. The id
            // and the result are stored before the two fetch calls, so those calls run after the
            // new values are in place.
            AppInfo.apply {
                viewModel.updateEventId(eventId)
                viewModel.isIntoAnalyse = isIntoAnalyse
                viewModel.updateResult(result)
                viewModel.getProfileResults()
                viewModel.getResultProfileFacts()
                isUpdateVine = false
            }
        }
        // Runs on every launch, inside or outside the guarded block, so the event list is
        // requested even when the profile data is not reloaded.
        viewModel.getFactsEventList()
    }

    //播放音乐
    DisposableEffect(Unit) {
        // Set to true on each entry, before initMusic. The flower click in VineVineView sets it
        // back to false just before navigating, so its value when the screen leaves depends on
        // whether it was left through a flower or by another route.
        AppInfo.isVineMusicRelease = true
        viewModel.initMusic()
        // As the last expression of the DisposableEffect block, VineDetailOnDispose has to return
        // the DisposableEffectResult, which holds the cleanup run when this screen leaves
        // composition.
        VineDetailOnDispose(viewModel)
    }

    LaunchedEffect(Unit) {
        // Keyed on Unit, so the exposure event is saved once each time the screen enters
        // composition, not on every recomposition.
        BurialPointController.saveBurialPointEvent(VineMemoryDetailExposureEvent())
    }

    // A Box draws its children in order: VineView first and VineDetailArea on top. The header
    // buttons therefore sit above the scrolling vine and receive touches first where the two
    // overlap.
    MoodLightNLPTheme {
        Box(modifier = Modifier.fillMaxSize()) {
            VineView(viewModel)
            VineDetailArea(viewModel)
        }
    }
}

// Reads the collected UI state and the music button's rotation.
private fun uiStateOf(state: State<VineDetailUIState>): VineDetailUIState = state.value

/**
 * Called during composition only while isMusicPlay is true, so the header recomposes on each spin
 * frame only while music plays. When music is off, the value is never read and the button rests at
 * 0 degrees.
 */
private fun rotationOf(rotation: State<Float>): Float = rotation.value

// Lays out the header row with the classify, music and back controls, and shows the dialogs
// driven by the view model.
@Composable
private fun VineDetailArea(model: VineDetailViewModel = hiltViewModel()) {
    // Kept as a State rather than destructured, and read through uiStateOf at each use. The click
    // lambdas below therefore see the value current at click time, not one captured when they were
    // created.
    val state = model.uiState.collectAsState()

    // Runs from 0 to 360 degrees every 2000 ms with linear easing, then restarts. Because 360 and
    // 0 look the same, each turn joins the next without a visible jump.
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
            // Shown once VineView reports a scroll offset above 200 px. The pill button in the
            // second row uses the opposite condition, so exactly one classify button is visible at
            // a time.
            if (uiStateOf(state).isShowClassifyInTop) {
                Surface(
                    modifier = Modifier.padding(start = 15.dp).size(40.dp).shadow(4.dp, CircleShape).clickable {
                        // Logs the click before opening the picker. This button and the pill below
                        // send the same event and open the same dialog.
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
            // Takes all leftover width, pushing the music and close buttons to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            // Music toggle spins while music is playing
            Surface(
                modifier = Modifier.padding(end = 15.dp).size(40.dp).shadow(4.dp, CircleShape)
                    .rotate(if (uiStateOf(state).isMusicPlay) rotationOf(rotation) else 0f)
                    .clickable {
                        // Both reads happen at click time, so the logged value and the update
                        // carry the same new state. For example, while music is playing, both
                        // receive false.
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
                        // Drawn after the icon inside the same Box, so the line lies on top of it.
                        // The -45 degree turn makes it run corner to corner.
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
            if (uiStateOf(state).isShowClassifyInTop.not()) {
                // A content-sized Box around the pill lets the unread dot align to the pill's
                // top-right corner instead of the row's.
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
                            // The label is a formatted string whose argument is the classify's own
                            // name resource; both are resolved from currentEventId.
                            Text(
                                text = stringResource(
                                    id = R.string.memory_vine_detail_button_event,
                                    stringResource(id = RecordClassify.judge(model.currentEventId).contentResId)
                                ), modifier = Modifier.padding(start = 5.dp), fontSize = 14.sp, fontWeight = FontWeight.Medium,
                                color = colorOnBackgroundOfLight
                            )
                        }
                    }
                    // A 10 dp dot in the primary colour, drawn over the pill's corner while
                    // isShowClassifyUnread is true.
                    if (uiStateOf(state).isShowClassifyUnread) {
                        Surface(
                            modifier = Modifier.align(Alignment.TopEnd).size(10.dp), shape = CircleShape,
                            color = MaterialTheme.colorScheme.primary, content = {})
                    }
                }
            }
        }
    }
    // The dialogs sit outside the Column, so they are not laid out with the header. Each one is
    // composed only while its uiState flag is true and closes by clearing that flag through
    // onDismissRequest.
    if (uiStateOf(state).isShowFactsEventDialog) {
        VineEventSelectDialog(
            selectEventId = model.currentEventId,
            onEventSelect = { eventId, hasUnread ->
                if (hasUnread) model.handleUnreadClassifyClick(eventId)
                else {
                    // Reached only for an event without unread content; an event with unread
                    // content goes to handleUnreadClassifyClick instead. The event id and a result
                    // of "0" are stored first, then profile results, facts and the event list are
                    // fetched. This is the same reload VineDetailScreen does on a flagged launch,
                    // plus the event list.
                    model.updateEventId(eventId)
                    model.updateResult("0")
                    model.getProfileResults()
                    model.getResultProfileFacts()
                    model.getFactsEventList()
                }
            },
            onDismissRequest = { model.showFactsEventDialog(false) },
            onIntroduceClick = { model.showIntroduceDialog(true) }
        )
    }
    // Picking a history entry stores its timestamp as the result and refetches only the facts for
    // it. The event id, profile results and event list stay as they were.
    if (uiStateOf(state).isShowHistoryDialog) {
        VineHistoryDialog(
            selectEventId = model.currentEventId,
            onHistorySelect = { timestamp ->
                model.updateResult(timestamp)
                model.getResultProfileFacts()
            },
            onDismissRequest = { model.showHistoryDialog(false) },
        )
    }
    // The dialog reads source, sourceId, memoryCreateDate and memory from the view model as it
    // composes. A leaf click passes that leaf's createDate, content, source and sourceId to
    // showLeafDetailDialog in the same call that passes true.
    if (uiStateOf(state).isShowLeafDetailDialog) {
        VineLeafDetailDialog(
            source = model.source,
            sourceId = model.sourceId,
            selectEventId = model.currentEventId,
            createDate = model.memoryCreateDate,
            memory = model.memory,
            onDismissRequest = { model.showLeafDetailDialog(false) },
        )
    }
    // Opened from the event picker's introduce action without closing the picker. Both flags can
    // therefore be true at once, and this dialog is composed after the picker.
    if (uiStateOf(state).isShowIntroduceDialog) {
        VineIntroduceDialog(onDismissRequest = { model.showIntroduceDialog(false) })
    }
}

/**
 * Scrollable body holding the reversed vine list stacked from the top, the classify seed and
 * shadow at the bottom, and an optional history link. Its effects keep the scroll position in step
 * with VineVineView's staged reveal and report the scroll offset back to the view model.
 */
@Composable
fun VineView(
    viewModel: VineDetailViewModel = hiltViewModel()
) {
    // 状态观察
    val state by viewModel.uiState.collectAsState()
    // 滚动状态
    val scrollState = rememberScrollState()
    // 监听藤蔓列表变化，自动滚动
    LaunchedEffect(viewModel.vineList) {
        // 重置为默认值
        viewModel.currentTargetIndex = 1
        // Each new list starts scrolled to the bottom, where the seed and the first-revealed vine
        // sit. currentTargetIndex is reset to 1, so the loop below waits one tick before
        // scrolling. The effect is keyed on vineList, so it reruns when the list changes. The
        // approximate vine height is maxValue divided by (size - 2), using integer pixels.
        scrollState.scrollTo(scrollState.maxValue)
        // 计算大概每个藤蔓的高度
        if (viewModel.vineList.size > 2) viewModel.vineViewHeight =
            scrollState.maxValue / (viewModel.vineList.size - 2)
    }
    // 启动藤蔓推进动画
    LaunchedEffect(AppInfo.isUpdateVineAnimation) {
        // Does nothing unless animation mode is on when the effect starts. Because the effect is
        // keyed on the flag, it restarts only if a recomposition sees a different value.
        if (!AppInfo.isUpdateVineAnimation) return@LaunchedEffect
        // The first tick comes 2400 ms in, the same moment the second vine from the bottom begins
        // its reveal in VineVineView.
        delay(2400)
        // Loops until the composable leaves composition, which cancels the coroutine.
        // animateScrollTo suspends for its 800 ms, so a tick that scrolls is followed by the next
        // one 3200 ms later, and a tick that does not scroll by one 2400 ms later.
        while (true) {
            // With two or fewer vines, vineViewHeight is never computed here and nothing scrolls;
            // currentTargetIndex then stays at 1.
            if (viewModel.vineList.isNotEmpty() && viewModel.vineList.size > 2) {
                // 滚动到动画的第三项开始滚动
                if (viewModel.currentTargetIndex >= 2 && viewModel.currentTargetIndex < viewModel.vineList.size) {
                    // currentTargetIndex counts vines from the bottom, and the target lies that
                    // vine's distance from the top times vineViewHeight. Example: five vines and a
                    // maxValue of 1320 px give a vineViewHeight of 1320 / 3 = 440. Indexes 2, 3
                    // and 4 then scroll to 880, 440 and 0. From index 5 on, nothing scrolls while
                    // the index keeps rising.
                    val reverseIndex = viewModel.vineList.size - 1 - viewModel.currentTargetIndex
                    val targetScroll = viewModel.vineViewHeight * reverseIndex
                    scrollState.animateScrollTo(
                        value = targetScroll,
                        animationSpec = tween(800)
                    )
                }

                // Incremented on every tick while there are more than two vines, including ticks
                // that skip scrolling, so index 1 only costs one interval.
                viewModel.currentTargetIndex++
            }
            delay(2400)
        }
    }
    // 监听滚动，决定是否展示顶部种子
    LaunchedEffect(scrollState.value) {
        // scrollState.value is read during composition, so each scroll change recomposes and
        // restarts this effect with the new value. Past 200 px from the top, the header swaps the
        // pill button for the compact one. Since the list starts scrolled to the bottom, a long
        // list begins in compact mode.
        viewModel.showClassifyInTop(scrollState.value > 200)
    }

    // While loading, only the effects above are registered and nothing is drawn. Those effects
    // keep running because they were set up before this return.
    if (state.isLoadingVineData) return
    // 主体
    Box(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        contentAlignment = Alignment.TopStart,
    ) {
        // 遍历藤蔓列表，增长藤蔓
        Box(
            modifier = Modifier.align(Alignment.BottomCenter).padding(top = 200.dp, bottom = 110.dp).wrapContentHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            // Reversal puts the last vineList entry at position 0, drawn at the top, and
            // vineList[0] at the last position, drawn lowest beside the seed. The key includes
            // currentEventId, so switching events discards every remembered visibility flag.
            // Within one event, the same index keeps its state, and only a changed vine restarts
            // its effect.
            viewModel.vineList.reversed().forEachIndexed { index, vineItem ->
                key(viewModel.currentEventId, index) {
                    VineVineView(
                        viewModel = viewModel,
                        vine = vineItem,
                        position = index
                    )
                }
            }
        }
        // 获取最底部的种子
        val classifyImageResId = RecordClassify.judge(viewModel.currentEventId).vineSeedImageResId
        // 创建 ColorMatrix，设置饱和度
        val saturation =  if (viewModel.vineList.isNotEmpty()) 1f else 0f // 0f 表示灰度，1f 表示原色
        // setToSaturation(0f) removes all colour, so with an empty list the seed is drawn in
        // greyscale. With any vine present, it keeps its original colours.
        val colorMatrix = ColorMatrix().apply {
            setToSaturation(saturation)
        }
        // 创建 ColorFilter
        val colorFilter = ColorFilter.colorMatrix(colorMatrix)

        // Drawn after the vines in the same Box, so the seed sits over the lowest stem. Its 80 dp
        // bottom padding lifts it above the shadow image.
        Image(
            painter = painterResource(id = classifyImageResId),
            contentDescription = "vine_seed",
            modifier = Modifier
                .padding(end = 15.dp, bottom = 80.dp)
                .size(100.dp)
                .align(Alignment.BottomCenter),
            colorFilter = colorFilter
        )
        // 底部阴影
        Image(
            painter = painterResource(id = R.drawable.image_vine_shadow),
            contentDescription = "vine_shadow",
            modifier = Modifier
                .padding(bottom = 50.dp)
                .align(Alignment.BottomCenter)
        )
        // 查看历史记录更多
        if (state.isShowHistoryButton)
            // Shown only while isShowHistoryButton is true. A click logs its event, then opens
            // VineHistoryDialog through the flag that VineDetailArea watches.
            Text(
                text = "查看更多",
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .align(Alignment.BottomCenter)
                    .alpha(0.3f)
                    .clickable {
                        // 埋点
                        BurialPointController.saveBurialPointEvent(VineMemoryDetailHistoryButtonClickEvent())
                        viewModel.showHistoryDialog(true)
                          },
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp
            )
    }
}

/**
 * Draws one vine with up to five leaves, a text label for each non-empty leaf, and an optional
 * flower with its card. Every part has a remembered visibility flag that drives an animated alpha
 * or scale. LaunchedEffect(vine) either turns all flags on at once or turns them on in a timed
 * sequence, delayed by the vine's distance from the bottom.
 */
@Composable
private fun VineVineView(
    viewModel: VineDetailViewModel = hiltViewModel(),
    vine: VineModel,
    position: Int,
) {
    //树藤蔓动画
    //初始化树藤蔓是否可见
    var vineVisible by remember {
        // All flags start false. The reset in LaunchedEffect(vine) matters when a new vine arrives
        // in a slot whose flags are already true.
        mutableStateOf(false)
    }

    //初始化第一片树藤蔓叶子是否可见
    var leafOneVisible by remember {
        mutableStateOf(false)
    }
    //初始化第二片树藤蔓叶子是否可见
    var leafTwoVisible by remember {
        mutableStateOf(false)
    }
    //初始化第三片树藤蔓叶子是否可见
    var leafThreeVisible by remember {
        mutableStateOf(false)
    }
    //初始化第四片树藤蔓叶子是否可见
    var leafFourVisible by remember {
        mutableStateOf(false)
    }
    //初始化第五片树藤蔓叶子是否可见
    var leafFiveVisible by remember {
        mutableStateOf(false)
    }

    // 树花动画
    //初始化树花是否可见
    var flowerVisible by remember {
        mutableStateOf(false)
    }

    //树藤蔓透明度
    val vineAlpha by animateFloatAsState(
        targetValue = if (vineVisible) 1f else 0f,
        animationSpec = tween(400),
        label = "contentOneFirstAlpha"
    )

    // Applied only in animation mode, inside the vine image's graphicsLayer. Outside that mode,
    // the vine keeps full height and only fades in.
    val vineScaleY by animateFloatAsState(
        targetValue = if (vineVisible) 1f else 0f,
        animationSpec = tween(durationMillis = 400, easing = FastOutSlowInEasing),
        label = "vineGrowthProgress"
    )

    // animateFloatAsState starts from the value of its first target, which is 0 because every flag
    // starts false. Even the immediate branch therefore gives each leaf a 200 ms fade rather than
    // a hard cut.
    val leafOneAlpha by animateFloatAsState(
        targetValue = if (leafOneVisible) 1f else 0f,
        animationSpec = tween(200),
        label = "contentOneSecondAlpha"
    )

    // Leaves two to five repeat the same 200 ms fade; only their flags differ.
    val leafTwoAlpha by animateFloatAsState(
        targetValue = if (leafTwoVisible) 1f else 0f,
        animationSpec = tween(200),
        label = "contentOneSecondAlpha"
    )

    val leafThreeAlpha by animateFloatAsState(
        targetValue = if (leafThreeVisible) 1f else 0f,
        animationSpec = tween(200),
        label = "contentOneSecondAlpha"
    )

    val leafFourAlpha by animateFloatAsState(
        targetValue = if (leafFourVisible) 1f else 0f,
        animationSpec = tween(200),
        label = "contentOneSecondAlpha"
    )

    val leafFiveAlpha by animateFloatAsState(
        targetValue = if (leafFiveVisible) 1f else 0f,
        animationSpec = tween(200),
        label = "contentOneSecondAlpha"
    )

    // The flower's fade and its scale both take 400 ms, the same wait LaunchedEffect(vine) leaves
    // before showing the flower card.
    val flowerAlpha by animateFloatAsState(
        targetValue = if (flowerVisible) 1f else 0f,
        animationSpec = tween(400),
        label = "contentOneSecondAlpha"
    )

    // Like vineScaleY, this is applied only in animation mode, and it scales about the flower's
    // centre.
    val flowerScale by animateFloatAsState(
        targetValue = if (flowerVisible) 1f else 0f,
        animationSpec = tween(durationMillis = 400, easing = FastOutSlowInEasing),
        label = "flowerGrowth"
    )

    //树藤蔓叶子内容动画
    //初始化树藤蔓内容是否可见
    var leafContentOneVisible by remember {
        // In the staged sequence, each label flag turns on 200 ms after its leaf flag, so a label
        // fades in once its leaf has finished fading.
        mutableStateOf(false)
    }
    var leafContentTwoVisible by remember {
        mutableStateOf(false)
    }
    var leafContentThreeVisible by remember {
        mutableStateOf(false)
    }
    var leafContentFourVisible by remember {
        mutableStateOf(false)
    }
    var leafContentFiveVisible by remember {
        mutableStateOf(false)
    }
    //树花内容是否可见
    var flowerContentVisible by remember {
        mutableStateOf(false)
    }

    //树藤蔓内容透明度
    val contentOneAlpha by animateFloatAsState(
        targetValue = if (leafContentOneVisible) 1f else 0f,
        animationSpec = tween(100),
        label = "contentOneSecondAlpha"
    )

    // Labels fade over 100 ms, the same as the pause before the next leaf appears. Each label
    // therefore finishes just as the next leaf starts.
    val contentTwoAlpha by animateFloatAsState(
        targetValue = if (leafContentTwoVisible) 1f else 0f,
        animationSpec = tween(100),
        label = "contentOneSecondAlpha"
    )

    val contentThreeAlpha by animateFloatAsState(
        targetValue = if (leafContentThreeVisible) 1f else 0f,
        animationSpec = tween(100),
        label = "contentOneSecondAlpha"
    )

    val contentFourAlpha by animateFloatAsState(
        targetValue = if (leafContentFourVisible) 1f else 0f,
        animationSpec = tween(100),
        label = "contentOneSecondAlpha"
    )

    val contentFiveAlpha by animateFloatAsState(
        targetValue = if (leafContentFiveVisible) 1f else 0f,
        animationSpec = tween(100),
        label = "contentOneSecondAlpha"
    )

    //树花内容透明度
    val flowerContentAlpha by animateFloatAsState(
        targetValue = if (flowerContentVisible) 1f else 0f,
        animationSpec = tween(100),
        label = "contentOneSecondAlpha"
    )

    //树花飘动的动画，左右飘动
    val offsetX = rememberInfiniteTransition(label = "horizontalMove") //创建一个无限循环动画
    //动画过程：1.- 左 2. 中 3. 右 4. 中
    val flowerOffset by offsetX.animateFloat(
        initialValue = 8f / 4,
        targetValue = -8f / 4,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 2000, // 移动所需时间（毫秒）
                easing = FastOutSlowInEasing
            ),
            //无限循环模式，起始点初始化为中点，过程为"3右 -> 4中 -> 1左"
            repeatMode = RepeatMode.Reverse,// 使动画在两个状态间往返
            initialStartOffset = StartOffset(0)
        ),
        label = "offsetX"
    )
    //树藤蔓叶子摇晃动画
    //左右摇摆1：1.初 2.右 3.初 4.左
    val leafOneMove = rememberInfiniteTransition(label = "swing") //创建一个无限循环动画
    // The flower offset above sweeps between 2 and -2, later used as dp, over 2000 ms each way.
    // The swing values are angles in degrees fed to rotationZ. Each leaf has its own range and
    // period (3000, 4000, 3000, 2000 and 3000 ms), so the five leaves drift out of step instead of
    // swaying together.
    val leafOneSwing by leafOneMove.animateFloat(
        initialValue = -3f,
        targetValue = 4f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 3000, // 移动所需时间（毫秒）
                easing = FastOutSlowInEasing
            ),
            //无限循环模式，起始点初始化为初始点，过程为"1初 -> 2右 -> 3初 -> 4左"
            repeatMode = RepeatMode.Reverse,// 使动画在两个状态间往返
            initialStartOffset = StartOffset(0)
        ),
        label = "rotation"
    )

    //左右摇摆2：1.初 2.右 3.初 4.左
    val leafTwoMove = rememberInfiniteTransition(label = "swing") //创建一个无限循环动画
    val leafTwoSwing by leafTwoMove.animateFloat(
        initialValue = -4f,
        targetValue = 4f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 4000, // 移动所需时间（毫秒）
                easing = FastOutSlowInEasing
            ),
            //无限循环模式，起始点初始化为初始点，过程为"1初 -> 2右 -> 3初 -> 4左"
            repeatMode = RepeatMode.Reverse,// 使动画在两个状态间往返
            initialStartOffset = StartOffset(0)
        ),
        label = "rotation"
    )

    //左右摇摆3：1.初 2.右 3.初 4.左
    val leafThreeMove = rememberInfiniteTransition(label = "swing") //创建一个无限循环动画
    val leafThreeSwing by leafThreeMove.animateFloat(
        initialValue = -4f,
        targetValue = 5f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 3000, // 移动所需时间（毫秒）
                easing = FastOutSlowInEasing
            ),
            //无限循环模式，起始点初始化为初始点，过程为"1初 -> 2右 -> 3初 -> 4左"
            repeatMode = RepeatMode.Reverse,// 使动画在两个状态间往返
            initialStartOffset = StartOffset(0)
        ),
        label = "rotation"
    )
    //左右摇摆4：1.初 2.右 3.初 4.左
    val leafFourMove = rememberInfiniteTransition(label = "swing") //创建一个无限循环动画
    val leafFourSwing by leafFourMove.animateFloat(
        initialValue = -3f,
        targetValue = 4f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 2000, // 移动所需时间（毫秒）
                easing = FastOutSlowInEasing
            ),
            //无限循环模式，起始点初始化为初始点，过程为"1初 -> 2右 -> 3初 -> 4左"
            repeatMode = RepeatMode.Reverse,// 使动画在两个状态间往返
            initialStartOffset = StartOffset(0)
        ),
        label = "rotation"
    )
    //左右摇摆5：1.初 2.右 3.初 4.左
    val leafFiveMove = rememberInfiniteTransition(label = "swing") //创建一个无限循环动画
    val leafFiveSwing by leafFiveMove.animateFloat(
        initialValue = -5f,
        targetValue = 5f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 3000, // 移动所需时间（毫秒）
                easing = FastOutSlowInEasing
            ),
            //无限循环模式，起始点初始化为初始点，过程为"1初 -> 2右 -> 3初 -> 4左"
            repeatMode = RepeatMode.Reverse,// 使动画在两个状态间往返
            initialStartOffset = StartOffset(0)
        ),
        label = "rotation"
    )

    // Reruns whenever vine changes. In animation mode, every flag is first reset to false so a
    // reused slot starts hidden. The coroutine then waits (size - 1 - position) × 2400 ms. With
    // four vines, the bottom one (position 3) starts at once and the top one (position 0) after
    // 7200 ms. Outside animation mode, all flags go true and the effect ends.
    LaunchedEffect(vine) {
        if (AppInfo.isUpdateVineAnimation) {
            //更新时播放动画
            //首先关闭树藤蔓可见
            vineVisible = false
            //树藤蔓叶子也关闭
            leafOneVisible = false
            leafTwoVisible = false
            leafThreeVisible = false
            leafFourVisible = false
            leafFiveVisible = false
            //树花也关闭
            flowerVisible = false

            //树藤蔓叶子内容关闭
            leafContentOneVisible = false
            leafContentTwoVisible = false
            leafContentThreeVisible = false
            leafContentFourVisible = false
            leafContentFiveVisible = false
            //树花内容也关闭
            flowerContentVisible = false

            // Distance from the bottom of the drawn stack, since position indexes the reversed
            // list.
            val needDelaySize = viewModel.vineList.size - 1 - position

            delay(needDelaySize * 2400L)
        } else {
            //未更新时不播放动画

            //直接打开树藤蔓可见
            vineVisible = true
            //直接打开树藤蔓叶子
            leafOneVisible = true
            leafTwoVisible = true
            leafThreeVisible = true
            leafFourVisible = true
            leafFiveVisible = true
            //直接打开树花
            flowerVisible = true

            //直接打开树藤蔓叶子内容
            leafContentOneVisible = true
            leafContentTwoVisible = true
            leafContentThreeVisible = true
            leafContentFourVisible = true
            leafContentFiveVisible = true
            //直接打开树花内容
            flowerContentVisible = true

            // Returning here skips the staged sequence below.
            return@LaunchedEffect
        }

        //最新的一条树藤蔓先生成前两片树叶，再打开树藤蔓
        if (position != viewModel.vineList.size - 1) {
            vineVisible = true

            //滞后生成树藤蔓
            delay(400)

            leafOneVisible = true
            //生成第一片树叶
            delay(200)
            //生成第一片树叶内容
            leafContentOneVisible = true
            //滞后生成树第二片树叶
            delay(100)
            leafTwoVisible = true

            //生成第二片树叶
            delay(200)
            //生成第二片树叶内容
            leafContentTwoVisible = true

            //滞后生成树第三片树叶
            delay(100)
        } else {
            leafOneVisible = true

            //生成第一片树叶
            delay(200)
            //生成第一片树叶内容
            leafContentOneVisible = true
            //滞后生成树第二片树叶
            delay(100)
            leafTwoVisible = true

            //生成第二片树叶
            delay(200)
            //生成第二片树叶内容
            leafContentTwoVisible = true
            delay(100)
            vineVisible = true
            delay(400)
        }

        // Timeline from here, in ms after leaf three: label 200, leaf four 300, label 500, leaf
        // five 600, label 800, flower 900, flower card 1300, end 1400. Adding the 1000 ms before,
        // a vine's sequence lasts 2400 ms, the gap between one vine's start and the next. Flags
        // for leaves past leafList's size, or for a missing flower, are still set but nothing
        // reads them.
        leafThreeVisible = true

        delay(200)
        //生成第三片树叶内容
        leafContentThreeVisible = true

        //滞后生成树第四片树叶
        delay(100)
        leafFourVisible = true

        delay(200)
        //生成第四片树叶内容
        leafContentFourVisible = true

        //滞后生成树第五片树叶
        delay(100)
        leafFiveVisible = true

        delay(200)
        //生成第五片树叶内容
        leafContentFiveVisible = true

        //滞后生成树花
        delay(100)
        flowerVisible = true

        delay(400)

        //生成树花内容
        flowerContentVisible = true
        //滞后生成树花动画
        delay(100)
    }

    // Counting from the bottom, the first vine is drawn as is, the second mirrored, the third as
    // is, and so on.
    val isFlip =
        (viewModel.vineList.size - 1 - position) % 2 == 1
    // Each vine is pushed down 220 dp per step of position inside the shared parent Box. Its
    // drawing is 30 dp of padding plus a 260 dp image, so neighbouring vines overlap vertically.
    val margin = (220 * position)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = margin.dp)
            .graphicsLayer {
                // A whole-layer scaleX of -1 mirrors the vine and everything in it around the
                // layer's centre. translationX is in pixels: 10 one way when mirrored, 10 the
                // other way when not.
                if (isFlip) {
                    scaleX = -1f
                    translationX = 10f
                } else {
                    scaleX = 1f
                    translationX = -10f
                }
            }
    ) {
        Box(
            modifier = Modifier
                .padding(top = 30.dp)
                .align(Alignment.Center)
                .height(260.dp)
        ) {
            Image(
                painter = painterResource(
                    RecordClassify.judge(viewModel.currentEventId).vineVineImageResId
                ),
                contentDescription = "vine_vine",
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(vineAlpha)
                    .graphicsLayer {
                        // Growth scaling is skipped outside animation mode. The bottom-centre
                        // pivot makes the stem grow upward from its base.
                        if (AppInfo.isUpdateVineAnimation) {
                            scaleY = vineScaleY
                        }
                        transformOrigin = TransformOrigin(
                            pivotFractionX = 0.5f,
                            pivotFractionY = 1f
                        )
                    },
                contentScale = ContentScale.FillHeight,
            )
        }

        // Leaves are nested by count: the leaf at index n is drawn only when leafList has at least
        // n + 1 entries, and entries past the fifth are never drawn. A leaf image appears whatever
        // its content. Its label and click act only when TextUtils.isEmpty is false, that is, when
        // content is neither null nor empty.
        if (vine.leafList.size >= 1) {
            // The bottom vine places its first two leaves and labels at different offsets from
            // those on the other vines.
            if (position == viewModel.vineList.size - 1) {
                if (!TextUtils.isEmpty(vine.leafList[0].content)) {
                    //第0片树叶
                    VineLeafContentView(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 30.dp, end = 180.dp)
                            .graphicsLayer {
                                // A label's own scaleX of -1 undoes the parent's mirroring, so on
                                // flipped vines its text still reads left to right.
                                if (isFlip) {
                                    scaleX = -1f
                                } else {
                                    scaleX = 1f
                                }
                            }
                            .alpha(contentOneAlpha)
                            .clickable {
                                // The click passes true with the leaf's createDate and its
                                // content, source and sourceId, using empty strings for nulls. The
                                // dialog in VineDetailArea then reads these back from the view
                                // model.
                                viewModel.showLeafDetailDialog(
                                    true,
                                    vine.leafList[0].createDate,
                                    vine.leafList[0].content ?: "",
                                    vine.leafList[0].source ?: "",
                                    vine.leafList[0].sourceId ?: ""
                                )
                            },
                        content = vine.leafList[0].content ?: ""
                    )
                }

                // The sway rotation pivots on the image's bottom-right corner and wraps the fixed
                // -35 degree tilt. The leaf therefore swings about that corner while keeping its
                // tilt.
                Image(
                    painter = painterResource(
                        RecordClassify.judge(viewModel.currentEventId).vineLeafImageResId
                    ),
                    contentDescription = "vine_vine",
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 20.dp, end = 55.dp)
                        .size(100.dp)
                        .graphicsLayer(
                            rotationZ = leafOneSwing,
                            transformOrigin = TransformOrigin(
                                pivotFractionX = 1f,
                                pivotFractionY = 1f
                            )
                        )
                        .rotate(-35f)
                        .alpha(leafOneAlpha)
                        .clickable {
                            // Tapping a leaf with empty content does nothing.
                            if (!TextUtils.isEmpty(vine.leafList[0].content)) {
                                viewModel.showLeafDetailDialog(
                                    true,
                                    vine.leafList[0].createDate,
                                    vine.leafList[0].content ?: "",
                                    vine.leafList[0].source ?: "",
                                    vine.leafList[0].sourceId ?: ""
                                )
                            }
                        }
                )
            } else {
                if (!TextUtils.isEmpty(vine.leafList[0].content)) {
                    VineLeafContentView(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 60.dp, end = 180.dp)
                            .graphicsLayer {
                                if (isFlip) {
                                    scaleX = -1f
                                } else {
                                    scaleX = 1f
                                }
                            }
                            .alpha(contentOneAlpha)
                            .clickable {
                                viewModel.showLeafDetailDialog(
                                    true,
                                    vine.leafList[0].createDate,
                                    vine.leafList[0].content ?: "",
                                    vine.leafList[0].source ?: "",
                                    vine.leafList[0].sourceId ?: ""
                                )
                            },
                        content = vine.leafList[0].content ?: ""
                    )
                }

                //第0片树叶
                Image(
                    painter = painterResource(
                        RecordClassify.judge(viewModel.currentEventId).vineLeafImageResId
                    ),
                    contentDescription = "vine_vine",
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 10.dp, end = 80.dp)
                        .size(100.dp)
                        .graphicsLayer(
                            rotationZ = leafOneSwing,
                            transformOrigin = TransformOrigin(
                                pivotFractionX = 1f,
                                pivotFractionY = 1f
                            )
                        )
                        .graphicsLayer {
                            // This layer mirrors only the leaf image, so it faces the other way
                            // from the bottom vine's first leaf before its 55 degree tilt.
                            scaleX = -1f
                        }
                        .rotate(55f)
                        .alpha(leafOneAlpha)
                        .clickable {
                            if (!TextUtils.isEmpty(vine.leafList[0].content)) {
                                viewModel.showLeafDetailDialog(
                                    true,
                                    vine.leafList[0].createDate,
                                    vine.leafList[0].content ?: "",
                                    vine.leafList[0].source ?: "",
                                    vine.leafList[0].sourceId ?: ""
                                )
                            }
                        }
                )
            }

            if (vine.leafList.size >= 2) {
                //第1片树叶
                if (position == viewModel.vineList.size - 1) {
                    if (!TextUtils.isEmpty(vine.leafList[1].content)) {
                        //第1片树叶
                        VineLeafContentView(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(bottom = 20.dp, start = 180.dp)
                                .graphicsLayer {
                                    if (isFlip) {
                                        scaleX = -1f
                                    } else {
                                        scaleX = 1f
                                    }
                                }
                                .alpha(contentTwoAlpha)
                                .clickable {
                                    viewModel.showLeafDetailDialog(
                                        true,
                                        vine.leafList[1].createDate,
                                        vine.leafList[1].content ?: "",
                                        vine.leafList[1].source ?: "",
                                        vine.leafList[1].sourceId ?: ""
                                    )
                                },
                            content = vine.leafList[1].content ?: ""
                        )
                    }

                    // Leaf two pivots on its bottom-left corner (pivotFractionX 0), unlike leaf
                    // one's bottom-right pivot.
                    Image(
                        painter = painterResource(
                            RecordClassify.judge(viewModel.currentEventId).vineLeafImageResId
                        ),
                        contentDescription = "vine_vine",
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 10.dp, start = 60.dp)
                            .size(80.dp)
                            .graphicsLayer(
                                rotationZ = leafTwoSwing,
                                transformOrigin = TransformOrigin(
                                    pivotFractionX = 0f,
                                    pivotFractionY = 1f
                                )
                            )
                            .rotate(55f)
                            .alpha(leafTwoAlpha)
                            .clickable {
                                if (!TextUtils.isEmpty(vine.leafList[1].content)) {
                                    viewModel.showLeafDetailDialog(
                                        true,
                                        vine.leafList[1].createDate,
                                        vine.leafList[1].content ?: "",
                                        vine.leafList[1].source ?: "",
                                        vine.leafList[1].sourceId ?: ""
                                    )
                                }
                            }
                    )
                } else {
                    // On the other vines, leaf two's label and image are centred in the box and
                    // pushed right by start padding, rather than anchored at the bottom.
                    if (!TextUtils.isEmpty(vine.leafList[1].content)) {
                        //第1片树叶
                        VineLeafContentView(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .padding(top = 140.dp, start = 240.dp)
                                .graphicsLayer {
                                    if (isFlip) {
                                        scaleX = -1f
                                    } else {
                                        scaleX = 1f
                                    }
                                }
                                .alpha(contentTwoAlpha)
                                .clickable {
                                    viewModel.showLeafDetailDialog(
                                        true,
                                        vine.leafList[1].createDate,
                                        vine.leafList[1].content ?: "",
                                        vine.leafList[1].source ?: "",
                                        vine.leafList[1].sourceId ?: ""
                                    )
                                },
                            content = vine.leafList[1].content ?: ""
                        )
                    }

                    //第1片树叶
                    Image(
                        painter = painterResource(
                            RecordClassify.judge(viewModel.currentEventId).vineLeafImageResId
                        ),
                        contentDescription = "vine_vine",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(top = 90.dp, start = 200.dp)
                            .size(90.dp)
                            .graphicsLayer(
                                rotationZ = leafTwoSwing,
                                transformOrigin = TransformOrigin(
                                    pivotFractionX = 0f,
                                    pivotFractionY = 1f
                                )
                            )
                            .rotate(55f)
                            .alpha(leafTwoAlpha)
                            .clickable {
                                if (!TextUtils.isEmpty(vine.leafList[1].content)) {
                                    viewModel.showLeafDetailDialog(
                                        true,
                                        vine.leafList[1].createDate,
                                        vine.leafList[1].content ?: "",
                                        vine.leafList[1].source ?: "",
                                        vine.leafList[1].sourceId ?: ""
                                    )
                                }
                            }
                    )
                }

                // Leaves three to five use the same offsets on every vine, including the bottom
                // one.
                if (vine.leafList.size >= 3) {
                    if (!TextUtils.isEmpty(vine.leafList[2].content)) {
                        //第2片树叶
                        VineLeafContentView(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .padding(top = 50.dp, end = 220.dp)
                                .graphicsLayer {
                                    if (isFlip) {
                                        scaleX = -1f
                                    } else {
                                        scaleX = 1f
                                    }
                                }
                                .alpha(contentThreeAlpha)
                                .clickable {
                                    viewModel.showLeafDetailDialog(
                                        true,
                                        vine.leafList[2].createDate,
                                        vine.leafList[2].content ?: "",
                                        vine.leafList[2].source ?: "",
                                        vine.leafList[2].sourceId ?: ""
                                    )
                                },
                            content = vine.leafList[2].content ?: ""
                        )
                    }

                    //第2片树叶
                    Image(
                        painter = painterResource(
                            RecordClassify.judge(viewModel.currentEventId).vineLeafImageResId
                        ),
                        contentDescription = "vine_vine",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(bottom = 10.dp, end = 170.dp)
                            .size(90.dp)
                            .graphicsLayer(
                                rotationZ = leafThreeSwing,
                                transformOrigin = TransformOrigin(
                                    pivotFractionX = 1f,
                                    pivotFractionY = 1f
                                )
                            )
                            .graphicsLayer {
                                // Mirrored like leaf one on the upper vines, with a bottom-right
                                // pivot.
                                scaleX = -1f
                            }
                            .rotate(55f)
                            .alpha(leafThreeAlpha)
                            .clickable {
                                if (!TextUtils.isEmpty(vine.leafList[2].content)) {
                                    viewModel.showLeafDetailDialog(
                                        true,
                                        vine.leafList[2].createDate,
                                        vine.leafList[2].content ?: "",
                                        vine.leafList[2].source ?: "",
                                        vine.leafList[2].sourceId ?: ""
                                    )
                                }
                            }
                    )

                    // Leaf four, at index 3, swings with leafFourSwing, the quickest of the five
                    // at 2000 ms each way.
                    if (vine.leafList.size >= 4) {
                        if (!TextUtils.isEmpty(vine.leafList[3].content)) {
                            //第3片树叶
                            VineLeafContentView(
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .padding(top = 60.dp, start = 200.dp)
                                    .graphicsLayer {
                                        if (isFlip) {
                                            scaleX = -1f
                                        } else {
                                            scaleX = 1f
                                        }
                                    }
                                    .alpha(contentFourAlpha)
                                    .clickable {
                                        viewModel.showLeafDetailDialog(
                                            true,
                                            vine.leafList[3].createDate,
                                            vine.leafList[3].content ?: "",
                                            vine.leafList[3].source ?: "",
                                            vine.leafList[3].sourceId ?: ""
                                        )
                                    },
                                content = vine.leafList[3].content ?: ""
                            )
                        }

                        //第3片树叶
                        Image(
                            painter = painterResource(
                                RecordClassify.judge(viewModel.currentEventId).vineLeafImageResId
                            ),
                            contentDescription = "vine_vine",
                            modifier = Modifier
                                .align(Alignment.Center)
                                .padding(top = 20.dp, start = 105.dp)
                                .size(100.dp)
                                .graphicsLayer(
                                    rotationZ = leafFourSwing,
                                    transformOrigin = TransformOrigin(
                                        pivotFractionX = 0f,
                                        pivotFractionY = 1f
                                    )
                                )
                                .rotate(55f)
                                .alpha(leafFourAlpha)
                                .clickable {
                                    if (!TextUtils.isEmpty(vine.leafList[3].content)) {
                                        viewModel.showLeafDetailDialog(
                                            true,
                                            vine.leafList[3].createDate,
                                            vine.leafList[3].content ?: "",
                                            vine.leafList[3].source ?: "",
                                            vine.leafList[3].sourceId ?: ""
                                        )
                                    }
                                }
                        )

                        // Leaf five, at index 4, is aligned to the top of the vine box rather than
                        // its centre.
                        if (vine.leafList.size >= 5) {
                            if (!TextUtils.isEmpty(vine.leafList[4].content)) {
                                //第4片树叶
                                VineLeafContentView(
                                    modifier = Modifier
                                        .align(Alignment.TopCenter)
                                        .padding(top = 120.dp, start = 190.dp)
                                        .graphicsLayer {
                                            if (isFlip) {
                                                scaleX = -1f
                                            } else {
                                                scaleX = 1f
                                            }
                                        }
                                        .alpha(contentFiveAlpha)
                                        .clickable {
                                            viewModel.showLeafDetailDialog(
                                                true,
                                                vine.leafList[4].createDate,
                                                vine.leafList[4].content ?: "",
                                                vine.leafList[4].source ?: "",
                                                vine.leafList[4].sourceId ?: ""
                                            )
                                        },
                                    content = vine.leafList[4].content ?: ""
                                )
                            }

                            //第4片树叶
                            Image(
                                painter = painterResource(
                                    RecordClassify.judge(viewModel.currentEventId).vineLeafImageResId
                                ),
                                contentDescription = "vine_vine",
                                modifier = Modifier
                                    .align(Alignment.TopCenter)
                                    .padding(top = 70.dp, start = 110.dp)
                                    .size(80.dp)
                                    .graphicsLayer(
                                        rotationZ = leafFiveSwing,
                                        transformOrigin = TransformOrigin(
                                            pivotFractionX = 0f,
                                            pivotFractionY = 1f
                                        )
                                    )
                                    .rotate(55f)
                                    .alpha(leafFiveAlpha)
                                    .clickable {
                                        if (!TextUtils.isEmpty(vine.leafList[4].content)) {
                                            viewModel.showLeafDetailDialog(
                                                true,
                                                vine.leafList[4].createDate,
                                                vine.leafList[4].content ?: "",
                                                vine.leafList[4].source ?: "",
                                                vine.leafList[4].sourceId ?: ""
                                            )
                                        }
                                    }
                            )
                        }
                    }
                }
            }
        }

        // A vine without a flower draws neither the card nor the flower.
        if (vine.flower != null) {
            val flowerDate = vine.flower.date
            val flowerContent = vine.flower.content

            // Shared by the card and the flower image. It logs the click and clears
            // isVineMusicRelease. It then navigates to the analysis route with the current event
            // id and result and the flower's id, profileLike and createTime. Finally it asks the
            // view model to mark this flower as read by its id.
            val clickListener = {
                val event = VineMemoryDetailFlowerClickEvent()
                BurialPointController.saveBurialPointEvent(event)

                //将音乐播放更新为等待播放状态
                AppInfo.isVineMusicRelease = false

                //查看树花
                NavigationManager.navigate(
                    NavigationPathManager.Analyze.vineAnalysePath(
                        viewModel.currentEventId,
                        viewModel.result,
                        vine.flower.id,
                        vine.flower.profileLike,
                        vine.flower.createTime,
                    )
                )
                //更新树花为已读状态
                viewModel.dealUnreadData(vine.flower.id)
            }

            // The card fades in with flowerContentAlpha, 400 ms after the flower itself. It is
            // counter-mirrored like the leaf labels, so its text reads normally on flipped vines.
            VineFlowerContentView(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 20.dp, start = 220.dp)
                    .graphicsLayer {
                        if (isFlip) {
                            scaleX = -1f
                        } else {
                            scaleX = 1f
                        }
                    }
                    .alpha(flowerContentAlpha)
                    .clickable {
                        clickListener()
                    },
                date = flowerDate,
                content = flowerContent,
                isFlip = isFlip
            )

            // The flower sways sideways by flowerOffset in dp, fades with flowerAlpha, and scales
            // from its centre only in animation mode. 200.dp and !isUserRead are passed
            // positionally; the last argument is true while the flower is unread.
            VineFlowerLoadingAnimation(
                RecordClassify.judge(viewModel.currentEventId).vineFlowerImageResId,
                Modifier
                    .align(Alignment.TopCenter)
                    .offset(x = flowerOffset.dp, y = 0.dp)
                    .alpha(flowerAlpha)
                    .graphicsLayer {
                        if (AppInfo.isUpdateVineAnimation) {
                            scaleX = flowerScale
                            scaleY = flowerScale
                        }
                        transformOrigin = TransformOrigin.Center
                    }
                    .clickable {
                        clickListener()
                    },
                200.dp,
                !vine.flower.isUserRead
            )
        }
    }
}

/**
 * A 30 dp pill showing a leaf's text. Text longer than 8 characters is cut to its first 8 plus
 * "...": an 11-character note shows 8 characters and the ellipsis, while an 8-character note shows
 * unchanged. length and take count UTF-16 units, so a surrogate pair counts as two.
 */
@Composable
private fun VineLeafContentView(modifier: Modifier=Modifier, content:String) {
    Surface(modifier=modifier.height(30.dp),
        shape = RoundedCornerShape(15.dp),
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp,MaterialTheme.colorScheme.outlineVariant)){
        Box(modifier=Modifier
            .padding(horizontal = 10.dp),
            contentAlignment = Alignment.Center){
            androidx.compose.material3.Text(text = if(content.length>8) content.take(8)+"..." else content,
                modifier= Modifier.alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 8.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 8.sp
            )
        }
    }
}

// Flower content card: shows a date, a body text and a report label inside a bordered surface.
@Composable
private fun VineFlowerContentView(
    modifier: Modifier = Modifier,
    date: String,
    content: String,
    isFlip: Boolean = false
){
    val shape = RoundedCornerShape(20.dp)
    // The card fill is primaryContainer at 30% alpha, so whatever is drawn behind the card shows
    // through.
    val color = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f)
    val stroke = BorderStroke(2.dp, MaterialTheme.colorScheme.outlineVariant)
    Surface(
        modifier = modifier,
        shape = shape,
        color = color,
        border = stroke
    ){
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Date line at half opacity above the content; a line height equal to the font size
            // keeps the small lines tight.
            Text(
                text = date,
                modifier = Modifier.alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 10.sp,
                lineHeight = 10.sp
            )
            Text(
                text = content,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
            // A fixed report label in the primary colour closes the card. The whole card is the
            // click target set by the caller's modifier.
            Text(
                text = stringResource(R.string.memory_vine_detail_flower_report),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 9.sp,
                lineHeight = 9.sp
            )
        }
    }
}
