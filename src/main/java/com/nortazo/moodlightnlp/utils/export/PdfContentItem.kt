/*
 * Defines the export content blocks: either a styled text span or a group of image file paths.
 */
package com.nortazo.moodlightnlp.utils.export

import android.text.SpannableStringBuilder

sealed class PdfContentItem {
    data class TextItem(val text: SpannableStringBuilder) : PdfContentItem()
    data class ImageGroup(val filePaths: List<String>) : PdfContentItem()
}
