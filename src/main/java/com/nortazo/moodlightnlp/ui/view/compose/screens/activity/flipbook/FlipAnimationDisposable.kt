/*
 * Stops the held flip animation through stopAnimation when the disposable effect that returned
 * this result is disposed.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.runtime.DisposableEffectResult

class FlipAnimationDisposable(
    private val param_flipAnimator: FlipAnimationController,
) : DisposableEffectResult {
    override fun dispose() {
        param_flipAnimator.stopAnimation()
    }
}
