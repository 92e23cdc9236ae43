package com.nortazo.moodlightnlp.ui.common

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.saveable.Saver

/**
 * Whether a [Swipe] row shows only its content or has its background actions swiped open.
 */
enum class SwipeValue {
    Hidden,
    Open
}

/**
 * The way a [Swipe] row is swiped open.
 */
enum class SwipeDirection {
    LeftToRight,
    RightToLeft
}

/**
 * State of one [Swipe] row. The row hands in its swipeable state when composed; until then, and
 * when restored, [currentValue] is the value the state was made with.
 */
@OptIn(ExperimentalMaterialApi::class)
class SwipeState(private val initialValue: SwipeValue) {

    /**
     * Set by [Swipe] on each composition. Its anchor 0 is hidden and 1 is open.
     */
    var swipeableState: SwipeableState<Int>? = null

    val currentValue: SwipeValue
        get() = swipeableState?.let { if (it.currentValue == 1) SwipeValue.Open else SwipeValue.Hidden }
            ?: initialValue

    /**
     * Swipes the row back to hidden; does nothing before the row is composed.
     */
    suspend fun close() {
        swipeableState?.animateTo(0)
    }

    companion object {
        /**
         * Saves the open or hidden value, so rememberSaveable brings the row back as it was.
         */
        val SAVER: Saver<SwipeState, SwipeValue> = Saver(
            save = { it.currentValue },
            restore = { SwipeState(it) }
        )
    }
}
