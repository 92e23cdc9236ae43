package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze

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

class RandomShowCardItemContent(items: List<String>) {
    private val items: List<String> = items

    // Renders one image URL as a rounded 60dp thumbnail.
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Index must be within items; each string is the request data.
        val image = items[index]
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(image)
                .crossfade(true)
                .build(),
            contentDescription = "placeholder",
            modifier = Modifier
                .padding(end = 10.dp)
                .size(60.dp)
                .clip(RoundedCornerShape(10.dp)),
            contentScale = ContentScale.Crop
        )
    }
}
