/*
 * Turns horizontal drags into page flips by moving the controller's flip progress as the finger
 * moves, then completing or cancelling the flip on release. While dragging, progress stays within
 * -1 to 1 and is held at 0 wherever no neighbouring spread exists. On release, progress below
 * -0.25 moves forward, progress above 0.25 moves back, and anything else springs back to 0. The
 * shared isAnimating flag makes both drag and release do nothing while a flip is completing.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class FlipBookViewPointerHandler(
    private val param_dragStartX: MutableFloatState,
    private val param_flipAnimator: FlipAnimationController,
    private val param_spreads: List<FlipBookSpread>,
    private val param_isAnimating: MutableState<Boolean>,
    private val param_localCurrentSpread: MutableIntState,
    private val param_onSpreadChange: (Int) -> Unit,
    private val param_view: View
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val onDragStart: (Offset) -> Unit = { offset -> param_dragStartX.floatValue = offset.x }
        // A forward flip is tried first; the early return skips the backward and snap-back
        // branches once it starts.
        val onDragEnd: () -> Unit = {
            val x = param_isAnimating.value
            if (!x) {
                if (param_flipAnimator.flipProgress < -0.25f && param_localCurrentSpread.intValue < param_spreads.size - 1) {
                    // The callbacks let the flip set the animating flag, store and report the new
                    // spread index, and play a key-press haptic.
                    completeFlipForward(
                        param_flipAnimator, 
                        param_localCurrentSpread.intValue, 
                        param_spreads.size, 
                        { b -> param_isAnimating.value = b }, 
                        { pos -> param_localCurrentSpread.intValue = pos; param_onSpreadChange(pos) }, 
                        { param_view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY) }
                    )
                    return@onDragEnd
                }
                if (param_flipAnimator.flipProgress > 0.25f && param_localCurrentSpread.intValue > 0) {
                    completeFlipBackward(
                        param_flipAnimator, 
                        param_localCurrentSpread.intValue, 
                        { b2 -> param_isAnimating.value = b2 }, 
                        { pos2 -> param_localCurrentSpread.intValue = pos2; param_onSpreadChange(pos2) }, 
                        { param_view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY) }
                    )
                } else {
                    // Reached when neither threshold was crossed or no spread lies in that
                    // direction, so the page eases back to rest over 250 ms.
                    param_flipAnimator.animate(param_flipAnimator.flipProgress, 0f, 250L, {})
                }
            }
        }
        // Consuming each change keeps other pointer handlers from also acting on the same drag.
        val onDrag: (PointerInputChange, Offset) -> Unit = { change, dragAmount ->
            if (!param_isAnimating.value) {
                // Example: starting from progress 0, a rightward drag of more than 75 px in total
                // pushes progress above 0.25, past the backward threshold.
                val flipDirection = dragAmount.x / 300f
                val newProgress = param_flipAnimator.flipProgress + flipDirection
                // On the first spread any positive progress is forced to 0, and on the last spread
                // any negative progress is, so the user cannot drag toward a missing spread.
                param_flipAnimator.setProgress(if (param_localCurrentSpread.intValue != 0 || newProgress <= 0.0f) {
                    if (param_localCurrentSpread.intValue >= param_spreads.size - 1 && newProgress < 0.0f) {
                        0.0f
                    } else {
                        newProgress.coerceIn(-1.0f, 1.0f)
                    }
                } else {
                    0.0f
                })
            }
            change.consume()
        }
        detectDragGestures(
            onDragStart = onDragStart,
            onDragEnd = onDragEnd,
            onDrag = onDrag,
        )
    }
}
