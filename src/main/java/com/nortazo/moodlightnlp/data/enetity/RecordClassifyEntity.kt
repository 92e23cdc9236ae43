package com.nortazo.moodlightnlp.data.enetity

/**
 * Equality and copy() cover every field, including id, which defaults to 0.
 */
data class RecordClassifyEntity(
    val id: Long = 0,
    val userId: Long?,
    val emoji: String,
    val content: String,
    val contentEn: String,
    val isLocked: Boolean,
    val isDeleted: Boolean,
    val cloudId: Long?,
    val uploadType: String,
    val isUploadToServer: Boolean
)
