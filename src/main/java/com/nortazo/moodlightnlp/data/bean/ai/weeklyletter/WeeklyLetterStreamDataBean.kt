/*
 * Holds one weekly letter as nine nullable strings, including a session code and id, so any field
 * may be absent.
 */
package com.nortazo.moodlightnlp.data.bean.ai.weeklyletter

data class WeeklyLetterStreamDataBean(
    val id: String?,
    val agentId: String?,
    val agentName: String?,
    val content: String?,
    val receiveDate: String?,
    val sessionCode: String?,
    val sessionId: String?,
    val userId: String?,
    val userName: String?
)
