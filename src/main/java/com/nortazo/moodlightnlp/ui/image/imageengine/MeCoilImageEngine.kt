package com.nortazo.moodlightnlp.ui.image.imageengine

import android.content.Context
import android.widget.ImageView
import coil3.load
import com.luck.picture.lib.engine.ImageEngine

/**
 * PictureSelector's image loading, done with Coil: the picker's previews, album covers and grid
 * thumbnails.
 */
class MeCoilImageEngine : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        imageView.load(url)
    }

    override fun loadImage(
        context: Context,
        imageView: ImageView,
        url: String,
        maxWidth: Int,
        maxHeight: Int
    ) {
        imageView.load(url) {
            size(maxWidth, maxHeight)
        }
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        imageView.load(url) {
            size(THUMBNAIL_SIZE, THUMBNAIL_SIZE)
        }
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        imageView.load(url) {
            size(THUMBNAIL_SIZE, THUMBNAIL_SIZE)
        }
    }

    /**
     * Coil has no paused state; requests keep running while the grid scrolls.
     */
    override fun pauseRequests(context: Context) {}

    override fun resumeRequests(context: Context) {}

    companion object {
        /**
         * Decoded size (px) of covers and grid cells, enough for a three-column grid.
         */
        private const val THUMBNAIL_SIZE = 300
    }
}
