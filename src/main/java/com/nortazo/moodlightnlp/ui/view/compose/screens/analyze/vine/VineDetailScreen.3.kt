package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine

import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.domain.local.AppInfo
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryDetailHistoryButtonClickEvent
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineDetailViewModel
import kotlinx.coroutines.delay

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
        // Start at the bottom, where the seed is, and derive one item's height from the full
        // scroll range, e.g. maxValue 1200 with 5 items gives 1200 / 3 = 400 px per step.
        scrollState.scrollTo(scrollState.maxValue)
        // 计算大概每个藤蔓的高度
        if (viewModel.vineList.size > 2) viewModel.vineViewHeight =
            scrollState.maxValue / (viewModel.vineList.size - 2)
    }
    // 启动藤蔓推进动画
    LaunchedEffect(AppInfo.isUpdateVineAnimation) {
        // Keyed on the flag, so clearing it cancels the running loop and the restart returns at
        // once.
        if (!AppInfo.isUpdateVineAnimation) return@LaunchedEffect
        delay(2400)
        while (true) {
            // Needs more than 2 items, the same guard as the height division, so vineViewHeight is
            // set.
            if (viewModel.vineList.isNotEmpty() && viewModel.vineList.size > 2) {
                // 滚动到动画的第三项开始滚动
                if (viewModel.currentTargetIndex >= 2 && viewModel.currentTargetIndex < viewModel.vineList.size) {
                    // The list is drawn reversed, so the index is flipped to a scroll offset. With
                    // 5 items, index 2 gives reverseIndex 2, so 800 px, and index 4 gives 0, the
                    // top.
                    val reverseIndex = viewModel.vineList.size - 1 - viewModel.currentTargetIndex
                    val targetScroll = viewModel.vineViewHeight * reverseIndex
                    scrollState.animateScrollTo(
                        value = targetScroll,
                        animationSpec = tween(800)
                    )
                }

                // This still advances when no scroll happened. Index 1 gives one idle tick after
                // the reset, and once past the last item no further scrolls occur until vineList
                // changes.
                viewModel.currentTargetIndex++
            }
            delay(2400)
        }
    }
    // 监听滚动，决定是否展示顶部种子
    LaunchedEffect(scrollState.value) {
        // The threshold is in scroll pixels, not dp.
        viewModel.showClassifyInTop(scrollState.value > 200)
    }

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
            // Reversed so the last item is laid out on top and the first sits just above the seed.
            viewModel.vineList.reversed().forEachIndexed { index, vineItem ->
                key(viewModel.currentEventId, index) {
                    // Keying by event id means items are not reused across a different event.
                    VineVineView(
                        vineModel = vineItem,
                        index = index
                    )
                }
            }
        }
        // 获取最底部的种子
        val classifyImageResId = RecordClassify.judge(viewModel.currentEventId).vineSeedImageResId
        // 创建 ColorMatrix，设置饱和度
        val saturation =  if (viewModel.vineList.isNotEmpty()) 1f else 0f // 0f 表示灰度，1f 表示原色
        // Saturation 0 draws the seed in gray when there are no vines.
        val colorMatrix = ColorMatrix().apply {
            setToSaturation(saturation)
        }
        // 创建 ColorFilter
        val colorFilter = ColorFilter.colorMatrix(colorMatrix)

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
            Text(
                text = "查看更多",
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .align(Alignment.BottomCenter)
                    .alpha(0.3f)
                    .clickable {
                        // 埋点
                        BurialPointController.saveBurialPointEvent(VineMemoryDetailHistoryButtonClickEvent())
                        // The click is recorded before the dialog opens.
                        viewModel.showHistoryDialog(true)
                          },
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp
            )
    }
}
