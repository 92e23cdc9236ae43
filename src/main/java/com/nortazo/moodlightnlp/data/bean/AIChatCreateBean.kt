/*
 * Holds a newly created chat session record, with audit fields for who created or updated it and
 * when.
 */
package com.nortazo.moodlightnlp.data.bean

/**
 * All fields are nullable Strings, times included, so readers must handle null and parse times
 * themselves.
 */
data class AIChatCreateBean(
    val agentId: String?,
    val createBy: String?,
    val createTime: String?,
    val id: String?,
    val lastReplyTime: String?,
    val remark: String?,
    val sessionCode: String?,
    val source: String?,
    val startTime: String?,
    val status: String?,
    val updateBy: String?,
    val updateTime: String?,
    val userId: String?
)
