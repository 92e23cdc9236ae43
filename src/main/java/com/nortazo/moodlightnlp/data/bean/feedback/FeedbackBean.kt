/*
 * Holds one feedback entry as fourteen nullable strings, with each timestamp stored both as text
 * and as a string.
 */
package com.nortazo.moodlightnlp.data.bean.feedback

/**
 * Equality, hashing and copy use every property, since all are constructor parameters.
 */
data class FeedbackBean(
    val id: String?,
    val type: String?,
    val content: String?,
    val appVersion: String?,
    val deviceInfo: String?,
    val userId: String?,
    val userName: String?,
    val nickName: String?,
    val replyInfo: String?,
    val status: String?,
    val createTime: String?,
    val createTimeStamp: String?,
    val updateTime: String?,
    val updateTimeStamp: String?
)
