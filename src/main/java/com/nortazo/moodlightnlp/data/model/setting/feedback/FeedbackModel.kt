/*
 * Holds one feedback entry, with its time and status stored as strings.
 */
package com.nortazo.moodlightnlp.data.model.setting.feedback

data class FeedbackModel(
    val id: String,
    val content: String,
    val createTime: String,
    val stats: String
)
