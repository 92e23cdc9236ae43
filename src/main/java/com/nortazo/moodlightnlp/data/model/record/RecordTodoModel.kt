/*
 * Immutable value holding one to-do item's title, reminder and completion details.
 */
package com.nortazo.moodlightnlp.data.model.record

data class RecordTodoModel(
    val id: Long,
    val title: String,
    val reminderText: String,
    val reminderTime: String,
    val completionState: Int,
    val completionTime: String
)
