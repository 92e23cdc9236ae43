/*
 * Wraps the single message text of the closing object, which may be null.
 */
package com.nortazo.moodlightnlp.data.bean.vine

data class ProfileResultProfileContentClosingBean(
    val message: String?
)
