package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import android.app.Activity
import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.nortazo.moodlightnlp.ui.viewmodel.flipbook.FlipBookViewModel

private class FlipBookScreenDisposable (
    private val view : View ,
    private val viewModel : FlipBookViewModel ,
) : DisposableEffectResult {
    override fun dispose () {
        // If the view's context is not an Activity, showing status bars is skipped.
        val window = (view.context as? Activity)?.window
        if (window != null) {
            val controller = WindowCompat.getInsetsController(window, view)
            controller.show(WindowInsetsCompat.Type.statusBars())
        }
        // Runs whether or not the status bars could be shown.
        viewModel.reset()
    }
}
