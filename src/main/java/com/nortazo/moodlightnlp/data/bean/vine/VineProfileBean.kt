/*
 * Holds one profile record linked to an event and a user as immutable data.
 */
package com.nortazo.moodlightnlp.data.bean.vine

/**
 * Every field is a nullable String, flags and counts included, so nothing is parsed here.
 */
data class VineProfileBean(
    val id: String?,
    val eventId: String?,
    val result: String?,
    val level: String?,
    val userId: String?,
    val factIds: String?,
    val feedback: String?,
    val isSuspended: String?,
    val isUserChecked: String?,
    val isUserLiked: String?,
    val isUserModified: String?,
    val lastUpdateCount: String?,
    val profileContent: String?,
    val remark: String?,
    val status: String?,
    val createBy: String?,
    val createTime: String?,
    val updateBy: String?,
    val updateTime: String?
)
