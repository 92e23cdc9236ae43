/*
 * Pairs a memory's text with its date, both stored as plain strings.
 */
package com.nortazo.moodlightnlp.data.model.accompany

data class ChatMemoryModel(
    val content: String,
    val date: String
)
