/*
 * Keeps the total token count as a nullable String rather than a number.
 */
package com.nortazo.moodlightnlp.data.bean.ai.chat

data class AIChatStreamUsageV3Bean(
    val total_tokens: String?
)
