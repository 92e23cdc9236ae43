/*
 * Shows one media item of a record in a lazy row as an 80 dp thumbnail with rounded corners. The
 * class holds the list, and the lazy builder calls it with an index. Coil loads that item's
 * thumbnail image path, not the original file, and fades it in.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.record

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

import com.nortazo.moodlightnlp.data.model.record.RecordMediaModel

/**
 * Invoke indexes this list directly, so it must be the list whose size the lazy builder was given.
 */
internal class RecordItemFuncDialogItemContent(
    private val items: List<RecordMediaModel>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        items[i].let{
            // The context is read inside the composable because ImageRequest.Builder needs an
            // Android context.
            val context = LocalContext.current
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(it.thumbImageFilePath)
                    .crossfade(true)
                    .build(),
                contentDescription = "placeholder",
                modifier = Modifier
                    .padding(end = 10.dp)
                    .size(size = 80.dp)
                    .clip(RoundedCornerShape(10.dp)),
                // 截取的图像区域，而不是整个图像。
                // 比较适用于小图区域，或者显示部分主体。
                contentScale = ContentScale.Crop
            )
        }
    }
}
