package com.nortazo.moodlightnlp.data.model.gallery

data class TodoModel(
    val date: String,
    val timestamp: Long,
    val todoList: List<TodoItemModel>
)
