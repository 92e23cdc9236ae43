package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine

import android.text.TextUtils
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.data.model.analyze.vine.VineModel
import com.nortazo.moodlightnlp.domain.local.AppInfo
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryDetailFlowerClickEvent
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.ui.view.compose.animation.VineFlowerLoadingAnimation
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineDetailViewModel
import kotlinx.coroutines.delay

@Composable
fun VineDetailScreen() {
    // hiltViewModel resolves against the nearest ViewModelStoreOwner. VineVineView's default
    // hiltViewModel() argument therefore gets this same instance unless one is passed explicitly.
    val viewModel: VineDetailViewModel = hiltViewModel()
    val showBottomSheetDialog by viewModel.showBottomSheetDialog.collectAsStateWithLifecycle()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and the
    // last collected value is kept.
    val leafDetail by viewModel.leafDetail.collectAsStateWithLifecycle()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White.copy(alpha = 0f)),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Fills the screen and crops to cover it, behind everything else in this Box.
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(com.nortazo.moodlightnlp.R.drawable.background_vine_detail),
            contentDescription = "background_vine_detail",
            contentScale = ContentScale.Crop
        )

        // The pull-down hint is drawn before the list, so it sits underneath it. Its height comes
        // from the cutout inset, and it starts 200 dp below the status bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(LocalWindowInsets.current.innerCircleCutoutHeight)
                .padding(top = LocalWindowInsets.current.statusBarHeight + 200.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                modifier = Modifier.size(58.dp),
                painter = painterResource(R.drawable.ic_pull_up),
                contentDescription = "ic_pull_up",
                colorFilter = ColorFilter.tint(Blue400)
            )
            Text(
                modifier = Modifier.padding(top = 10.dp),
                text = "下拉查看树藤信息",
                color = Blue400,
                style = HMRegular12,
            )
        }

        // The list is a fixed 690 dp tall and aligned to the bottom. Padding comes before clip, so
        // the 30 dp rounded corners follow the padded area.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .height(690.dp)
                .padding(bottom = 15.dp, start = 25.dp, end = 25.dp)
                .clip(RoundedCornerShape(30.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VineListView(viewModel)
        }

        // Dismissing the leaf sheet hides it and then reloads the data from remote.
        if (showBottomSheetDialog) {
            LeafDetailDialog(
                content = leafDetail,
                onDismiss = {
                    viewModel.showBottomSheetDialog(false)
                    viewModel.loadDataFromRemote()
                }
            )
        }
    }
}

@Composable
fun VineListView(viewModel: VineDetailViewModel) {
    val vineListState = rememberLazyListState()

    // reverseLayout puts index 0 at the bottom and the last vine at the top. The 125 dp vertical
    // padding adds space before the first item and after the last one.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = vineListState,
        reverseLayout = true,
        contentPadding = PaddingValues(vertical = 125.dp)
    ) {
        items(items = viewModel.vineList, itemContent = { vine ->
            val index = viewModel.vineList.indexOf(vine)
            VineVineView(vine = vine, position = index)
        })
    }

    // Keyed on vineList, so collection restarts when the list instance changes. Null emissions of
    // vineLazyInfo are ignored. Each non-null one scrolls, waits, and then opens the bottom sheet.
    LaunchedEffect(viewModel.vineList) {
        viewModel.vineLazyInfo.collect {
            if (it != null) {
                if (AppInfo.isUpdateVineAnimation()) {
                    // animateScrollBy takes pixels, so the dp distance is converted first. Update
                    // mode scrolls a fixed 35 dp and waits 1800 ms. Otherwise it scrolls
                    // MAX_DRAG_DISTANCE dp and waits 600 ms.
                    vineListState.animateScrollBy((35 * SourceHelper.dpToPxFloat()))
                    delay(1800)
                } else {
                    vineListState.animateScrollBy((MAX_DRAG_DISTANCE * SourceHelper.dpToPxFloat()))
                    delay(600)
                }
                // Reached only after the scroll has finished and the delay has elapsed.
                viewModel.showBottomSheetDialog(true)
                viewModel.showLoadingDialog(false)
            }
        }
    }
}

