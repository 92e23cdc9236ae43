/*
 * Serves as the per-item content callback of a lazy list. For each index it takes that tab from
 * items and wraps GalleryVisibilityItemContent in DraggableItem, tied to the shared dragDropState.
 * The same index is passed to both.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.nortazo.moodlightnlp.data.model.gallery.GalleryTabModel
import com.nortazo.moodlightnlp.ui.common.DragDropState
import com.nortazo.moodlightnlp.ui.common.DraggableItem
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GallerySettingViewModel

class GalleryVisibilityItemLambda(
    private val items: List<GalleryTabModel>,
   private val dragDropState: DragDropState,
    private val viewModel: GallerySettingViewModel,
) :  @Composable LazyItemScope.(Int) -> Unit{
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val itemScope = scope
        val i = index
        val manager = dragDropState
        val element = items[i]
        // The isDragging flag is not used, so the row is drawn the same way while being dragged.
        com.nortazo.moodlightnlp.ui.common.DraggableItem(dragDropState = manager, index = i){isDragging->GalleryVisibilityItemContent(i,viewModel,element)}
    }
}
