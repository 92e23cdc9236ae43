package com.nortazo.moodlightnlp.ui.viewmodel.record

import com.nortazo.moodlightnlp.data.enums.media.MediaType

/**
 * This is the form passed to the repository. mediaType replaces the isImage flag of
 * RecordViewModel.TempMediaModel. Top-level (moved out of RecordViewModel) so that BulletUseCase
 * and RecordRepository can name it without RecordViewModel in the build.
 */
data class MediaModel(
    val originalMediaFilePath: String,
    val thumbImageFilePath: String,
    val mediaType: MediaType,
    val imageType: String,
    val videoType: String
)
