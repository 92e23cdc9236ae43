/*
 * Wraps the view model's memo-mode toggle as a no-argument callback, so each invocation calls
 * toggleMemoMode once.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import com.nortazo.moodlightnlp.ui.viewmodel.flipbook.FlipBookViewModel

private class FlipBookMemoModeAction (
    private val viewModel : FlipBookViewModel ,
) : () -> Unit {
    override fun invoke () {
        viewModel.toggleMemoMode()
    }
}
