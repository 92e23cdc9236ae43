/*
 * Holds a completion message's content and role, either of which may be null.
 */
package com.nortazo.moodlightnlp.data.bean

data class AICompletionMessageBean(
    val content: String?,
    val role: String?
)
