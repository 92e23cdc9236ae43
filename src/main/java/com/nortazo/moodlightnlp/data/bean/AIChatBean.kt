/*
 * Holds a summary of one chat session with an agent: session code, the agent's name and avatar,
 * last message and times.
 */
package com.nortazo.moodlightnlp.data.bean

/**
 * Every field is a nullable String, times included, so callers must null-check and parse them.
 */
data class AIChatBean(
    val id: String?,
    val sessionCode: String?,
    val userId: String?,
    val agentId: String?,
    val agentAvatar: String?,
    val agentName: String?,
    val source: String?,
    val sourceId: String?,
    val lastMessage: String?,
    val lastReplyTime: String?,
    val startTime: String?,
    val status: String?
)
