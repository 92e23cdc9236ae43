/*
 * Holds one chat message: its content, sender, send time and owning session id, plus audit fields.
 */
package com.nortazo.moodlightnlp.data.bean

/**
 * Any field may be null, content included.
 */
data class AIChatMessageBean(
    val content: String?,
    val createBy: String?,
    val createTime: String?,
    val id: String?,
    val remark: String?,
    val sendBy: String?,
    val sendTime: String?,
    val sessionId: String?,
    val updateBy: String?,
    val updateTime: String?
)
