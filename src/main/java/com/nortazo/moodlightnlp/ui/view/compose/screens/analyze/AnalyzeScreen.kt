/*
 * Draws the analyze tab: a top bar with a settings shortcut layered over a vertically scrolling
 * column of insight cards for the memory vine, the weekly letter, a random past record and the
 * yearly flip book. The vine, letter and random-record cards each call hiltViewModel() under the
 * same ViewModel store owner, so they read one shared AnalyzeViewModel instance, and each of them
 * primes it from a LaunchedEffect on first composition. A tap on any card in the list first saves
 * a burial point event and then asks NavigationManager to navigate, in that order. Most cards use
 * the rounded, bordered, shadowed CardContainer shell, while the vine and flip book cards build
 * their own surfaces with infinite animations and colour filters.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze

import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.SettingButtonClickEvent
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.remember
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.domain.local.AppInfo
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.InsightCardClickEvent
import com.nortazo.moodlightnlp.ui.view.compose.background.BlurColorBackground
import com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook.YearlyFlipBookPopup
import com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook.isEligibleForYearlyFlipBook
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.AnalyzeViewModel
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.text.style.TextAlign
import com.nortazo.moodlightnlp.AppStateMonitor
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.Canvas
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toArgb

/**
 * Fills the width given by the caller with the theme background; the caller's modifier decides the
 * height and any outer padding, while MenuList inside fills whatever size results.
 */
@Composable
fun AnalyzeScreen(modifier: Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart
    ) {
        // MenuList is placed first and TopBar second, so the bar draws on top of the scrolling
        // cards and the cards pass underneath it while scrolling.
        MenuList()
        TopBar()
    }
}

/**
 * Title row whose background fades from the surface colour at its top to transparent at its
 * bottom, so a card scrolled under it blends into the bar instead of ending at a hard edge.
 */
@Composable
private fun TopBar() {
    Row(
        modifier = Modifier
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        MaterialTheme.colorScheme.surface,
                        Color.Transparent
                    )
                )
            )
            .padding(horizontal = 15.dp, vertical = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            // The title is clickable but performs no action
            modifier = Modifier.clickable(
                onClick = {  }
            ),
            text = stringResource(R.string.analyse_title),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 24.sp
        )
        Image(
            modifier = Modifier
                .clickable {
                    // The click is recorded before navigate is called, so the settings event is
                    // saved in the same tap that leaves this screen.
                    BurialPointController.saveBurialPointEvent(SettingButtonClickEvent())
                    NavigationManager.navigate(NavigationPathManager.Setting.settingPath())
                },
            painter = painterResource(R.drawable.ic_setting),
            contentDescription = "setting",
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
        )
    }
}

// Builds the scrolling menu list of the analyze screen, with its cards and the gradient fade at the bottom.
@Composable
private fun MenuList() {

    // The scroll position is held with remember, so it survives recomposition but starts again at
    // 0 whenever MenuList leaves composition and comes back.
    val listState = remember { ScrollState(0) }

    // The Box stacks the scrolling column and the bottom fade; the fade is declared second, so it
    // draws over the last cards.
    Box(Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth()
                .verticalScroll(listState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This top space leaves room for TopBar, which is drawn over the list, so the first
            // card is not hidden behind the bar at scroll 0.
            Spacer(modifier = Modifier.height(50.dp))

            // Cards appear in this order on screen; the other card composables further down in
            // this file are not placed in this column.
            MemoryVineCard()

            WeeklyMailCard()

            RandomShowCard()

            FlipBookCard()

            // This end space lets the last card scroll up past most of the 100dp bottom fade, so
            // it can be read unfaded.
            Spacer(modifier = Modifier.height(70.dp))
        }

        /* gradient over the list bottom */
        Box(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(100.dp)
                .background(Brush.verticalGradient(listOf(Color.Transparent, MaterialTheme.colorScheme.surface)))
        )
    }
}

/**
 * Memory vine card: a block of statistics rows, a five-step progress bar and an animated potted
 * vine whose stem, leaves and flower turn from grey to colour as the view model's vineLeafProgress
 * rises from 0 to 5.
 */
