package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.nortazo.moodlightnlp.data.model.gallery.TodoModel

class GalleryTodoScreenItemsDefault4 {

    private val items: List<TodoModel>

    constructor(items: List<TodoModel>) : super() {

        this.items = items
    }

    @Composable
    fun invoke(item: LazyItemScope, index: Int) {

        // The LazyItemScope argument is ignored, and an out-of-range index throws from get.
        val todoModel_item: TodoModel = (items.get(index))
        TodoItem(
            model = todoModel_item
        )
    }
}
