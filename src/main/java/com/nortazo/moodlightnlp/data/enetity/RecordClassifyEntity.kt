/*
 * Holds one classification entry: an emoji, content with its English text, and lock, deletion and
 * cloud upload state.
 */
package com.nortazo.moodlightnlp.data.enetity

data class RecordClassifyEntity(
    val id: Long = 0,
    var userId: Long?,
    val emoji: String,
    val content: String,
    var contentEn: String,
    var isLocked: Boolean,
    var isDeleted: Boolean,
    var cloudId: Long?,
    var uploadType: String,
    val isUploadToServer: Boolean
)
