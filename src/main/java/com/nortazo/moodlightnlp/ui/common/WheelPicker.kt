/*
 * Draws a vertical wheel picker as a snapping LazyColumn whose rows are drawn by the caller's
 * content lambda. The list state starts at currentIndex. One effect reports the row nearest the
 * top of the visible rows whenever scrolling stops or the row count changes. Another effect jumps
 * to currentIndex whenever it changes.
 */
package com.nortazo.moodlightnlp.ui.common

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.min

/**
 * view入口
 * @param modifier 修饰器
 * @param totalCount 数据总数
 * @param showCount 一屏显示的数量
 * @param currentIndex 当前选择的index
 * @param parentSize 选择器的宽高
 * @param onScrollFinished 停止滚动时返回当前index
 * @param content view展示
 */
@Composable
fun WheelPicker(
    modifier: Modifier = Modifier,
    totalCount: Int,
    showCount : Int = 5,
    currentIndex: Int = 0,
    parentSize : DpSize = DpSize(LocalConfiguration.current.screenWidthDp.dp,200.dp),
    onScrollFinished: (Int) -> Unit = {},
    content: @Composable LazyItemScope.(index : Int) -> Unit
) {
    //列表的滚动状态
    val state = rememberLazyListState(initialFirstVisibleItemIndex = currentIndex)
    //是否在滚动中
    val isScrollInProgress = state.isScrollInProgress
    //每个Item的高度
    val parentItemSize = parentSize.height / showCount

    // Keyed on isScrollInProgress and totalCount, so it also runs on first composition and reports
    // the starting index before any user scroll.
    LaunchedEffect(
        isScrollInProgress, totalCount
    ) {
        if (!isScrollInProgress) {
            //当前第一个展示的项，偏移量大于parentItemSize的一半，向下偏移一个index
            val offset = if (state.firstVisibleItemScrollOffset > parentItemSize.value / 2) {
                1
            } else {
                0
            }

            // Clamps the index to 0..totalCount-1; when totalCount is 0 this reports -1.
            onScrollFinished(
                min(
                    max(state.firstVisibleItemIndex + offset, 0),
                    totalCount - 1
                )
            )
        }
    }
    LaunchedEffect(currentIndex) {
        // Jumps without animation, so scrolling stops and the first effect reports the new index.
        state.scrollToItem(currentIndex)
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The snap fling behavior stops each fling on a row boundary, so the first effect sees an
        // aligned offset.
        LazyColumn(
            modifier = Modifier
                .width(parentSize.width)
                .height(parentSize.height),
            state = state,
            //contentPadding 为顶部和底部添加了额外的空间，使列表从中间元素开始，并在末尾结束
            contentPadding = PaddingValues(vertical = (parentSize.height - parentItemSize ) / 2),
            flingBehavior = rememberSnapFlingBehavior(lazyListState = state)
        ) {
            items(totalCount) {
                // Each row gets the same height as parentItemSize, so the padding and snapping
                // stay aligned to row boundaries.
                Box(
                    modifier = Modifier
                        .width(parentSize.width)
                        .height(parentSize.height.div(showCount)),
                    contentAlignment = Alignment.Center
                ) {
                    content(it)
                }
            }
        }
    }
}
