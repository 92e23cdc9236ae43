/*
 * Holds one V3 chunk with non-null choices plus nullable id, created, model and usage.
 */
package com.nortazo.moodlightnlp.data.bean.ai.chat

data class AIChatStreamDataV3Bean(
    val id: String?,
    val created: String?,
    val model: String?,
    val choices: List<AIChatStreamChoicesV3Bean>,
    val usage: AIChatStreamUsageV3Bean?
)
