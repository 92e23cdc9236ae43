/*
 * Holds one record as an immutable value: its text, category, detected emotion with confidence,
 * media, optional crystal and to-dos, and AI friend reply with audio fields. The to-do list and
 * the AI friend details are nullable.
 */
package com.nortazo.moodlightnlp.data.model.record

/**
 * As a data class, records compare equal only when every field matches, including both lists;
 * copy() derives changed records.
 */
data class RecordModel(
    val id: String,
    val timestamp: String,
    val title: String,
    val content: String,

    val classifyId: Long,
    val classifyEmoji: String,
    val classifyContent: String,

    val emotion: String,
    val emotionEmoji: String,
    val emotionConfidence: Double,

    val mediaList: List<RecordMediaModel>,

    val crystalID: Long?,
    val crystalCode: String?,

    val todoList: List<RecordTodoModel>?,

    val aiFriendId: Long?,
    val aiFriendAvatar: String?,
    val aiFriendName: String?,
    val aiFriendDescription: String?,
    val aiFriendUserRelationship: String?,
    val aiFriendReply: String,

    val chatRound: Int,

    val hasAIFriendAudio: Boolean,
    val aiFriendAudio: String?,
    val hasUserAudio: Boolean,
    val userAudio: String?,
)
