/*
 * Renders one row of a reorderable media album inside a lazy list. The item is looked up by index
 * and wrapped in DraggableItem, which is tied to the shared DragDropState. The row shows the
 * item's media file, loaded asynchronously by Coil with a crossfade and cropped to a rounded 100dp
 * tile, next to a tinted delete icon that asks the view model to remove that item. Because it is
 * an operator invoke, an instance can be called like a lambda that takes the item scope and an
 * index.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.record

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.common.DragDropState
import com.nortazo.moodlightnlp.ui.common.DraggableItem
import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel

class AlbumItemContent(
    private val items: List<RecordViewModel.TempMediaModel>,
    private val dragDropState: DragDropState,
    private val viewModel: RecordViewModel
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The index must be valid for this same items list, or the lookup throws
        // IndexOutOfBoundsException.
        val item = items[index]
        com.nortazo.moodlightnlp.ui.common.DraggableItem(dragDropState, index) {
            Row(
                modifier = Modifier.padding(bottom = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With weight(1F), the image takes all the row width left after the delete icon
                // and its 20dp side padding.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(item.originalMediaFilePath)
                        .crossfade(true)
                        .build(),
                    contentDescription = "placeholder",
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .weight(1F)
                        .height(100.dp)
                        .clip(RoundedCornerShape(10.dp)),
                    contentScale = ContentScale.Crop
                )
                Image(
                    painter = painterResource(R.drawable.ic_record_album_delete),
                    contentDescription = "record_album_delete",
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .clickable(onClick = remember(viewModel, item) {
                            { viewModel.deleteMedia(item) }
                        }),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                )
            }
        }
    }
}
