/*
 * Bundles id, emoji, content, Int count and Boolean isSelect state.
 */
package com.nortazo.moodlightnlp.data.model.gallery

data class RecordClassifyModel(
    val id: Long,
    val emoji: String,
    val content: String,
    val count: Int,
    val isSelect: Boolean
)
