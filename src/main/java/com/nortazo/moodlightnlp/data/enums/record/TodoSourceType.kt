package com.nortazo.moodlightnlp.data.enums.record

/**
 * Lowercase source strings; there is no lookup helper, so callers must handle unknown values.
 */
enum class TodoSourceType(
    val type: String
) {
    DIARY("diary"),
    CHAT("chat")
}
