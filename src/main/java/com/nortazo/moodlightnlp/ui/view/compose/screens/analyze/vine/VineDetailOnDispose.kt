package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine

import androidx.compose.runtime.DisposableEffectResult

import com.nortazo.moodlightnlp.domain.local.AppInfo
import com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineDetailViewModel

class VineDetailOnDispose(private val viewModel: VineDetailViewModel) : DisposableEffectResult {

    // Releases the music player when the screen leaves composition, if enabled.
    override fun dispose() {
        // When the AppInfo flag is off, dispose does nothing and the music is not released.
        if (AppInfo.isVineMusicRelease) {
            viewModel.releaseMusic()
        }
    }
}
