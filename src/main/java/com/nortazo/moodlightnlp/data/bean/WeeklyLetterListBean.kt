/*
 * Carries a weekly letter with agent and user names added, but without the status and audit
 * fields.
 */
package com.nortazo.moodlightnlp.data.bean

data class WeeklyLetterListBean(
    val id: String?,
    val receiveDate: String?,
    val sessionCode: String?,
    val sessionId: String?,
    val agentId: String?,
    val agentName: String?,
    val content: String?,
    val userId: String?,
    val userName: String?
)
