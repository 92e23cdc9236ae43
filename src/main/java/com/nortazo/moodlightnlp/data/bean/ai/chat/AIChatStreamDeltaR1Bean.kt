/*
 * Carries an R1 delta's role, content and reasoning_content, each of them nullable.
 */
package com.nortazo.moodlightnlp.data.bean.ai.chat

data class AIChatStreamDeltaR1Bean(
    val role: String?,
    val content: String?,
    val reasoning_content: String?
)
