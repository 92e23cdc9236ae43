/*
 * Stand-in for com.king.ultraswiperefresh.indicator.classic.ClassicRefreshHeader/Footer of
 * UltraSwipeRefresh (refresh-indicator-classic, on JitPack only, not served). Written from the
 * app's callers (invite screen, gallery time line, vine history): a line of text telling what a
 * release will do, with a spinner while refreshing or loading.
 */
package com.king.ultraswiperefresh.indicator.classic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.king.ultraswiperefresh.UltraSwipeRefreshState

/** Header: 下拉可以刷新 / 释放立即刷新 / 正在刷新… */
@Composable
fun ClassicRefreshHeader(state: UltraSwipeRefreshState) {
    ClassicIndicator(
        busy = state.isRefreshing,
        text = when {
            state.isRefreshing -> "正在刷新…"
            state.indicatorOffset >= state.indicatorThreshold -> "释放立即刷新"
            else -> "下拉可以刷新"
        }
    )
}

/** Footer: 上拉加载更多 / 释放立即加载 / 正在加载… */
@Composable
fun ClassicRefreshFooter(state: UltraSwipeRefreshState) {
    ClassicIndicator(
        busy = state.isLoading,
        text = when {
            state.isLoading -> "正在加载…"
            -state.indicatorOffset >= state.indicatorThreshold -> "释放立即加载"
            else -> "上拉加载更多"
        }
    )
}

@Composable
private fun ClassicIndicator(busy: Boolean, text: String) {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (busy) {
            CircularProgressIndicator(modifier = Modifier.padding(end = 8.dp).size(16.dp), strokeWidth = 2.dp)
        }
        Text(text = text, fontSize = 14.sp)
    }
}