@Composable
private fun MemoryVineCard(model: AnalyzeViewModel = hiltViewModel()) {
    // Fixed height, used as dp, of the pot picture area below the progress bar.
    val leafBorderLength = 370
    val localDensity = LocalDensity.current
    // Width of the progress bar track, written by onGloballyPositioned; it is 0dp on the first
    // frame, so the filled part starts empty and only gets its real size on the recomposition
    // after layout.
    var leafLength by remember { mutableStateOf(0.dp) }
    // Drives offsetX below, which makes the flower drift sideways.
    val infiniteTransition = rememberInfiniteTransition(label = "horizontalMove")

    // Moves between +2 and -2 and back, 2 seconds each way; the value is applied to the flower as
    // dp.
    val offsetX by infiniteTransition.animateFloat(
        initialValue = 2f,
        targetValue = -2f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = FastOutSlowInEasing),
            RepeatMode.Reverse
        ),
        label = "offsetX"
    )


    // Each leaf gets its own transition with its own range and half-period (3, 4, 3, 2 and 3
    // seconds), so the five leaves sway out of step rather than as one block; the values are
    // degrees fed to rotationZ. The repeated "swing" labels only name the animations for tooling
    // and do not tie them together.
    val swing1Transition = rememberInfiniteTransition(label = "swing")
    val rotation1 by swing1Transition.animateFloat(
        initialValue = -3f,
        targetValue = 4f,
        animationSpec = infiniteRepeatable(
            animation = tween(3000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "rotation"
    )

    val swing2Transition = rememberInfiniteTransition(label = "swing")
    val rotation2 by swing2Transition.animateFloat(
        initialValue = -4f,
        targetValue = 4f,
        animationSpec = infiniteRepeatable(
            animation = tween(4000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "rotation"
    )

    val swing3Transition = rememberInfiniteTransition(label = "swing")
    val rotation3 by swing3Transition.animateFloat(
        initialValue = -4f,
        targetValue = 5f,
        animationSpec = infiniteRepeatable(
            animation = tween(3000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "rotation"
    )

    val swing4Transition = rememberInfiniteTransition(label = "swing")
    val rotation4 by swing4Transition.animateFloat(
        initialValue = -3f,
        targetValue = 4f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "rotation"
    )

    val swing5Transition = rememberInfiniteTransition(label = "swing")
    val rotation5 by swing5Transition.animateFloat(
        initialValue = -5f,
        targetValue = 5f,
        animationSpec = infiniteRepeatable(
            animation = tween(3000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "rotation"
    )

    // Runs once when the card enters composition: initBulletData is called first and
    // calculateDisplayEvent only after that call returns, inside the same coroutine.
    LaunchedEffect(Unit) {
        model.initBulletData()
        model.calculateDisplayEvent()
    }
    // The shadow below is given its own RoundedCornerShape of the same 25dp, so the shadow outline
    // matches the surface and border outline.
    val shape = RoundedCornerShape(25.dp)
    // Padding comes before shadow in the chain, so the 15dp vertical gap lies outside the shadow
    // and border and separates this card from its neighbours.
    Surface(
        modifier = Modifier
            .padding(vertical = 15.dp)
            .shadow(elevation = 6.dp, shape = RoundedCornerShape(25.dp))
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = shape,
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(2.dp, MaterialTheme.colorScheme.outlineVariant)
    ) {
        Column(
            modifier = Modifier
                .clickable { // 点击事件
                    // Logs the MEMORY insight card click before setting the flag and navigating.
                    BurialPointController.saveBurialPointEvent(
                        InsightCardClickEvent(InsightCardClickEvent.InsightCardType.MEMORY)
                    )
                    // The global flag is set before navigate is called, so it is already true when
                    // the vine detail route is requested.
                    AppInfo.isUpdateVine = true
                    // vineEventId may be 0L here, the same value that hides the progress bar and
                    // pot section further down.
                    NavigationManager.navigate(
                        NavigationPathManager.Analyze.vineDetail(model.vineEventId, false),
                    )
                }
                // 内边距
                .padding(vertical = 10.dp, horizontal = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the text column all width left after the arrow image, so long
                // localized strings wrap instead of pushing the arrow out of the card.
                Column(modifier = Modifier.weight(1f)) {
                    // 卡片标题
                    CardTopBar(stringResource(com.nortazo.moodlightnlp.R.string.analyse_memory_vine_title))
                    // 打印一些统计数据
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "👋",
                            modifier = Modifier.padding(end = 5.dp),
                            fontSize = 16.sp
                        )
                        // The nickname loaded from DataStoreController is formatted into the text
                        // placed before the day count.
                        Text(
                            text = stringResource(
                                com.nortazo.moodlightnlp.R.string.analyse_memory_vine_record_days_before,
                                DataStoreController.loadNickname()
                            ),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        // A day count of 0 is shown as a dash, so a user with no counted days sees
                        // "-" rather than "0"; any other value is printed as it is.
                        Text(
                            text = if (model.recordDays == 0) "-" else model.recordDays.toString(),
                            modifier = Modifier.padding(horizontal = 5.dp),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            color = MaterialTheme.colorScheme.primary,
                        )
                        Text(
                            text = stringResource(com.nortazo.moodlightnlp.R.string.analyse_memory_vine_record_days_after),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium, color = MaterialTheme.colorScheme.onBackground
                        )
                    }
                    // 打印一些统计数据
                    if (model.recordCount > 0) {
                        // This row, like the report row further down, is shown only when its
                        // counter is above 0; the word row in between needs more than 1000 words
                        // instead.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = "💡",
                                modifier = Modifier.padding(end = 5.dp),
                                fontSize = 16.sp
                            )
                            Text(
                                text = stringResource(com.nortazo.moodlightnlp.R.string.analyse_memory_vine_record_with_idea_count_before),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                color = MaterialTheme.colorScheme.onBackground
                            )
                            Text(
                                text = "${model.recordCount}",
                                modifier = Modifier.padding(horizontal = 5.dp),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                color = MaterialTheme.colorScheme.primary
                            )
                            Text(
                                text = stringResource(com.nortazo.moodlightnlp.R.string.analyse_memory_vine_record_with_idea_count_after),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                color = MaterialTheme.colorScheme.onBackground
                            )
                        }
                    }
                    // 打印一些统计数据
                    if (model.recordWords > 1000) {
                        // Example: exactly 1000 words hides this row, 1001 shows it with 1001
                        // printed in the primary colour.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = "✏️",
                                modifier = Modifier.padding(end = 5.dp),
                                fontSize = 16.sp
                            )
                            Text(
                                text = stringResource(com.nortazo.moodlightnlp.R.string.analyse_memory_vine_record_word_before),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                color = MaterialTheme.colorScheme.onBackground
                            )
                            Text(
                                text = "${model.recordWords}",
                                modifier = Modifier.padding(horizontal = 5.dp),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                color = MaterialTheme.colorScheme.primary
                            )
                            Text(
                                text = stringResource(com.nortazo.moodlightnlp.R.string.analyse_memory_vine_record_word_after),
                                fontSize = 16.sp, fontWeight = FontWeight.Medium,
                                color = MaterialTheme.colorScheme.onBackground
                            )
                        }
                    }
                    // 打印一些统计数据
                    if (model.analyseReportCount > 0) {
                        // Shown only for a positive analyseReportCount, which is printed in the
                        // primary colour between the two localized halves.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = "☀️",
                                modifier = Modifier.padding(end = 5.dp),
                                fontSize = 16.sp
                            )
                            Text(
                                text = stringResource(com.nortazo.moodlightnlp.R.string.analyse_memory_vine_leaf_count_before),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                color = MaterialTheme.colorScheme.onBackground
                            )
                            Text(
                                text = "${model.analyseReportCount}",
                                modifier = Modifier.padding(horizontal = 5.dp),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                color = MaterialTheme.colorScheme.primary
                            )
                            Text(
                                text = stringResource(com.nortazo.moodlightnlp.R.string.analyse_memory_vine_leaf_count_after),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                color = MaterialTheme.colorScheme.onBackground
                            )
                        }
                    }
                }
                // The arrow is centred vertically against the whole stack of statistics rows,
                // because the enclosing Row uses CenterVertically.
                Image(
                    painter = painterResource(com.nortazo.moodlightnlp.R.drawable.ic_right_arrow),
                    contentDescription = "right_arrow"
                )
            }
            // A vineEventId of 0L hides the progress bar, tip and pot; any other id shows them,
            // and the same id picks the images and wording through RecordClassify.judge.
            if (model.vineEventId != 0L) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Box(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .fillMaxWidth()
                    ) {
                        // Track of the progress bar; it fills the card width and reports its
                        // measured width back through leafLength, converted from pixels to dp with
                        // the current density.
                        Surface(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(20.dp)
                                .onGloballyPositioned { coordinates ->
                                    // Remember the bar width so the filled part can be sized from it
                                    leafLength = with(localDensity) { coordinates.size.width.toDp() }
                                },
                            shape = RoundedCornerShape(10.dp),
                            color = MaterialTheme.colorScheme.surfaceContainer
                        ) {
                            Row(modifier = Modifier.fillMaxSize()) {
                                // Filled part grows by a fifth of the bar for each fact, restarting every five
                                val width2: Dp
                                // While a vine is generating, the filled part asks for five times
                                // the track width; Modifier.width is limited by the Row's incoming
                                // constraints, so the bar is simply shown full.
                                if (model.isGenerating) {
                                    width2 = leafLength * 5
                                } else {
                                    // A null vineEvent or a null factsCount counts as 0 facts,
                                    // which gives an empty bar.
                                    val index = model.vineEvent?.factsCount?.toInt() ?: 0
                                    // Example: on a 300dp track, 7 facts give 60dp × (7 rem 5 = 2)
                                    // = 120dp, while 5 or 10 facts give 0dp.
                                    width2 = (leafLength / 5) * (index.rem(5))
                                }
                                // The filled part is drawn first in the Row, from the left edge,
                                // with the same 10dp corner radius as the track.
                                Surface(
                                    modifier = Modifier
                                        .width(width2)
                                        .fillMaxHeight(),
                                    shape = RoundedCornerShape(10.dp),
                                    color = MaterialTheme.colorScheme.primary
                                ) {}
                                // 进度条中的文字
                                if (!model.isGenerating) {
                                    // The count label takes the width left after the filled part,
                                    // so it is centred in the empty portion of the bar rather than
                                    // in the whole track; at 4 facts it gets only the last fifth.
                                    Box(
                                        modifier = Modifier.fillMaxHeight().weight(1f),
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        // Shows the raw factsCount, not the remainder used for the
                                        // bar width, over vineProgress; 7 facts print 7 while the
                                        // bar shows two fifths.
                                        Text(
                                            text = "${model.vineEvent?.factsCount ?: 0}/${model.vineProgress}",
                                            modifier = Modifier.alpha(0.5f),
                                            color = MaterialTheme.colorScheme.onBackground,
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Medium,
                                            lineHeight = 12.sp
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // 进度条下的文字
                    val tipText = if (model.isGenerating) {
                        // The tip is chosen in order: generating wins, then a missing vineEvent,
                        // then unchecked profiles, and only then the count of facts left to the
                        // next five; every branch fills in the classification text from
                        // RecordClassify.judge.
                        stringResource(
                            com.nortazo.moodlightnlp.R.string.analyse_memory_vine_tip_loading,
                            stringResource(RecordClassify.judge(model.vineEventId).contentResId)
                        )
                    } else if (model.vineEvent == null) {
                        stringResource(
                            com.nortazo.moodlightnlp.R.string.analyse_memory_vine_tip_one,
                            stringResource(RecordClassify.judge(model.vineEventId).contentResId)
                        )
                    } else if ((model.vineEvent?.uncheckedProfilesCount?.toInt() ?: 0) > 0) {
                        // A null uncheckedProfilesCount counts as 0, which falls through to the
                        // remaining-facts wording.
                        stringResource(
                            com.nortazo.moodlightnlp.R.string.analyse_memory_vine_tip_two,
                            stringResource(RecordClassify.judge(model.vineEventId).contentResId)
                        )
                    } else {
                        // Facts left until the next multiple of five: 7 facts give 5 - 2 = 3,
                        // while 0, 5 or 10 facts give 5, never 0.
                        stringResource(
                            com.nortazo.moodlightnlp.R.string.analyse_memory_vine_tip_three,
                            5 - (model.vineEvent?.factsCount?.toInt() ?: 0) % 5,
                            stringResource(RecordClassify.judge(model.vineEventId).contentResId)
                        )
                    }
                    Text(
                        text = tipText,
                        modifier = Modifier.alpha(0.5f),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 11.sp
                    )
                    // 盆栽图像
                    Box(
                        modifier = Modifier.fillMaxWidth().height(leafBorderLength.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // 背景
                        BlurColorBackground(
                            false,
                            MaterialTheme.colorScheme.primary,
                            50.dp
                        )
                        // The vine picture Box is stacked above a separate Box holding the ground
                        // shadow, so the shadow image always sits below the picture rather than
                        // over it.
                        Column(modifier = Modifier.fillMaxWidth()) {
                            Box(modifier = Modifier.fillMaxWidth()) {
                                // The 30dp vertical padding shifts the stem and every leaf inside
                                // this Box, but not the flower or the seed, which are aligned in
                                // the outer Box.
                                Box(
                                    modifier = Modifier
                                        .padding(vertical = 30.dp),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    // The stem turns from grey to colour once vineLeafProgress
                                    // reaches 3; its opacity also falls to half whenever isNoEvent
                                    // is true, even with enough progress, whereas saturation looks
                                    // at progress alone.
                                    Image(
                                        painter = painterResource(RecordClassify.judge(model.vineEventId).vineVineImageResId),
                                        contentDescription = "vine_vine",
                                        modifier = Modifier
                                            .align(Alignment.Center)
                                            .padding(bottom = 20.dp)
                                            .height(260.dp)
                                            .alpha(
                                                if (!model.isNoEvent && model.vineLeafProgress >= 3) 1f else 0.5f
                                            ),
                                        contentScale = ContentScale.FillHeight,
                                        colorFilter = ColorFilter.colorMatrix(
                                            ColorMatrix().apply {
                                                // Saturation 1 keeps the image colours; 0 removes
                                                // them and leaves a grey image.
                                                setToSaturation(
                                                    if (model.vineLeafProgress >= 3) 1f else 0f
                                                )
                                            }
                                        )
                                    )
                                    // 绘制叶子和花朵
                                    Image(
                                        painter = painterResource(RecordClassify.judge(model.vineEventId).vineLeafImageResId),
                                        contentDescription = "vine_leaf",
                                        modifier = Modifier
                                            .align(Alignment.BottomCenter)
                                            .padding(end = 40.dp, bottom = 10.dp)
                                            .size(100.dp)
                                            .graphicsLayer(
                                                rotationZ = rotation1,
                                                transformOrigin = TransformOrigin(1f, 1f)
                                            )
                                            .rotate(-35f)
                                            .alpha(
                                                if (!model.isNoEvent && model.vineLeafProgress >= 1) 1f else 0.5f
                                            ),
                                        colorFilter = ColorFilter.colorMatrix(
                                            ColorMatrix().apply {
                                                setToSaturation(
                                                    if (model.vineLeafProgress >= 1) 1f else 0f
                                                )
                                            }
                                        )
                                    )
                                    // Leaves follow one rule with rising thresholds: the first at
                                    // progress 1, this one at 2, the mirrored one at 3 and the
                                    // right one at 4. At progress 2, the first two leaves are
                                    // coloured and opaque while the third and fourth stay grey at
                                    // half opacity.
                                    Image(
                                        painter = painterResource(RecordClassify.judge(model.vineEventId).vineLeafImageResId),
                                        contentDescription = "vine_leaf",
                                        modifier = Modifier
                                            .align(Alignment.BottomCenter)
                                            .padding(start = 70.dp, bottom = 10.dp)
                                            .size(80.dp)
                                            .graphicsLayer(
                                                rotationZ = rotation2,
                                                transformOrigin = TransformOrigin(0f, 1f)
                                            )
                                            .rotate(55f)
                                            .alpha(
                                                if (!model.isNoEvent && model.vineLeafProgress >= 2) 1f else 0.5f
                                            ),
                                        colorFilter = ColorFilter.colorMatrix(
                                            ColorMatrix().apply {
                                                // Saturation uses only vineLeafProgress, so with
                                                // isNoEvent true and progress 2 this leaf is
                                                // coloured but drawn at half opacity.
                                                setToSaturation(
                                                    if (model.vineLeafProgress >= 2) 1f else 0f
                                                )
                                            }
                                        )
                                    )
                                    // Mirrored horizontally after its fixed 55° tilt, so it leans
                                    // the opposite way to the other leaves that share that tilt,
                                    // and it swings about its bottom-right corner,
                                    // TransformOrigin(1f, 1f), as the first leaf does.
                                    Image(
                                        painter = painterResource(RecordClassify.judge(model.vineEventId).vineLeafImageResId),
                                        contentDescription = "vine_leaf",
                                        modifier = Modifier
                                            .align(Alignment.Center)
                                            .padding(end = 160.dp, bottom = 50.dp)
                                            .size(90.dp)
                                            .graphicsLayer(
                                                rotationZ = rotation3,
                                                transformOrigin = TransformOrigin(1f, 1f)
                                            )
                                            // Mirrored leaf
                                            .graphicsLayer { scaleX = -1f }
                                            .rotate(55f)
                                            .alpha(
                                                if (!model.isNoEvent && model.vineLeafProgress >= 3) 1f else 0.5f
                                            ),
                                        colorFilter = ColorFilter.colorMatrix(
                                            ColorMatrix().apply {
                                                setToSaturation(
                                                    if (model.vineLeafProgress >= 3) 1f else 0f
                                                )
                                            }
                                        )
                                    )
                                    // TransformOrigin(0f, 1f) is the bottom-left corner, so this
                                    // leaf pivots at its base; the 200dp start and 50dp top
                                    // padding push the centred leaf right and down.
                                    Image(
                                        painter = painterResource(RecordClassify.judge(model.vineEventId).vineLeafImageResId),
                                        contentDescription = "vine_leaf",
                                        modifier = Modifier
                                            .align(Alignment.Center)
                                            .padding(start = 200.dp, top = 50.dp)
                                            .size(100.dp)
                                            .graphicsLayer(
                                                rotationZ = rotation4,
                                                transformOrigin = TransformOrigin(0f, 1f)
                                            )
                                            .rotate(55f)
                                            .alpha(
                                                if (!model.isNoEvent && model.vineLeafProgress >= 4) 1f else 0.5f
                                            ),
                                        colorFilter = ColorFilter.colorMatrix(
                                            ColorMatrix().apply {
                                                // This leaf needs progress 4 or more to show in
                                                // colour; progress 3 leaves it grey.
                                                setToSaturation(
                                                    if (model.vineLeafProgress >= 4) 1f else 0f
                                                )
                                            }
                                        )
                                    )
                                    // The fifth leaf and the flower exist only while vineEvent is
                                    // non-null, and their opacity ignores isNoEvent, unlike the
                                    // stem and the first four leaves.
                                    if (model.vineEvent != null) {
                                        Image(
                                            painter = painterResource(RecordClassify.judge(model.vineEventId).vineLeafImageResId),
                                            contentDescription = "vine_leaf",
                                            modifier = Modifier
                                                .align(Alignment.TopCenter)
                                                .padding(start = 110.dp, top = 30.dp)
                                                .size(80.dp)
                                                .graphicsLayer(
                                                    rotationZ = rotation5,
                                                    transformOrigin = TransformOrigin(0f, 1f)
                                                )
                                                .rotate(55f)
                                                .alpha(if (model.vineLeafProgress < 5) 0.5f else 1f),
                                            colorFilter = ColorFilter.colorMatrix(
                                                ColorMatrix().apply {
                                                    // Only the full progress of 5 gives this top leaf
                                                    // colour; anything lower keeps it grey and half
                                                    // transparent.
                                                    setToSaturation(
                                                        if (model.vineLeafProgress >= 5) 1f else 0f
                                                    )
                                                }
                                            )
                                        )
                                    }
                                }
                                // Aligned in the outer Box, so the 30dp padding above does not
                                // apply, and offsetX moves it sideways by up to 2dp. It stays grey
                                // while a vine is generating, even at progress 5, although it is
                                // then fully opaque.
                                if (model.vineEvent != null) {
                                    Image(
                                        painter = painterResource(RecordClassify.judge(model.vineEventId).vineFlowerImageResId),
                                        contentDescription = "vine_flower",
                                        modifier = Modifier
                                            .align(Alignment.TopCenter)
                                            .padding(start = 5.dp)
                                            .offset(x = offsetX.dp)
                                            .size(220.dp)
                                            .alpha(if (model.vineLeafProgress < 5) 0.5f else 1f),
                                        colorFilter = ColorFilter.colorMatrix(
                                            ColorMatrix().apply {
                                                // Colour needs both full progress and no generation
                                                // in progress.
                                                setToSaturation(
                                                    if (model.vineLeafProgress >= 5 && !model.isGenerating) 1f else 0f
                                                )
                                            }
                                        )
                                    )
                                }
                                // Declared last in this Box, so the seed is drawn over the bottom
                                // of the stem and leaves at the bottom centre.
                                Image(
                                    painter = painterResource(RecordClassify.judge(model.vineEventId).vineSeedImageResId),
                                    contentDescription = "vine_seed",
                                    modifier = Modifier
                                        .size(100.dp)
                                        .align(Alignment.BottomCenter)
                                )
                            }
                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.Center
                            ) {
                                // Ground shadow image centred under the vine picture, in its own
                                // row below it.
                                Image(
                                    painter = painterResource(com.nortazo.moodlightnlp.R.drawable.image_vine_shadow),
                                    contentDescription = "vine_shadow"
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

// Insight card showing a random record; the next record is loaded whenever the app is not in the foreground.
@Composable
private fun RandomShowCard(model: AnalyzeViewModel = hiltViewModel()) {
   // Foreground state from AppStateMonitor; as the key of the effect below, each change of this
   // value restarts that effect.
   val isAppInForeground by AppStateMonitor.isAppInForeground()
   LaunchedEffect(isAppInForeground) {
      // Only the switch to background loads the next record, so a fresh one is in place when the
      // user returns; the switch back to foreground does nothing. If the card first composes while
      // the app is in background, this also runs once then.
      if (!isAppInForeground) {
         model.loadNextRandomShowRecord()
      }
   }
   LaunchedEffect(Unit) {
      // Initial load, once per entry into composition, separate from the foreground effect above.
      model.loadRandomShowRecord()
   }
   val title = stringResource(id = R.string.analyse_random_show_title)
   // remember keeps one lambda instance across recompositions, so CardContainer receives the same
   // onClick every time.
   val onClick = remember {
      {
         BurialPointController.saveBurialPointEvent(
            InsightCardClickEvent(
               InsightCardClickEvent.InsightCardType.RANDOM_SHOW
            )
         )
         NavigationManager.navigate("/analyze/random_show")
      }
   }
   CardContainer(
      title = title,
      onClick = onClick
   ) {
      // Centres the quotation marks and the record row horizontally inside the card's content
      // column.
      Column(
         modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
         horizontalAlignment = Alignment.CenterHorizontally
      ) {
         // Opening quotation mark tinted with the theme primary; it is drawn whether or not a
         // record has loaded.
         Image(
            painter = painterResource(id = R.drawable.ic_analyze_random_show_quotation_open),
            contentDescription = "analyze_random_show_quotation_open",
            modifier = Modifier.padding(vertical = 5.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
         )
         // With no record yet, only the two quotation marks show, with nothing between them.
         if (model.randomShowRecord != null) {
            Row(
               modifier = Modifier,
               horizontalArrangement = Arrangement.SpaceBetween,
               verticalAlignment = Alignment.CenterVertically
            ) {
               // The content is centred and cut to 4 lines; weight(1f) gives the text whatever
               // width the image strip leaves.
               Text(
                  text = model.randomShowRecord?.content ?: "",
                  modifier = Modifier
                     .padding(end = 5.dp)
                     .weight(1f),
                  color = MaterialTheme.colorScheme.onBackground,
                  textAlign = TextAlign.Center,
                  maxLines = 4,
               )
               // The image strip appears only for a non-null, non-empty imageList.
               model.randomShowRecord?.imageList?.let { imageList ->
                  if (imageList.isNotEmpty()) {
                     // The strip is 60dp wide while each thumbnail takes 60dp plus 10dp end
                     // padding, so about one image is in view and the rest scroll sideways.
                     LazyRow(
                        modifier = Modifier
                           .width(60.dp)
                     ) {
                        val images = model.randomShowRecord?.imageList ?: ArrayList()
                        items(images) { image ->
                           RandomShowImageItem(
                              image = image
                           )
                        }
                     }
                  }
               }
            }
         }
         // Closing quotation mark, tinted and padded like the opening one.
         Image(
            painter = painterResource(id = R.drawable.ic_analyze_random_show_quotation_close),
            contentDescription = "analyze_random_show_quotation_close",
            modifier = Modifier.padding(vertical = 5.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
         )
      }
   }
}

// Renders one image URL of the random-show record as a rounded 60dp thumbnail.
@Composable
private fun RandomShowImageItem(image: String) {
    // Coil loads the image URL asynchronously with a crossfade; Crop fills the 60dp square and
    // clip rounds its corners after sizing.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(image)
            .crossfade(true)
            .build(),
        contentDescription = "placeholder",
        modifier = Modifier
            .padding(end = 10.dp)
            .size(60.dp)
            .clip(RoundedCornerShape(10.dp)),
        contentScale = ContentScale.Crop
    )
}

/**
 * Converts to an Android ARGB int, rotates the hue in HSV space and rebuilds a Compose Color.
 * HSVToColor without an alpha argument returns an opaque colour, so the input alpha is dropped;
 * the bubble drawing sets its own alpha afterwards with copy. The extension of the same name
 * further down also takes a Color and a Float, hence its JvmName.
 */
private fun applyHueRotation(color: Color, degrees: Float): Color {
    val hsv = FloatArray(3)
    // compose Color -> ARGB int -> HSV, rotate hue, back to compose Color
    val argb = color.toArgb()
    AndroidColor.colorToHSV(argb, hsv)
    // Kotlin % keeps the sign of the left side: hue 10 shifted by -40 gives -30, which the next
    // line turns into 330; hue 350 shifted by 45 gives 395 % 360 = 35.
    hsv[0] = (hsv[0] + degrees) % 360f
    if (hsv[0] < 0f) hsv[0] += 360f
    val rgb = AndroidColor.HSVToColor(hsv)
    return Color(rgb)
}

// -----------------------------------------------------------------------------
// Insight card: FlipBookCard
// -----------------------------------------------------------------------------
@Composable
private fun FlipBookCard() {
    // Flip book card: a breathing "20 26" emblem with stars over blurred, theme-coloured bubbles,
    // opening the flip book on tap, with the yearly popup shown over it when its flag allows.
    val shape = RoundedCornerShape(25.dp)
    // Both strings are resolved here, outside the drawing lambdas that use them.
    val flipBookTitle = stringResource(id = R.string.analyse_flipbook_title)
    val flipBookAction = stringResource(id = R.string.analyse_flipbook_action)

    // idle breathing subtle scale
    val breathingTransition = rememberInfiniteTransition(label = "breathing")
    // Scale runs from 1.0 to 1.03 and back, 1.5 seconds each way, and is applied to the whole
    // emblem Box.
    val breathingScale by breathingTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.03f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "breathingScale"
    )

    // sparkle fade cycle
    val sparkleTransition = rememberInfiniteTransition(label = "sparkle")
    // One alpha between 0.4 and 0.9 drives all three corner stars, each mapped differently below.
    val sparkleAlpha by sparkleTransition.animateFloat(
        initialValue = 0.4f,
        targetValue = 0.9f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "sparkleAlpha"
    )

    // bubble model
    data class Bubble(
        val size: Float,       // base diameter in dp-ish units (used as multiplier by density)
        val offsetX: Float,    // fraction offset relative to width (centered)
        val offsetY: Float,    // fraction offset relative to height (centered)
        val hueShift: Float,   // hue shift in degrees
        val opacity: Float,    // center alpha
        val blurRadius: Float  // blur radius hint in dp
    )

    // Predefined bubble layout
    val bubbles = remember {
        // Built once per composition. Offsets are fractions of half the canvas width and height
        // measured from its centre, so -0.80 places a bubble centre 40% of the width left of
        // centre; size is multiplied by the screen density to get a diameter in pixels.
        listOf(
            Bubble(50f, -0.80f, 0.20f, 0f, 0.22f, 18f),   // far-left bubble
            Bubble(40f, -0.40f, -0.35f, -40f, 0.20f, 16f), // near-left upper
            Bubble(45f, 0.00f, 0.30f, 30f, 0.18f, 20f),    // center-bottom subtle
            Bubble(35f, 0.40f, -0.25f, -20f, 0.22f, 14f),  // right-upper smaller
            Bubble(55f, 0.80f, 0.10f, 45f, 0.20f, 18f)     // right large
        )
    }

    // Read once here, because the Canvas lambda is a draw scope where MaterialTheme cannot be
    // read.
    val themePrimary = MaterialTheme.colorScheme.primary
    // Fixed star colours, independent of the theme; the emblem stars use all five indexes, 0 to 4.
    val sparkleColors = remember { listOf(Color(0xFFFFB3CC), Color(0xFFB3F2E6), Color(0xFFD9BFF2), Color(0xFFFFF2B3), Color(0xFFBFD9FF)) }

    // The yearly popup is offered once, to a user registered before the flip book's cut-off; the
    // flag is stored when the user answers it, as this screen may be composed only for a moment.
    var isShowYearlyPopup by remember {
        // Evaluated once when the card enters composition; later changes to the stored flag only
        // take effect when the card is composed anew.
        mutableStateOf(!DataStoreController.loadHasShownYearlyFlipBookPopup() && isEligibleForYearlyFlipBook())
    }
    if (isShowYearlyPopup) {
        // Both callbacks hide the popup and persist the shown flag, so either answer keeps it from
        // appearing again; only onViewFlipBook also navigates.
        YearlyFlipBookPopup(
            userName = DataStoreController.loadNickname(),
            themeColor = themePrimary,
            onViewFlipBook = {
                isShowYearlyPopup = false
                DataStoreController.saveHasShownYearlyFlipBookPopup(true)
                NavigationManager.navigate(NavigationPathManager.Analyze.FLIP_BOOK)
            },
            onDismiss = {
                isShowYearlyPopup = false
                DataStoreController.saveHasShownYearlyFlipBookPopup(true)
            }
        )
    }

    // clickable comes after the padding in the chain, so taps in the 10dp outer gap do not open
    // the flip book; a tap logs the FLIP_BOOK event and then navigates by literal route.
    Surface(
        modifier = Modifier
            .padding(vertical = 10.dp)
            .shadow(6.dp, RoundedCornerShape(25.dp))
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable {
                BurialPointController.saveBurialPointEvent(
                    InsightCardClickEvent(InsightCardClickEvent.InsightCardType.FLIP_BOOK)
                )
                NavigationManager.navigate("/analyze/flip_book")
            },
        shape = shape,
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(2.dp, MaterialTheme.colorScheme.outlineVariant)
    ) {
        // The bubble layer and the foreground column share this Box, so the column's height sets
        // the card height and the bubbles are drawn behind it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Background bubbles layer — uses small offsets + radialGradient to emulate blurred bubbles
            Box(modifier = Modifier
                .matchParentSize()
                .blur(20.dp)
            ) {
                // The Canvas fills the bubble layer, which matchParentSize sizes to the Box
                // without adding to it. Modifier.blur only takes effect on Android 12 and later,
                // so on older devices the radial gradients alone soften the bubble edges.
                Canvas(modifier = Modifier.fillMaxSize()) {
                    // Canvas size in pixels, used to place each bubble centre.
                    val w = size.width
                    val h = size.height

                    // For each bubble, compute center and draw a radial gradient circle
                    bubbles.forEach { bub ->
                        val baseRadiusPx = bub.size * density
                        // Example for the first bubble on a 300 by 120 px canvas at density 3: cx
                        // = 150 - 0.8 × 150 = 30, cy = 60 + 0.2 × 60 = 72, diameter 50 × 3 = 150
                        // px, radius 75 px.
                        val cx = w / 2f + bub.offsetX * w * 0.5f
                        val cy = h / 2f + bub.offsetY * h * 0.5f
                        // Hue is rotated per bubble from the theme primary; a shift of 0 still
                        // makes the round trip through HSV and comes back opaque.
                        val hueColor = applyHueRotation(themePrimary, bub.hueShift)
                        val centerColor = hueColor.copy(alpha = bub.opacity)
                        // Gradient stops for the first bubble: centre alpha 0.22, middle 0.22 ×
                        // 0.7 = 0.154, rim 0, so each circle fades out at its edge.
                        val midColor = centerColor.copy(alpha = centerColor.alpha * 0.7f)
                        val outerColor = centerColor.copy(alpha = 0f)

                        // The brush radius equals the circle radius, so the gradient ends exactly
                        // at the circle's edge.
                        drawCircle(
                            brush = Brush.radialGradient(
                                colors = listOf(centerColor, midColor, outerColor),
                                center = Offset(cx, cy),
                                radius = baseRadiusPx / 2f
                            ),
                            center = Offset(cx, cy),
                            radius = baseRadiusPx / 2f
                        )
                    }
                }
            }

            // Foreground content (title, 20 26 style and button)
            Column(modifier = Modifier.fillMaxWidth()) {
                CardTopBar(flipBookTitle)

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Number stack 20 26 (slightly transparent, page-like)
                    Box(
                        modifier = Modifier
                            .graphicsLayer {
                                // Scale is set in the graphics layer, so the emblem grows around
                                // its centre at draw time without changing layout and its
                                // neighbours never move.
                                scaleX = breathingScale
                                scaleY = breathingScale
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The number pair is centred in the emblem Box; the stars and image below
                        // are also centred and then moved by their own offsets.
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                            // Left 20
                            Text(
                                text = "20",
                                color = themePrimary.copy(alpha = 0.15f),
                                fontSize = 36.sp,
                                fontWeight = FontWeight.Black
                            )
                            // The 36dp gap plus the 10dp start padding of the "26" leaves room for
                            // the 70dp welcome image centred over the pair.
                            Spacer(modifier = Modifier.width(36.dp))
                            // Right 26 (moved a bit to the right)
                            Text(
                                text = "26",
                                color = themePrimary.copy(alpha = 0.15f),
                                fontSize = 36.sp,
                                fontWeight = FontWeight.Black,
                                modifier = Modifier.padding(start = 10.dp)
                            )
                        }

                        // sparkles (small)
                        Text(
                            text = "✦",
                            color = sparkleColors[0].copy(alpha = 0.9f),
                            fontSize = 14.sp,
                            modifier = Modifier.offset(x = (-38).dp, y = (-32).dp)
                        )
                        // Star offsets are fixed dp distances from the emblem centre, placing
                        // seven small stars around the picture; unlike the corner stars they are
                        // not animated, only scaled with the emblem.
                        Text(
                            text = "✦",
                            color = sparkleColors[2].copy(alpha = 0.7f),
                            fontSize = 9.sp,
                            modifier = Modifier.offset(x = (-45).dp, y = (-12).dp)
                        )
                        Text(
                            text = "✦",
                            color = sparkleColors[1].copy(alpha = 0.85f),
                            fontSize = 12.sp,
                            modifier = Modifier.offset(x = 40.dp, y = (-30).dp)
                        )
                        Text(
                            text = "✦",
                            color = sparkleColors[3].copy(alpha = 0.75f),
                            fontSize = 8.sp,
                            modifier = Modifier.offset(x = 32.dp, y = (-42).dp)
                        )

                        // Stars with a positive y offset sit below the emblem centre; negative
                        // ones sit above it.
                        Text(
                            text = "✦",
                            color = sparkleColors[4].copy(alpha = 0.8f),
                            fontSize = 10.sp,
                            modifier = Modifier.offset(x = (-42).dp, y = 28.dp)
                        )
                        Text(
                            text = "✦",
                            color = sparkleColors[0].copy(alpha = 0.7f),
                            fontSize = 9.sp,
                            modifier = Modifier.offset(x = 45.dp, y = 22.dp)
                        )
                        Text(
                            text = "✦",
                            color = sparkleColors[2].copy(alpha = 0.85f),
                            fontSize = 13.sp,
                            modifier = Modifier.offset(x = 38.dp, y = 38.dp)
                        )
                        // welcome image in the middle of the number stack
                        Image(
                            painter = painterResource(id = R.drawable.image_flipbook_welcome),
                            contentDescription = "flipbook_welcome",
                            modifier = Modifier
                                .size(70.dp)
                                .clip(RoundedCornerShape(14.dp))
                                .offset(x = (-3).dp),
                            contentScale = ContentScale.Crop
                        )
                    }

                    // Takes all free width, pushing the action text to the right edge of the row.
                    Spacer(modifier = Modifier.weight(1f))

                    // The action text is right-aligned and may wrap to two lines before being cut.
                    Text(
                        text = flipBookAction,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.sp,
                        modifier = Modifier.padding(end = 8.dp),
                        textAlign = TextAlign.End,
                        fontWeight = FontWeight.Medium,
                        maxLines = 2
                    )
                }
            }

            // Sparkles in the top-right corner
            Row(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-4).dp, y = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Follows sparkleAlpha directly, from 0.4 to 0.9.
                Text(
                    text = "✦",
                    color = themePrimary.copy(alpha = sparkleAlpha),
                    fontSize = 14.sp
                )
                // 1.3 minus sparkleAlpha runs from 0.9 to 0.4, so this star fades while the first
                // brightens.
                Text(
                    text = "✦",
                    color = themePrimary.copy(alpha = 1.3f - sparkleAlpha),
                    fontSize = 20.sp
                )
                // sparkleAlpha minus 0.1 runs from 0.3 to 0.8, in step with the first star but
                // dimmer.
                Text(
                    text = "✦",
                    color = themePrimary.copy(alpha = sparkleAlpha - 0.1f),
                    fontSize = 12.sp
                )
            }
        }
    }
}

/**
 * Weekly letter card that shows either that a letter is waiting or how far off the next one is,
 * and opens the weekly mail route on tap.
 */
@Composable
private fun WeeklyMailCard(
    viewModel: AnalyzeViewModel = hiltViewModel()
) {

    // Loads the letter state once when the card enters composition.
    LaunchedEffect(Unit) {
        viewModel.initWeeklyLetterData()
    }



    // The click logs the WEEKLY_MAIL event first and then navigates by literal route.
    CardContainer(
        title = stringResource(R.string.analyse_weekly_letter_title),
        onClick = {

            //统计埋点
            BurialPointController.saveBurialPointEvent(
                InsightCardClickEvent(
                    InsightCardClickEvent.InsightCardType.WEEKLY_MAIL
                )
            )

            //跳转到周记信件
            NavigationManager.navigate("/analyze/weekly_mail")


        },
        content = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // haveWeeklyLetter wins and names the current AI friend from DataStoreController;
                // otherwise a nextWeeklyDays of 0 picks the "today" wording with
                // weeklyLetterCount, and any other value picks the future wording with both the
                // count and the days.
                Text(
                    text = if (viewModel.haveWeeklyLetter){
                        stringResource(R.string.analyse_weekly_letter_tip_letter_have,DataStoreController.loadCurrentAIFriendName())
                    } else{
                        if (viewModel.nextWeeklyDays == 0){
                            stringResource(R.string.analyse_weekly_letter_tip_letter_come_today,viewModel.weeklyLetterCount)
                        } else{
                            stringResource(R.string.analyse_weekly_letter_tip_letter_come_future,viewModel.weeklyLetterCount,viewModel.nextWeeklyDays)
                        }
                    },
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // The icon switches on the same flag, the new-letter picture or the open-letter
                // picture, both tinted with the primary colour.
                Image(
                    painter = painterResource(
                        if (viewModel.haveWeeklyLetter) R.drawable.ic_analyze_weekly_letter_new_big
                        else R.drawable.ic_analyze_weekly_letter_open_big
                    ),
                    contentDescription = "weekly_letter",
                    modifier = Modifier
                        .padding(vertical = 10.dp),
                    colorFilter = ColorFilter.tint(
                        MaterialTheme.colorScheme.primary
                    )
                )
            }
        }
    )
}

/**
 * Folder card with empty click handling and empty content, so it renders only its title and the
 * default arrow.
 */
@Composable
private fun ClassifiedFolderCard(){
    CardContainer(
        title = stringResource(R.string.analyze_classified_folder),
        onClick = {
        },
        content = {

        }
    )
}

// Summary cards of the analyze screen and the title row shown on top of a card.
// Each card currently has a no-op click handler and empty content.
@Composable
private fun HighFrequencyWordCard() {
    // Passes only title and onClick by name; the empty trailing lambda fills the content slot.
    CardContainer(
        title = stringResource(R.string.analyze_high_frequency_word),
        onClick = {},
    ) {
    }
}

@Composable
private fun MoodTrendCard() {
    CardContainer(
        title = stringResource(R.string.analyze_mood_trend),
        onClick = {},
    ) {
    }
}

@Composable
private fun MoodLightPhotoAlbumCard() {
    CardContainer(
        title = stringResource(R.string.analyze_moodlight_album),
        onClick = {},
    ) {
    }
}

@Composable
private fun MediaRecordCard() {
    CardContainer(
        title = stringResource(R.string.analyze_media_record),
        onClick = {},
    ) {
    }
}

@Composable
private fun KeywordsCard() {
    CardContainer(
        title = stringResource(R.string.analyze_track_keywords),
        onClick = {},
    ) {
    }
}

@Composable
private fun DerivePDFCard() {
    CardContainer(
        title = stringResource(R.string.analyze_export_pdf),
        onClick = {},
    ) {
    }
}

@Composable
private fun MapCard() {
    CardContainer(
        title = stringResource(R.string.analyze_map_journey),
        onClick = {},
    ) {
    }
}

/**
 * Small 12sp label in the primary colour, used as the heading of each card.
 */
@Composable
private fun CardTopBar(title: String) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier,
    ) {
        // The text is not limited in lines, so a long title wraps inside the card's weighted
        // column.
        Text(
            text = title,
            color = MaterialTheme.colorScheme.primary,
            fontSize = 12.sp,
        )
    }
}

/**
 * Shared card shell: the outer 10dp padding comes before the shadow, so the gap lies outside the
 * shadow and border; the caller's content goes under the title in a weighted column that keeps the
 * arrow at the right end.
 */
@Composable
private fun CardContainer(
    title: String,
    isShowArrow: Boolean = true,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) = Surface(
    modifier = Modifier
        .padding(vertical = 10.dp)
        .shadow(
            elevation = 6.dp,
            shape = RoundedCornerShape(25.dp)
        )
        .fillMaxWidth()
        .wrapContentHeight(),
    shape = RoundedCornerShape(size = 25.dp),
    color = MaterialTheme.colorScheme.surface,
    border = BorderStroke(width = 2.dp, color = MaterialTheme.colorScheme.outlineVariant),
) {
    // clickable is applied before the inner padding, so the whole inside of the card, padding
    // included, responds to a tap.
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .padding(vertical = 10.dp, horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // weight(1f) leaves exactly the arrow's width free on the right.
        Column(modifier = Modifier.weight(1f)) {
            CardTopBar(title)
            content()
        }

        // The arrow is drawn unless isShowArrow is false; the parameter defaults to true.
        if (isShowArrow)
            Image(
                painter = painterResource(id = R.drawable.ic_right_arrow),
                contentDescription = "right_arrow"
            )
    }
}

// Shifts the hue by the given degrees, keeping the result within [0, 360).
@JvmName("applyHueRotationOf")
private fun Color.applyHueRotation(degrees: Float): Color {
    // A zero shift returns the same Color unchanged, alpha included, without the round trip
    // through 8-bit channels.
    if (degrees == 0f) {
        return this
    }
    val hsv = floatArrayOf(0f, 0f, 0f)
    // Channels are scaled to 0-255 and truncated, so 0.5 becomes 127; the result can differ
    // slightly from the input even after a small shift.
    android.graphics.Color.colorToHSV(
        android.graphics.Color.argb(
            (alpha * 255).toInt(),
            (red * 255).toInt(),
            (green * 255).toInt(),
            (blue * 255).toInt(),
        ), hsv
    )
    // The same wrap as the top-level variant: hue 20 shifted by -50 gives -30, corrected below to
    // 330.
    hsv[0] = (hsv[0] + degrees) % 360f
    if (hsv[0] < 0) {
        hsv[0] += 360f
    }
    // Unlike the top-level variant, the original alpha is passed to HSVToColor and kept in the
    // result.
    return Color(android.graphics.Color.HSVToColor((alpha * 255).toInt(), hsv))
}
