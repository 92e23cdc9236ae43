/*
 * Pairs image and video media with the string codes "1" and "2".
 */
package com.nortazo.moodlightnlp.data.enums.media

enum class MediaType(
    val type: String
) {
    IMAGE("1"),
    VIDEO("2")
}
