/*
 * File record with three name fields and a url, all nullable.
 */
package com.nortazo.moodlightnlp.data.bean

data class FileBean(
    val fileName: String?,
    val newFileName: String?,
    val originalFilename: String?,
    val url: String?
)
