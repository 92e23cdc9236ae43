/*
 * Builds a horizontal swipe row in which the content slides sideways and a background panel slides
 * in beside it from the edge that `direction` picks. The background's measured width sets the open
 * anchor, so swiping turns on only after that panel has been laid out. Anchor 0 means closed and
 * anchor 1 means open. The caller's SwipeState gets the inner swipeable state on every
 * composition, and its starting value is applied once when the composable first launches.
 */
package com.nortazo.moodlightnlp.ui.common

import android.util.Log
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Swipe(
    state: SwipeState = rememberSwipeState(),
    threshold: Float = 0.3f,
    direction: SwipeDirection = SwipeDirection.RightToLeft,
    onChange: ((Boolean) -> Unit)? = null,
    background: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    // All sizes start at 0 until onSizeChanged reports them; each update recomposes Swipe.
    var backgroundWidth by remember { mutableStateOf(0) }
    var boxWidth by remember { mutableStateOf(0) }
    var boxHeight by remember { mutableStateOf(0) }

    val coroutineScope = rememberCoroutineScope()
    val swipeableState = rememberSwipeableState(initialValue = 0)
    // This is reassigned on every composition, so the SwipeState always refers to the state
    // remembered here.
    state.swipeableState = swipeableState

    // Rebuilt when the width or direction changes; a 120 px background with RightToLeft gives 0f
    // for closed and -120f for open.
    val anchors by remember(backgroundWidth, direction) {
        mutableStateOf(
            if (direction == SwipeDirection.RightToLeft) {
                mapOf(
                    0f to 0,
                    -backgroundWidth.toFloat() to 1,
                )
            } else {
                mapOf(
                    0f to 0,
                    backgroundWidth.toFloat() to 1,
                )
            }
        )
    }

    // The background sits just outside the box and follows the swipe offset.
    val offsetX: Int = when (direction) {
        // With a 400 px box and an offset of -120, the background starts at x 280 and fills the
        // strip uncovered at the right.
        SwipeDirection.RightToLeft -> boxWidth + swipeableState.offset.value.roundToInt()
        // The panel starts fully left of the box and enters as the offset grows toward
        // +backgroundWidth.
        SwipeDirection.LeftToRight -> -backgroundWidth + swipeableState.offset.value.roundToInt()
    }

    // Reports every change of the settled swipe value to onChange.
    val prevSwipeValue = swipeableState.currentValue
    // This is keyed on the settled value, not on drag frames, so it also runs once at first
    // composition and reports false for the starting anchor 0.
    remember(prevSwipeValue) {
        Log.d("Swipe", "swipeableState.currentValue:" + swipeableState.currentValue)
        onChange?.invoke(swipeableState.currentValue == 1);
    }

    // The swipeable state always starts at 0, so a requested Open is reached by animating once
    // here; later changes to state.currentValue are not followed.
    LaunchedEffect(Unit) {
        when (state.currentValue) {
            SwipeValue.Hidden -> {
                coroutineScope.launch { swipeableState.animateTo(0) }
            }
            SwipeValue.Open -> {
                coroutineScope.launch { swipeableState.animateTo(1) }
            }
        }
    }

    Box(
        modifier = Modifier
            .onSizeChanged {
                boxWidth = it.width
                boxHeight = it.height
            }
            .clipToBounds()
            .then(
                if (backgroundWidth > 0) {
                    // FractionalThreshold is a fraction of the distance between anchors, so 0.3
                    // over 120 px flips the target after 36 px of travel.
                    Modifier.swipeable(
                        state = swipeableState,
                        anchors = anchors,
                        orientation = Orientation.Horizontal,
                        thresholds = { from, to ->
                            FractionalThreshold(threshold) },
                    )
                } else {
                    // Until the background has a width there are no usable anchors, so dragging is
                    // left off.
                    Modifier
                }
            )
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .offset {
                    IntOffset(
                        x = swipeableState.offset.value.roundToInt(),
                        y = 0
                    )
                }
        ) {
            content()
        }

        Box(
            modifier = Modifier
                .height(with(LocalDensity.current) { boxHeight.toDp() })
                .onSizeChanged {
                    backgroundWidth = it.width
                }
                .offset {
                    IntOffset(
                        x = offsetX,
                        y = 0
                    )
                }
        ) {
            background()
        }
    }
}

@Composable
fun rememberSwipeState(
    initialValue: SwipeValue = SwipeValue.Hidden,
): SwipeState {
    // The saver keeps the state across recreation, and initialValue is used only when nothing was
    // saved.
    return rememberSaveable(
        saver = SwipeState.SAVER,
    ) {
        SwipeState(initialValue)
    }
}
