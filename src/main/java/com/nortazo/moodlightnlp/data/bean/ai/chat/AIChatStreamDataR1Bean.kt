/*
 * Holds one streamed R1 chunk; choices is non-null, while id, created, model and service_tier may
 * be null.
 */
package com.nortazo.moodlightnlp.data.bean.ai.chat

data class AIChatStreamDataR1Bean(
    val id: String?,
    val created: String?,
    val model: String?,
    val choices: List<AIChatStreamChoiceR1Bean>,
    val service_tier: String?
)
