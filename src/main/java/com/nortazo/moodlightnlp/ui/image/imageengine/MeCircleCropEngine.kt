package com.nortazo.moodlightnlp.ui.image.imageengine

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.config.Crop
import com.luck.picture.lib.engine.CropFileEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.min

/**
 * Avatar crop for PictureSelector: the largest centred square of the picked image, which an avatar
 * then shows in a circle. It crops without a crop screen and answers the picker as a crop activity
 * would, through the fragment's onActivityResult with the output uri and size.
 */
class MeCircleCropEngine : CropFileEngine {

    override fun onStartCrop(
        fragment: Fragment,
        srcUri: Uri,
        destinationUri: Uri,
        dataSource: ArrayList<String>,
        requestCode: Int
    ) {
        val resolver = fragment.requireContext().contentResolver
        fragment.lifecycleScope.launch {
            val size = withContext(Dispatchers.IO) {
                try {
                    cropToSquare(resolver, srcUri, destinationUri)
                } catch (e: Exception) {
                    0
                }
            }
            val data = Intent()
                .putExtra(MediaStore.EXTRA_OUTPUT, destinationUri)
                .putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, size)
                .putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, size)
                .putExtra(Crop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, 1f)
            @Suppress("DEPRECATION")
            fragment.onActivityResult(
                requestCode,
                if (size > 0) Activity.RESULT_OK else Activity.RESULT_CANCELED,
                data
            )
        }
    }

    /**
     * Writes the centre square of [srcUri], at most [MAX_SIZE] px a side, to [destinationUri] as
     * JPEG; returns its side, or 0 when the image could not be read.
     */
    private fun cropToSquare(resolver: ContentResolver, srcUri: Uri, destinationUri: Uri): Int {
        val bitmap = decode(resolver, srcUri) ?: return 0
        val side = min(bitmap.width, bitmap.height)
        val square = Bitmap.createBitmap(
            bitmap,
            (bitmap.width - side) / 2,
            (bitmap.height - side) / 2,
            side,
            side
        )
        val output = if (side > MAX_SIZE) Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true) else square
        resolver.openOutputStream(destinationUri)?.use {
            output.compress(Bitmap.CompressFormat.JPEG, 90, it)
        } ?: return 0
        return output.width
    }

    /**
     * Decodes [uri] sampled down towards [MAX_SIZE]; from Android 9 the photo's EXIF rotation is
     * applied as well.
     */
    private fun decode(resolver: ContentResolver, uri: Uri): Bitmap? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return ImageDecoder.decodeBitmap(ImageDecoder.createSource(resolver, uri)) { decoder, info, _ ->
                decoder.setTargetSampleSize(sampleSize(info.size.width, info.size.height))
                decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
            }
        }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        val options = BitmapFactory.Options().apply {
            inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight)
        }
        return resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    /**
     * The largest power of two that keeps the shorter side at [MAX_SIZE] or more.
     */
    private fun sampleSize(width: Int, height: Int): Int {
        var sample = 1
        while (min(width, height) / (sample * 2) >= MAX_SIZE) {
            sample *= 2
        }
        return sample
    }

    companion object {
        private const val MAX_SIZE = 800
    }
}
