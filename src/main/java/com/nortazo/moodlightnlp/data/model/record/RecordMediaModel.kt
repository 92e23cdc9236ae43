/*
 * Immutable value holding a media file path, a thumbnail image path and a flag that marks the
 * media as video.
 */
package com.nortazo.moodlightnlp.data.model.record

data class RecordMediaModel(val originalMediaFilePath: String, val thumbImageFilePath: String, val isVideo: Boolean)
