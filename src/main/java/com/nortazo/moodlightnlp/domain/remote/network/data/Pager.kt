/*
 * Generic page wrapper: the counts arrive as nullable strings, and the items arrive in rows.
 */
package com.nortazo.moodlightnlp.domain.remote.network.data

data class Pager<D>(
    val total: String?,
    val pageNum: String?,
    val pages: String?,
    val rows: List<D>
)
