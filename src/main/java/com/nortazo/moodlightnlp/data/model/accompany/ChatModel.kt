/*
 * Represents one chat message shown with an AI friend's avatar.
 */
package com.nortazo.moodlightnlp.data.model.accompany

/**
 * memoryCount and memoryList are separate fields, so nothing here keeps the count equal to the
 * list size.
 */
data class ChatModel(
    //公共
    val id: String,
    val isUser: Boolean,
    val aiFriendAvatar: String,
    val content: String,

    //AI专属
    val reasoningContent: String?,
    val reasoningTime: Int?,
    val isReasoning: Boolean?,
    val isReasoningExpand: Boolean?,

    val memoryCount: Int?,
    val isMemoryExpand: Boolean?,
    val memoryList: List<ChatMemoryModel>?
)
