/*
 * Holds one feedback entry as plain data: its text, images, status, type, reply, sender details
 * and times.
 */
package com.nortazo.moodlightnlp.data.bean.feedback

/**
 * Every property is nullable, and each of the two times has a second stamp field that is also a
 * String.
 */
data class FeedbackDetailBean(
    val id: String?,
    val content: String?,
    val imgList: List<String>?,
    val status: String?,
    val type: String?,
    val appVersion: String?,
    val deviceInfo: String?,
    val email: String?,
    val userId: String?,
    val userName: String?,
    val nickName: String?,
    val replyInfo: String?,
    val createTime: String?,
    val createTimeStamp: String?,
    val updateTime: String?,
    val updateTimeStamp: String?
)
