package com.nortazo.moodlightnlp.data.model.gallery

/**
 * Equality compares both paths and isVideo, so one file shown as image and as video counts as two
 * entries.
 */
data class RecordMediaModel(
    val originalMediaFilePath: String, // string: path
    val thumbImageFilePath: String, // string: path
    val isVideo: Boolean,
)
