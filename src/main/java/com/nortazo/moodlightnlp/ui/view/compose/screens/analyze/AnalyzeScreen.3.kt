package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.domain.local.AppInfo
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.InsightCardClickEvent
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.ui.view.compose.background.BlurColorBackground
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.AnalyzeViewModel

/**
 * Insight card for the memory vine. It shows record statistics, a progress bar for the current
 * vine event and a potted vine whose leaves and flower light up as vineLeafProgress rises. Tapping
 * the card opens the vine detail for model.vineEventId.
 */
@Composable
private fun MemoryVineCard(model: AnalyzeViewModel = hiltViewModel()) {
    // Height in dp of the pot area. It is a plain Int, so it is converted with .dp where it is
    // used.
    val leafBorderLength = 370
    val localDensity = LocalDensity.current
    // Stays 0.dp until the bar below is laid out, so the filled part starts empty and only gets
    // its real width on the next recomposition.
    var leafLength by remember { mutableStateOf(0.dp) }
    // Moves the flower sideways between +2dp and -2dp, taking 2s each way before reversing.
    val infiniteTransition = rememberInfiniteTransition(label = "horizontalMove")

    val offsetX by infiniteTransition.animateFloat(
        initialValue = 2f,
        targetValue = -2f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = FastOutSlowInEasing),
            RepeatMode.Reverse
        ),
        label = "offsetX"
    )


    // Each leaf has its own transition with a different range and duration, so the leaves swing
    // out of step with each other.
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

    // Keyed on Unit, so this runs once when the card enters composition, not on every
    // recomposition. The two calls are made in this order.
    LaunchedEffect(Unit) {
        model.initBulletData()
        model.calculateDisplayEvent()
    }
    val shape = RoundedCornerShape(25.dp)
    // The shadow gets its own RoundedCornerShape with the same 25dp radius as shape, so the shadow
    // matches the surface outline.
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
                    // The click is logged before navigating away.
                    BurialPointController.saveBurialPointEvent(
                        InsightCardClickEvent(InsightCardClickEvent.InsightCardType.MEMORY)
                    )
                    // This flag is set before navigation, so it is already true when the detail
                    // destination opens.
                    AppInfo.setUpdateVine(true)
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
                // Weight 1f lets the statistics take whatever width the arrow image leaves.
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
                        Text(
                            text = stringResource(
                                com.nortazo.moodlightnlp.R.string.analyse_memory_vine_record_days_before,
                                DataStoreController.loadNickname()
                            ),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        // When recordDays is zero, a dash is shown instead of "0".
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
                        // This row only appears when recordCount is positive.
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
                        // The word count row only appears once recordWords goes past 1000. At
                        // exactly 1000 it stays hidden.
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
                        // This row only appears when analyseReportCount is positive.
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
                Image(
                    painter = painterResource(com.nortazo.moodlightnlp.R.drawable.ic_right_arrow),
                    contentDescription = "right_arrow"
                )
            }
            // A vineEventId of 0L hides the progress bar, the tip and the whole pot area. Only the
            // statistics remain.
            if (model.vineEventId != 0L) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Box(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .fillMaxWidth()
                    ) {
                        // The bar's measured width goes into leafLength. The filled part is sized
                        // as a fraction of it.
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
                                // While generating, the filled width is five times the bar.
                                // Surface clips its content to its shape, so the bar just shows as
                                // full. The count text is also left out in this state.
                                if (model.isGenerating) {
                                    width2 = leafLength * 5
                                } else {
                                    // A null vineEvent or a null factsCount counts as 0 facts.
                                    val index = model.vineEvent?.factsCount?.toInt() ?: 0
                                    // For example, with a 300dp bar and factsCount 7, the fill is
                                    // 60dp × (7 rem 5) = 120dp. At 5 or 10 facts it drops back to
                                    // 0dp.
                                    width2 = (leafLength / 5) * (index.rem(5))
                                }
                                Surface(
                                    modifier = Modifier
                                        .width(width2)
                                        .fillMaxHeight(),
                                    shape = RoundedCornerShape(10.dp),
                                    color = MaterialTheme.colorScheme.primary
                                ) {}
                                // 进度条中的文字
                                if (!model.isGenerating) {
                                    // Weight 1f fills the width the progress part doesn't use, so
                                    // the count is centred in the empty section.
                                    Box(
                                        modifier = Modifier.fillMaxHeight().weight(1f),
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        // The left number falls back to 0 when there is no event.
                                        // The right side is vineProgress as the model gives it.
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
                        // The order of checks matters. Generating wins even when vineEvent is
                        // null. A missing event comes next, then unchecked profiles, then the
                        // count of remaining facts.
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
                        stringResource(
                            com.nortazo.moodlightnlp.R.string.analyse_memory_vine_tip_two,
                            stringResource(RecordClassify.judge(model.vineEventId).contentResId)
                        )
                    } else {
                        // The remaining count is 5 - facts % 5, so it runs from 1 to 5 and never
                        // shows 0. For example, 7 facts gives 3, and 10 facts gives 5.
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
                            50f
                        )
                        // This stacks the pot, with its vine, leaves, flower and seed, above the
                        // shadow image.
                        Column(modifier = Modifier.fillMaxWidth()) {
                            Box(modifier = Modifier.fillMaxWidth()) {
                                // The vertical padding of 30dp leaves room for the leaves to swing
                                // past the top and bottom of the vine image.
                                Box(
                                    modifier = Modifier
                                        .padding(vertical = 30.dp),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    // The vine stem only shows at full opacity when there is an
                                    // event and progress is at least 3. Its saturation depends on
                                    // progress alone, so with no event it can be in colour but
                                    // still dimmed.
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
                                                setToSaturation(
                                                    if (model.vineLeafProgress >= 2) 1f else 0f
                                                )
                                            }
                                        )
                                    )
                                    // This is the third leaf. It shares threshold 3 with the vine
                                    // stem, so both light up together.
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
                                    // The fourth leaf lights at progress 4.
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
                                                setToSaturation(
                                                    if (model.vineLeafProgress >= 4) 1f else 0f
                                                )
                                            }
                                        )
                                    )
                                    // The fifth leaf only exists when there is an event. Its alpha
                                    // ignores isNoEvent and depends only on reaching progress 5.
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
                                                    setToSaturation(
                                                        if (model.vineLeafProgress >= 5) 1f else 0f
                                                    )
                                                }
                                            )
                                        )
                                    }
                                }
                                // The flower is drawn after the leaf box, so it sits above the
                                // leaves. Like the fifth leaf, it only appears when there is an
                                // event.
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
                                                // Unlike the leaves, the flower stays grey during
                                                // generation even at full progress.
                                                setToSaturation(
                                                    if (model.vineLeafProgress >= 5 && !model.isGenerating) 1f else 0f
                                                )
                                            }
                                        )
                                    )
                                }
                                // The seed is drawn last in this Box, so it covers the bottom of
                                // the vine and leaves. It always keeps full colour and opacity.
                                Image(
                                    painter = painterResource(RecordClassify.judge(model.vineEventId).vineSeedImageResId),
                                    contentDescription = "vine_seed",
                                    modifier = Modifier
                                        .size(100.dp)
                                        .align(Alignment.BottomCenter)
                                )
                            }
                            // The shadow sits in its own centred Box below the pot, so it keeps
                            // its natural size and isn't affected by the pot's alignment.
                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.Center
                            ) {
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
