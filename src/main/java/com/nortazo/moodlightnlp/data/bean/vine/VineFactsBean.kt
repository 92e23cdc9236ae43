/*
 * Another nullable-string fact record, carrying embeddingId but lacking the create/update audit
 * fields of VineFactBean.
 */
package com.nortazo.moodlightnlp.data.bean.vine

/**
 * No serialized-name overrides, so JSON keys must match property names.
 */
data class VineFactsBean(

    val content: String?,

    val embeddingId : String?,

    val eventContent: String?,

    val eventContentEn: String?,

    val eventId: String?,

    val factsId: String?,

    val factsType: String?,

    val isDelete: String?,

    val recordTime: String?,

    val recordTimeStamp: String?,

    val source: String?,

    val sourceId: String?,

    val status: String?,

    val userId: String?,
)
