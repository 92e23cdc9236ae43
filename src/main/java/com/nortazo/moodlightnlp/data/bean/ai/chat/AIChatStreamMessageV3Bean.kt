/*
 * Carries a V3 message's role and content, both of them nullable strings.
 */
package com.nortazo.moodlightnlp.data.bean.ai.chat

data class AIChatStreamMessageV3Bean(
    val role: String?,
    val content: String?
)