@Composable
private fun VineVineView(
    viewModel: VineDetailViewModel = hiltViewModel(),
    vine: VineModel,
    position: Int,
) {
    //树藤蔓动画
    //初始化树藤蔓是否可见
    var vineVisible by remember {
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

    val vineScaleY by animateFloatAsState(
        targetValue = if (vineVisible) 1f else 0f,
        animationSpec = tween(durationMillis = 400, easing = FastOutSlowInEasing),
        label = "vineGrowthProgress"
    )

    val leafOneAlpha by animateFloatAsState(
        targetValue = if (leafOneVisible) 1f else 0f,
        animationSpec = tween(200),
        label = "contentOneSecondAlpha"
    )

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

    val flowerAlpha by animateFloatAsState(
        targetValue = if (flowerVisible) 1f else 0f,
        animationSpec = tween(400),
        label = "contentOneSecondAlpha"
    )

    val flowerScale by animateFloatAsState(
        targetValue = if (flowerVisible) 1f else 0f,
        animationSpec = tween(durationMillis = 400, easing = FastOutSlowInEasing),
        label = "flowerGrowth"
    )

    //树藤蔓叶子内容动画
    //初始化树藤蔓内容是否可见
    var leafContentOneVisible by remember {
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
    // Each leaf has its own range and period, so neighbouring leaves do not sway in step. The
    // one-way durations for leaves one to five are 3000, 4000, 3000, 2000 and 3000 ms.
    // RepeatMode.Reverse plays each one back and forth, so this leaf's full cycle takes 6000 ms
    // over -3° to 4°.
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
    // This leaf sways from -4° to 4° over 4000 ms each way, which is the slowest of the five.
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
    // This leaf sways from -3° to 4° over 2000 ms each way, which is the fastest of the five.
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

    // Keyed on vine, so the reveal restarts whenever this item receives a different VineModel. It
    // is cancelled if the item leaves composition mid-sequence.
    LaunchedEffect(vine) {
        // In update mode every flag is reset to false first. This makes a vine whose key changed
        // replay from hidden instead of starting from whatever was visible, and then it waits for
        // its turn.
        if (AppInfo.isUpdateVineAnimation()) {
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

            // Counts the vines with a higher index than this one. The vine at index size - 1 gets
            // 0, so it plays first.
            val needDelaySize = viewModel.vineList.size - 1 - position

            // Each vine's reveal sequence below takes 2400 ms: 1000 ms in either branch, then 1400
            // ms in the shared tail. Waiting 2400 ms for every vine with a higher index starts
            // this vine right after the one before it finishes. Example: with 4 vines, position 1
            // waits (4 - 1 - 1) * 2400 = 4800 ms, and the vine at index 3 waits 0 ms.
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

            // Outside update mode all parts are set visible at once and the staged sequence is
            // skipped. The alpha tweens still fade them in from 0, because the flags start false
            // on first composition.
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

        // Shared tail: leaves three to five each appear, and their text follows 200 ms later.
        // There is a 100 ms gap before the next leaf. The flower comes next, with its text 400 ms
        // after it. The tail takes 1400 ms in all.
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

    // Mirroring alternates by counting down from the last vine, which is never mirrored. Example
    // with 4 vines: positions 3 and 1 are drawn as is, and positions 2 and 0 are mirrored.
    val isFlip =
        (viewModel.vineList.size - 1 - position) % 2 == 1
    // Top padding grows by 220 dp per index. Example: position 2 gets 440 dp.
    val margin = (220 * position)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = margin.dp)
            .graphicsLayer {
                // The whole vine is mirrored here. Every text view inside applies its own scaleX =
                // -1 when isFlip is set, so its text reads normally. translationX is in pixels and
                // shifts mirrored and plain vines 10 px in opposite directions.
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
                        // Growth scaling applies only in update mode. Otherwise the stem is drawn
                        // at full height and only its alpha fades. The pivot at bottom centre
                        // makes the stem grow upward from its base.
                        if (AppInfo.isUpdateVineAnimation()) {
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

        // Leaves are nested by count. Leaf n is drawn only when leafList has at least n + 1
        // entries, and entries past index 4 are never drawn. An empty leafList leaves just the
        // stem and flower.
        if (vine.leafList.size >= 1) {
            // The vine at index size - 1 uses its own offsets for its first two leaves and their
            // text. Leaves three to five share one layout on every vine.
            if (position == viewModel.vineList.size - 1) {
                // The text bubble is drawn only for non-empty content. The leaf image below is
                // always drawn, but its click does nothing when the content is null or empty.
                if (!TextUtils.isEmpty(vine.leafList[0].content)) {
                    //第0片树叶
                    VineLeafContentView(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 30.dp, end = 180.dp)
                            .graphicsLayer {
                                // Cancels the parent mirror when isFlip is set. Without this the
                                // leaf text would render backwards on mirrored vines.
                                if (isFlip) {
                                    scaleX = -1f
                                } else {
                                    scaleX = 1f
                                }
                            }
                            .alpha(contentOneAlpha)
                            .clickable {
                                // Null content, source and sourceId are passed as empty strings,
                                // while createDate is passed unchanged. The bubble click needs no
                                // emptiness check because the bubble exists only for non-empty
                                // content.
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

                // The swing layer wraps rotate, so the swing is added on top of the fixed -35°
                // tilt. The pivot at the bottom-right corner keeps that corner fixed while the
                // leaf sways.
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
                // On vines other than the last, leaf 0's bubble sits 60 dp above the bottom
                // instead of 30 dp, and its image is mirrored.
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
                            // Mirrors this leaf inside the swing layer and outside the fixed 55°
                            // tilt, so it points the opposite way from leaves drawn from the same
                            // image without the mirror.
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

                    // This leaf pivots on its bottom-left corner, on the opposite side from leaf
                    // 0.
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
                                // Mirrored like leaf 0 on the other vines. This leaf swings around
                                // its bottom-right corner.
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

        // Without a flower, neither the flower image nor its bubble is drawn. After this check
        // vine.flower is used without ?. inside the click lambda as well.
        if (vine.flower != null) {
            val flowerDate = vine.flower.date
            val flowerContent = vine.flower.content

            // Shared by the flower bubble and the flower image. The tracking event is saved before
            // navigating. The read state is updated after navigate() returns, using the same
            // flower id that goes into the route.
            val clickListener = {
                val event = VineMemoryDetailFlowerClickEvent()
                BurialPointController.saveBurialPointEvent(event)

                //将音乐播放更新为等待播放状态
                AppInfo.setVineMusicRelease(false)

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

            // The flower bubble sits at the top of the vine, 220 dp in from the start edge, beside
            // the flower image.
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

            // The last argument passes whether the flower is still unread.
            VineFlowerLoadingAnimation(
                RecordClassify.judge(viewModel.currentEventId).vineFlowerImageResId,
                Modifier
                    .align(Alignment.TopCenter)
                    .offset(x = flowerOffset.dp, y = 0.dp)
                    .alpha(flowerAlpha)
                    .graphicsLayer {
                        // The flower scales around its centre only in update mode. Otherwise it
                        // only fades in. The horizontal offset swings between 2 dp and -2 dp (8f /
                        // 4) over 2000 ms each way.
                        if (AppInfo.isUpdateVineAnimation()) {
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

@Composable
private fun VineLeafContentView(modifier: Modifier, content: String) {
    Column(modifier = modifier) {
        repeat(4.dp.value.toInt()) {
            Spacer(modifier = Modifier.height(2.dp))

            Image(
                painter = painterResource(R.drawable.ic_address),
                contentDescription = "ic_address",
                modifier = Modifier.size(16.dp),
            )
            Spacer(modifier = Modifier.width(14.dp))

            Text(
                text = content,
                style = MaterialTheme.typography.bodyLarge,
                color = Blue50,
                modifier = Modifier
                    .width(60.dp)
                    .requiredWidth(60.dp),
                maxLines = 3,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

@Composable
private fun VineFlowerContentView(modifier: Modifier, date: String, content: String, isFlip: Boolean) {
    Box(modifier = modifier) {
        Image(
            painter = painterResource(R.drawable.background_vine_flower_content),
            contentDescription = "ic_address",
            modifier = Modifier
                .size(150.dp)
                .align(Alignment.CenterStart)
                .graphicsLayer {
                    // The modifier passed in already cancels the vine's mirror. This flips only
                    // the bubble background back to the vine's side, while the date and content
                    // text stay readable.
                    if (isFlip) {
                        scaleX = -1f
                    } else {
                        scaleX = 1f
                    }
                },
        )

        Text(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(top = 12.dp, start = 42.dp),
            text = date,
            color = Purple900,
            style = HMImportant12
        )

        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(top = 20.dp, bottom = 20.dp, start = 22.dp, end = 24.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = content,
                style = HMImportant13,
                color = Blue50
            )
        }
    }
}
