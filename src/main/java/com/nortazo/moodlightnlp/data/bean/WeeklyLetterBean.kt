/*
 * Holds one weekly letter with its session, agent, content, status and audit fields.
 */
package com.nortazo.moodlightnlp.data.bean

/**
 * All fields, dates and ids included, are nullable strings, so any parsing or null check falls to
 * the reader.
 */
data class WeeklyLetterBean(
    val id: String?,
    val sessionCode: String?,
    val sessionId: String?,
    val agentId: String?,
    val content: String?,
    val createBy: String?,
    val createTime: String?,
    val receiveDate: String?,
    val remark: String?,
    val status: String?,
    val updateBy: String?,
    val updateTime: String?,
    val userId: String?
)
