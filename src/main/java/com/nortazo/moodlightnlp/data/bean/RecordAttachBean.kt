/*
 * Attachment record tied to a diary by diaryId; type, status and both timestamps are nullable
 * strings, not typed values.
 */
package com.nortazo.moodlightnlp.data.bean

data class RecordAttachBean(
    val id: String?,
    val userId: String?,
    val type: String?,
    val createBy: String?,
    val createTime: String?,
    val diaryId: String?,
    val fileName: String?,
    val remark: String?,
    val status: String?,
    val updateBy: String?,
    val updateTime: String?,
    val url: String?
)
