/*
 * Holds a speech file's code, name and URL, each possibly null.
 */
package com.nortazo.moodlightnlp.data.bean

data class AISpeechBean(
    val fileCode: String?,
    val fileName: String?,
    val url: String?
)
