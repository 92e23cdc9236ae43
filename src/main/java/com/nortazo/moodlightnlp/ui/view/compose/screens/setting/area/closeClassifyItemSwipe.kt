package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area

import com.nortazo.moodlightnlp.ui.common.SwipeState

import kotlinx.coroutines.CoroutineScope

// Coroutine body that closes the swipe state of a classify item.
internal fun closeClassifyItemSwipe(swipeState: SwipeState): suspend CoroutineScope.() -> Unit = {
    swipeState.close()
}
