/*
 * Immutable leaf record where id and createDate are required, while content, source and sourceId
 * may be null.
 */
package com.nortazo.moodlightnlp.data.model.analyze.vine

data class VineLeafModel(
    val id: String,
    val createDate: String,
    val content: String?,
    val source: String?,
    val sourceId: String?
)
