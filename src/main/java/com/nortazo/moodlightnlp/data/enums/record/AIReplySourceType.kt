/*
 * Names the sources an AI reply can come from, as lowercase string codes.
 */
package com.nortazo.moodlightnlp.data.enums.record

enum class AIReplySourceType(
    val type: String
) {
    USER("user"),
    LETTER("letter"),
    DIARY("diary")
}
