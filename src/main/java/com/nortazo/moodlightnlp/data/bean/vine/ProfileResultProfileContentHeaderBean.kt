/*
 * Carries the title and description strings of the header, and either may be null.
 */
package com.nortazo.moodlightnlp.data.bean.vine

data class ProfileResultProfileContentHeaderBean(
    val title: String?,
    val description: String?
)
