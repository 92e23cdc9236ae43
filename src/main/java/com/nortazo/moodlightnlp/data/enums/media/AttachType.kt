/*
 * Pairs each attachment kind with the string code stored for it.
 */
package com.nortazo.moodlightnlp.data.enums.media

enum class AttachType(
    val type: String
) {
    IMAGE("image"),
    AUDIO("audio"),
    PODCAST("book"),
    VIDEO("video"),
    LINK("link")
}
