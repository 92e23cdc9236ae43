/*
 * Immutable value holding one letter's id, timestamp, sender name and text.
 */
package com.nortazo.moodlightnlp.data.model.analyze

data class WeeklyLetterModel(
    val id: Long,
    val timestamp: Long,
    val fromName: String,
    val content: String
)
