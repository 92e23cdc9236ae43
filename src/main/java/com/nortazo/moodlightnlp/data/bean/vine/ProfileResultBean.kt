/*
 * Holds one event's profile result, with its level, content, user flags and record time range.
 */
package com.nortazo.moodlightnlp.data.bean.vine

/**
 * Every field is a nullable String, so flags, counts and timestamps arrive as text and may be
 * absent.
 */
data class ProfileResultBean(
    val id: String?,
    val eventId: String?,
    val eventName: String?,
    val eventEnName: String?,
    val result: String?,
    val level: String?,
    val profileContent: String?,
    val lastUpdateCount: String?,
    val isSuspended :String?,
    val isUserChecked: String?,
    val isUserLiked :String?,
    val createTime: String?,
    val createTimeStamp: String?,
    val feedback: String?,
    val maxRecordTime: String?,
    val maxRecordTimeStamp: String?,
    val minRecordTime: String?,
    val minRecordTimeStamp: String?,
)
