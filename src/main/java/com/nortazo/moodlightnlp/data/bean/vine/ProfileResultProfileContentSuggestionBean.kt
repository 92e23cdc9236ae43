/*
 * Holds one practical suggestion as title and content text, and either may be null.
 */
package com.nortazo.moodlightnlp.data.bean.vine

data class ProfileResultProfileContentSuggestionBean(
    val title: String?,
    val content: String?
)
