/*
 * Holds one dictionary entry as nullable strings: code, label, value, sort key, style classes and
 * default flags.
 */
package com.nortazo.moodlightnlp.data.bean.feedback

/**
 * Because dictSort is a String, ordering by it directly compares text, not numbers.
 */
data class FeedbackTypeBean(
    val createBy: String?,
    val createTime: String?,
    val cssClass: String?,
    val default: String?,
    val dictCode: String?,
    val dictLabel: String?,
    val dictSort: String?,
    val dictType: String?,
    val dictValue: String?,
    val isDefault: String?,
    val listClass: String?,
    val remark: String?,
    val status: String?,
    val updateBy: String?,
    val updateTime: String?
)
