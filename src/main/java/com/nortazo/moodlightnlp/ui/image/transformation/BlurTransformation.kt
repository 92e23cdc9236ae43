package com.nortazo.moodlightnlp.ui.image.transformation

import android.content.Context
import android.graphics.Bitmap
import coil3.size.Size
import coil3.transform.Transformation
import kotlin.math.roundToInt

/**
 * Coil transformation that blurs the image: it is scaled down by [sampling], blurred with
 * [radius] (px of the scaled image) and returned at that size for the view to stretch. Three box
 * blurs in a row come close to a Gaussian blur.
 */
class BlurTransformation(
    context: Context,
    private val radius: Float = 25f,
    private val sampling: Float = 1f
) : Transformation() {

    override val cacheKey: String = "${BlurTransformation::class.java.name}-$radius-$sampling"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val width = (input.width / sampling).roundToInt().coerceAtLeast(1)
        val height = (input.height / sampling).roundToInt().coerceAtLeast(1)
        val scaled = Bitmap.createScaledBitmap(input, width, height, true)
        val pixels = IntArray(width * height)
        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        val r = radius.roundToInt().coerceAtLeast(1)
        val buffer = IntArray(pixels.size)
        repeat(3) {
            boxBlur(pixels, buffer, width, height, r, horizontal = true)
            boxBlur(buffer, pixels, width, height, r, horizontal = false)
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * One pass along rows ([horizontal]) or columns: each pixel of [dst] becomes the mean of the
     * 2r+1 pixels of [src] around it, the edge pixel repeated past the border.
     */
    private fun boxBlur(src: IntArray, dst: IntArray, width: Int, height: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val step = if (horizontal) 1 else width
        val window = 2 * r + 1
        for (line in 0 until lines) {
            val start = if (horizontal) line * width else line
            var a = 0
            var red = 0
            var green = 0
            var blue = 0
            for (k in -r..r) {
                val p = src[start + k.coerceIn(0, length - 1) * step]
                a += p ushr 24
                red += (p shr 16) and 0xFF
                green += (p shr 8) and 0xFF
                blue += p and 0xFF
            }
            for (i in 0 until length) {
                dst[start + i * step] =
                    ((a / window) shl 24) or ((red / window) shl 16) or ((green / window) shl 8) or (blue / window)
                val out = src[start + (i - r).coerceIn(0, length - 1) * step]
                val next = src[start + (i + r + 1).coerceIn(0, length - 1) * step]
                a += (next ushr 24) - (out ushr 24)
                red += ((next shr 16) and 0xFF) - ((out shr 16) and 0xFF)
                green += ((next shr 8) and 0xFF) - ((out shr 8) and 0xFF)
                blue += (next and 0xFF) - (out and 0xFF)
            }
        }
    }
}
