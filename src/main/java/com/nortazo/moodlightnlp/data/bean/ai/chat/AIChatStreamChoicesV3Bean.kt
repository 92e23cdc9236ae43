/*
 * Wraps a single choice whose only field is a nullable V3 message.
 */
package com.nortazo.moodlightnlp.data.bean.ai.chat

data class AIChatStreamChoicesV3Bean(
    val message: AIChatStreamMessageV3Bean?
)
