/*
 * Immutable record with id, date string, content, two profile strings, a user-read flag and a Long
 * creation time.
 */
package com.nortazo.moodlightnlp.data.model.analyze.vine

data class VineFlowerModel(
    val id: String,
    val date: String,
    val content: String,
    val profileContent: String,
    val profileLike: String,
    val isUserRead: Boolean,
    val createTime: Long
)
