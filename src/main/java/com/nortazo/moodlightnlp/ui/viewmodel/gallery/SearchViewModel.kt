/*
 * Keeps a search keyword and its matching gallery records as Compose state: updateKeyword stores
 * the text, and searchRecordList passes the current keyword to GalleryRepository inside launch and
 * replaces recordList with what it returns.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseViewModel
import com.nortazo.moodlightnlp.data.model.gallery.RecordModel
import com.nortazo.moodlightnlp.domain.repository.GalleryRepository

import javax.inject.Inject

class SearchViewModel @Inject constructor(
    private val galleryRepository: GalleryRepository,
) : BaseViewModel() {
    var keyword by mutableStateOf("")
        private set
    var recordList: List<RecordModel> by mutableStateOf(listOf())
        private set

    fun updateKeyword(keyword: String) {
        this.keyword = keyword
    }

    fun searchRecordList() {
        launch {
            // keyword is read when the coroutine body runs, so the query uses whatever value it
            // holds at that moment.
            recordList = galleryRepository.searchRecordList(keyword)
        }
    }
}
