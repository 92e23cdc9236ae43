/*
 * Holds an event's content and its fact and profile counts, all as nullable Strings.
 */
package com.nortazo.moodlightnlp.data.bean.vine

data class WithFactsEventBean(
    val content: String?,
    val contentEn: String?,
    val eventId: String?,
    val factsCount: String?,
    val profilesCount: String?,
    val uncheckedProfilesCount: String?,
)
