/*
 * Holds one streamed choice, a nullable delta plus its index kept as a String.
 */
package com.nortazo.moodlightnlp.data.bean.ai.chat

data class AIChatStreamChoiceR1Bean(
    val delta: AIChatStreamDeltaR1Bean?,
    val index: String?
)
