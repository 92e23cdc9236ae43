/*
 * Category record: emoji, two content strings and a string-typed default flag, all nullable.
 */
package com.nortazo.moodlightnlp.data.bean

data class ClassifyBean(
    val id: String?,
    val userId: String?,
    val emoji: String?,
    val content: String?,
    val contentEn: String?,
    val isDefault: String?,
)
