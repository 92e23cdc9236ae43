/*
 * Backs the record-entry screen by holding the typed text as Compose state. It also exposes a
 * StateFlow of RecordInputUIState whose isSavingRecord flag drives the loading display. addBullet
 * raises that flag, saves content through WelcomeRepository and passes the new bullet id to the
 * caller.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.repository.WelcomeRepository
import com.nortazo.moodlightnlp.ui.view.compose.uistate.main.RecordInputUIState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class RecordInputViewModel @Inject constructor(
    private val application: Application,
    private val welcomeRepository: WelcomeRepository
) : BaseAndroidViewModel(application) {
    //定义uistate
    private val _uiState: MutableStateFlow<RecordInputUIState> = MutableStateFlow(RecordInputUIState())
    val uiState: StateFlow<RecordInputUIState> = _uiState.asStateFlow()

    //名字（不允许重命名）
    var name: String by mutableStateOf(DataStoreController.loadNickname())
        private set
    //输入内容
    var content: String by mutableStateOf("")
        private set

    fun updateContent(content: String) {
        this.content = content
    }

    /**
     * update copies the current state, so only isSavingRecord changes and every other field keeps
     * its value.
     */
    private fun setIsSavingRecord(isSaving: Boolean) {
        _uiState.update {
            it.copy(isSavingRecord = isSaving)
        }
    }

    fun addBullet(onComplete: (Long) -> Unit) {
        launch({
            //显示Loading
            setIsSavingRecord(true)
            // The current content is saved as typed, with no trimming or empty check here.
            val bulletId = welcomeRepository.addBullet(content)
            // The callback gets the id returned by the repository, and the loading flag has
            // already been set by this point.
            onComplete.invoke(bulletId)
        }, onError = {
            // 保存失败时结束Loading；成功时页面随即关闭，保持Loading以免再次保存
            setIsSavingRecord(false)
        })
    }
}
