/*
 * Holds a to-do item with reminder text and time and an integer completion state.
 */
package com.nortazo.moodlightnlp.data.model.gallery

data class TodoItemModel(
    val id: Long,
    val title: String,
    val reminderText: String,
    val reminderTime: String,
    val completionState: Int,
    val completionTime: String,
)
