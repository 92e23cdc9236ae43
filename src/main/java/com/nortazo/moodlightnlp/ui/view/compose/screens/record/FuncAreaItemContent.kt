/*
 * Shows one pending media item in a lazy row as a small round thumbnail. The class holds the list,
 * and the lazy list builder calls it with an item index. Coil then loads that item's original
 * media file path asynchronously, fading it in, into a 32 dp circle.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.record

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel

/**
 * The items list must be the same list the lazy builder counts, since invoke indexes it directly
 * and an out-of-range index throws.
 */
internal class FuncAreaItemContent (
    private val items: List<RecordViewModel.TempMediaModel>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        items[i].let {
            val context = LocalContext.current
            // Crop fills the 32 dp square before the circle clip, so non-square media is trimmed
            // rather than letterboxed.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(it.originalMediaFilePath)
                    .crossfade(true)
                    .build(),
                contentDescription = "placeholder",
                modifier = Modifier
                    .padding(horizontal = 2.dp)
                    .size(32.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        }
    }
}
