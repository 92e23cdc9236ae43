/*
 * Holds the record screen's state in two forms. The classify list, record list and record total
 * are Compose state. The all-select flag and function-dialog visibility live in an immutable
 * UI-state object behind a StateFlow. The load methods fill the Compose state from the gallery
 * repository inside coroutines. The dialog method also remembers which record the dialog acts on.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseViewModel
import com.nortazo.moodlightnlp.data.model.gallery.RecordClassifyModel
import com.nortazo.moodlightnlp.data.model.gallery.RecordModel
import com.nortazo.moodlightnlp.domain.repository.GalleryRepository
import com.nortazo.moodlightnlp.ui.view.compose.uistate.gallery.GalleryRecordUIState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class GalleryRecordViewModel @Inject constructor(
    private val galleryRepository: GalleryRepository
) : BaseViewModel() {

    //分类列表，列表被替换时刷新UI
    var recordClassifyList by mutableStateOf<List<RecordClassifyModel>>(emptyList())
        private set

    /**
     * Replaces the whole list. A later loadRecordClassifyList call overwrites it again.
     */
    fun updateRecordClassifyList(classifyList: List<RecordClassifyModel>) {
        this.recordClassifyList = classifyList
    }

    private val _uiState = MutableStateFlow(GalleryRecordUIState())
    val uiState: StateFlow<GalleryRecordUIState> = _uiState.asStateFlow()

    /**
     * Set by showGalleryRecordFuncDialog. Hiding the dialog without passing a record resets it to
     * null.
     */
    var record: RecordModel? = null

    fun updateIsAllSelect(isAllSelect: Boolean) {
        // update applies copy to the current value, so fields other than isAllSelect are kept.
        _uiState.update {
            it.copy(isAllSelect = isAllSelect)
        }
    }

    fun showGalleryRecordFuncDialog(isShow: Boolean, record: RecordModel? = null) {
        this.record = record
        _uiState.update {
            it.copy(isShowGalleryRecordFuncDialog = isShow)
        }
    }

    //记录总数
    var recordCount by mutableIntStateOf(0)

    var recordList by mutableStateOf<List<RecordModel>>(emptyList())
        private set

    fun loadRecordList(classifyId: Long? = null) {
        launch {
            // recordList is assigned before the count reads its size. A null id loads everything,
            // so the size is the true total. A filtered load keeps the previous total.
            recordList = galleryRepository.loadRecordList(classifyId)
            //classifyId为null时更新记录总数，否则不更新
            if (classifyId == null) {
                recordCount = recordList.size
            }
        }
    }

    fun loadRecordClassifyList() {
        launch {
            //加载记录分类
            recordClassifyList = galleryRepository.loadRecordClassify()
        }
    }

}
