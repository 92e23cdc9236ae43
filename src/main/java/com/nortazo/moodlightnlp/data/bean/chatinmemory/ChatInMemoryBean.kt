/*
 * Pairs a session code with a response string; either may be null.
 */
package com.nortazo.moodlightnlp.data.bean.chatinmemory

data class ChatInMemoryBean(
    val sessionCode: String?,
    val response: String?
)
