package com.nortazo.moodlightnlp.domain.repository

import com.nortazo.moodlightnlp.data.model.gallery.TodoModel

/**
 * The larger timestamp comes first, because the arguments are swapped.
 */
class GalleryRepositoryLoadTodoListComparator : Comparator<TodoModel> {
    override fun compare(a: TodoModel, b: TodoModel): Int {
        val key1 = a.timestamp
        val key2 = b.timestamp
        return key2.compareTo(key1)
    }
}
