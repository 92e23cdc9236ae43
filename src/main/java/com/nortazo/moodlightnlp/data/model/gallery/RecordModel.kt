/*
 * Holds one record with its date text, content and attached media files.
 */
package com.nortazo.moodlightnlp.data.model.gallery

data class RecordModel(
    val id: String,
    val date: String,
    val dateString: String,
    val content: String,
    val mediaList: List<RecordMediaModel>
)
