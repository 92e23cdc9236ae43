/*
 * Compose-based preview state holder that loads a bullet's text and media into snapshot state and
 * sets a media item as cover through the repository. Content and the media list are mutableStateOf
 * properties that only this class can write. The expansion flag lives in an immutable
 * MediaPreviewUIState, exposed as a read-only StateFlow. Unlike the LiveData view models, it
 * builds no indicators and keeps no starting index.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.record

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity
import com.nortazo.moodlightnlp.domain.repository.RecordRepository
import com.nortazo.moodlightnlp.ui.view.compose.uistate.record.MediaPreviewUIState
import com.nortazo.moodlightnlp.utils.ToastUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MediaPreviewViewModel @Inject constructor(
    private val application: Application,
    private val recordRepository: RecordRepository,
) : BaseAndroidViewModel(application) {

    // <editor-fold desc="Global attributes">
    var bulletId: Long = 0 // Bullet ID
    private val _uiState = MutableStateFlow(MediaPreviewUIState())
    /**
     * Read-only view of _uiState, so the UI can collect the state but only this class can replace
     * it.
     */
    val uiState: StateFlow<MediaPreviewUIState> = _uiState.asStateFlow() // UI State

    var currentDateString: String = "" // 当前日期

    var content by mutableStateOf("") // Bullet 噪声内容
        private set

    var mediaList by mutableStateOf<List<BulletMediaEntity>>(mutableListOf()) // Bullet 中当前媒体列表
        private set
    // </editor-fold>

    // <editor-fold desc="Business methods">
    fun setIsContentExpand(isExpand: Boolean) {
        // update swaps in a copy that changes only isContentExpand, so other fields of the UI
        // state are kept.
        _uiState.update { currentState ->
            currentState.copy(isContentExpand = isExpand)
        }
    }

    fun loadBulletWithMediaList() {
        launch {
            val bulletWithMediaList = recordRepository.loadBulletWithMediaList(bulletId)
            // 设置噪声内容
            content = bulletWithMediaList.first?.input ?: ""
            // 设置媒体列表
            mediaList = bulletWithMediaList.second
        }
    }

    fun setBulletCover(mediaId: Long) {
        launch {
            // Needs currentDateString set beforehand, since the cover is chosen by date and media
            // id. The toast shows only after the repository call returns.
            recordRepository.setBulletCover(currentDateString, mediaId)
            // Toast
            ToastUtil.showShortToast(application.resources.getString(R.string.record_media_toast_set_cover_success))
        }
    }
    // </editor-fold>
}
