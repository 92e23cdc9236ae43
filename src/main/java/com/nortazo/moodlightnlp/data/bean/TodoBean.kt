/*
 * Holds one to-do entry as a read-only value whose every field is a nullable string.
 */
package com.nortazo.moodlightnlp.data.bean

/**
 * Times, sort order and completion state stay unparsed; callers convert them.
 */
data class TodoBean(
    val id: String?,
    val title: String?,
    val reminderText: String?,
    val reminderTime: String?,
    val completionState: String?,
    val completionTime: String?,
    val sort: String?,
    val userId: String?,
    val userName: String?,
    val nickName: String?,
    val remark: String?,
    val source: String?,
    val sourceId: String?,
    val updateBy: String?,
    val updateTime: String?,
    val createBy: String?,
    val createTime: String?
)
