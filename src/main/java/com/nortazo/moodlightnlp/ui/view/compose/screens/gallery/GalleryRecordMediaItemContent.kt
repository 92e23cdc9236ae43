package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.clickable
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

import com.nortazo.moodlightnlp.data.model.gallery.RecordMediaModel
import com.nortazo.moodlightnlp.data.model.gallery.RecordModel
import com.nortazo.moodlightnlp.ui.view.activity.MediaConsultActivity

/**
 * Draws one thumbnail of the given record; a click opens it in MediaConsultActivity.
 */
private class GalleryRecordMediaItemContent(
    private val items: List<Any?>,
    private val context: Context,
    private val record: RecordModel
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        i: Int
    ) {
        // Every element must be a RecordMediaModel; a null or other type throws here.
        val item = items[i] as RecordMediaModel
        // Padding comes before size, so each tile takes 70dp across: 60dp of image plus a 10dp
        // gap. Clip comes before clickable, so the click ripple keeps the rounded corners.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(item.thumbImageFilePath)
                .crossfade(true)
                .build(),
            contentDescription = "placeholder",
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .padding(end = 10.dp)
                .size(60.dp)
                .clip(RoundedCornerShape(10.dp))
                .clickable {
                    // Open the media viewer at this thumbnail's position in the record
                    val intent = Intent(context, MediaConsultActivity::class.java)
                    // The id is sent as a Long, so the receiver must read it as a long extra.
                    intent.putExtra("bulletId", record.id.toLong())
                    // indexOf matches by equals and returns the first match, or -1 if the item is
                    // not in mediaList.
                    intent.putExtra("index", record.mediaList.indexOf(item))
                    context.startActivity(intent)
                }
        )
    }
}
