/*
 * Stand-in for com.king.ultraswiperefresh.UltraSwipeRefreshState of UltraSwipeRefresh
 * (com.github.jenly1314.UltraSwipeRefresh, on JitPack only, not served). Written from the app's
 * callers: the view models set isRefreshing/isLoading as properties (ActivityInvite, FeedbackList)
 * and as setRefreshing()/setLoading() calls (VineHistory), so both forms exist.
 */
package com.king.ultraswiperefresh

import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * State of an [UltraSwipeRefresh]: whether it is refreshing (header held open) or loading more
 * (footer held open), and how far the indicators are pulled in.
 */
@Stable
class UltraSwipeRefreshState {
    private var refreshingState by mutableStateOf(false)
    private var loadingState by mutableStateOf(false)

    /** True while a refresh runs; the header stays open until it is set back to false. */
    var isRefreshing: Boolean
        get() = refreshingState
        @JvmName("updateRefreshing") set(value) {
            refreshingState = value
        }

    /** True while more items load; the footer stays open until it is set back to false. */
    var isLoading: Boolean
        get() = loadingState
        @JvmName("updateLoading") set(value) {
            loadingState = value
        }

    fun setRefreshing(refreshing: Boolean) {
        refreshingState = refreshing
    }

    fun setLoading(loading: Boolean) {
        loadingState = loading
    }

    /** How far the content is moved, in px: above 0 the header is pulled in, below 0 the footer. */
    var indicatorOffset by mutableFloatStateOf(0f)
        internal set

    /** Pull distance in px past which a release refreshes or loads (the indicators' height). */
    var indicatorThreshold by mutableFloatStateOf(0f)
        internal set

    internal val mutex = MutatorMutex()
}

@Composable
fun rememberUltraSwipeRefreshState(): UltraSwipeRefreshState = remember { UltraSwipeRefreshState() }
