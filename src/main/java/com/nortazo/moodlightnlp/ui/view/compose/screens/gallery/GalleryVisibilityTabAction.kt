/*
 * Wraps a no-argument callback that asks the view model to mark the captured tab as gone each time
 * it runs.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import com.nortazo.moodlightnlp.data.model.gallery.GalleryTabModel
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GallerySettingViewModel

internal class GalleryVisibilityTabAction(
    private val viewModel: GallerySettingViewModel,
    private val tab: GalleryTabModel
) : () -> Unit {
    override fun invoke() = viewModel.setTabGone(tab)
}
