/*
 * Stand-in for com.king.ultraswiperefresh.UltraSwipeRefresh of UltraSwipeRefresh
 * (com.github.jenly1314.UltraSwipeRefresh, on JitPack only, not served). Written from the app's
 * callers (invite, feedback list, gallery time line, vine history): pull down to refresh and pull
 * up to load more, through nested scrolling of the scrollable content.
 */
package com.king.ultraswiperefresh

import androidx.compose.animation.core.animate
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import com.king.ultraswiperefresh.indicator.classic.ClassicRefreshFooter
import com.king.ultraswiperefresh.indicator.classic.ClassicRefreshHeader
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/** How the content behaves while an indicator is pulled in. */
enum class NestedScrollMode {
    /** The content moves along with the indicator. */
    Translate
}

/** Height of the header and footer slots, and the pull distance that triggers them. */
private val IndicatorHeight = 60.dp

/** A pull moves the indicator by this share of the finger's movement. */
private const val DragRate = 0.5f

/**
 * Wraps scrollable [content]. Pulling down past the header's height at the top and letting go
 * calls [onRefresh]; pulling up past the footer's height at the end calls [onLoadMore]. The
 * header or footer stays open while [UltraSwipeRefreshState.isRefreshing] or
 * [UltraSwipeRefreshState.isLoading] is true and closes when the caller sets it back.
 */
@Composable
fun UltraSwipeRefresh(
    state: UltraSwipeRefreshState,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier,
    headerScrollMode: NestedScrollMode = NestedScrollMode.Translate,
    footerScrollMode: NestedScrollMode = NestedScrollMode.Translate,
    headerIndicator: @Composable (UltraSwipeRefreshState) -> Unit = { ClassicRefreshHeader(it) },
    footerIndicator: @Composable (UltraSwipeRefreshState) -> Unit = { ClassicRefreshFooter(it) },
    content: @Composable () -> Unit
) {
    val threshold = with(LocalDensity.current) { IndicatorHeight.toPx() }
    SideEffect { state.indicatorThreshold = threshold }
    val currentOnRefresh by rememberUpdatedState(onRefresh)
    val currentOnLoadMore by rememberUpdatedState(onLoadMore)

    // Opens the header/footer when a refresh/load starts (also one started by the caller) and
    // closes it when the caller ends it.
    LaunchedEffect(state, state.isRefreshing, state.isLoading) {
        state.animateOffsetTo(state.restingOffset(threshold))
    }

    val connection = remember(state, threshold) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                if (source != NestedScrollSource.UserInput) return Offset.Zero
                val offset = state.indicatorOffset
                // Scrolling back first closes an open indicator, then scrolls the content.
                val next = when {
                    offset > 0f && available.y < 0f -> max(0f, offset + available.y)
                    offset < 0f && available.y > 0f -> min(0f, offset + available.y)
                    else -> return Offset.Zero
                }
                state.indicatorOffset = next
                return Offset(0f, next - offset)
            }

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                // What the content could not scroll (it is at its top or end) pulls an indicator in.
                if (source != NestedScrollSource.UserInput || available.y == 0f) return Offset.Zero
                if (state.isRefreshing || state.isLoading) return Offset.Zero
                state.indicatorOffset += available.y * DragRate
                return Offset(0f, available.y)
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                val offset = state.indicatorOffset
                if (offset == 0f) return Velocity.Zero
                if (offset >= threshold && !state.isRefreshing && !state.isLoading) {
                    currentOnRefresh()
                } else if (offset <= -threshold && !state.isRefreshing && !state.isLoading) {
                    currentOnLoadMore()
                }
                state.animateOffsetTo(state.restingOffset(threshold))
                return available
            }
        }
    }

    Box(modifier = modifier.nestedScroll(connection).clipToBounds()) {
        Box(modifier = Modifier.offset { IntOffset(0, state.indicatorOffset.roundToInt()) }) {
            content()
        }
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset { IntOffset(0, (state.indicatorOffset - threshold).roundToInt()) }
                .fillMaxWidth()
                .height(IndicatorHeight)
        ) {
            headerIndicator(state)
        }
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset { IntOffset(0, (state.indicatorOffset + threshold).roundToInt()) }
                .fillMaxWidth()
                .height(IndicatorHeight)
        ) {
            footerIndicator(state)
        }
    }
}

/** Where the indicators rest: header open while refreshing, footer open while loading, else closed. */
private fun UltraSwipeRefreshState.restingOffset(threshold: Float): Float = when {
    isRefreshing -> threshold
    isLoading -> -threshold
    else -> 0f
}

private suspend fun UltraSwipeRefreshState.animateOffsetTo(target: Float) {
    mutex.mutate {
        animate(indicatorOffset, target) { value, _ -> indicatorOffset = value }
    }
}
