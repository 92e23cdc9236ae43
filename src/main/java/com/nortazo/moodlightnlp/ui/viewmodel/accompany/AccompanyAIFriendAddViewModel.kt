/*
 * Backs a screen for creating, editing and deleting an AI friend. Compose-observable fields hold
 * the form inputs, while a StateFlow of AccompanyAIFriendUIState records which dialogs and menus
 * are visible. When editing, loadAIFriend must run first, because it stores aiFriendId, which
 * updateAIFriend and deleteAIFriend read to choose their target. addAIFriend and updateAIFriend
 * check name, relation and description for forbidden words before writing through
 * AccompanyRepository, then reset the form with clearDate. createVoice plays a sample of the
 * selected timbre from a raw resource.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.accompany

import android.app.Application
import android.media.MediaPlayer
import android.text.TextUtils
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.enums.AITimbreType
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.repository.AccompanyRepository
import com.nortazo.moodlightnlp.ui.view.compose.uistate.accompany.AccompanyAIFriendUIState
import com.nortazo.moodlightnlp.utils.AppUtil
import com.nortazo.moodlightnlp.utils.FileUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking

@HiltViewModel
class AccompanyAIFriendAddViewModel @Inject constructor(
    private val application: Application,
    private val accompanyRepository: AccompanyRepository
) : BaseAndroidViewModel(application) {

    /**
     * Null means a new friend is being created. It is set by loadAIFriend and decides whether
     * updateAIFriend saves anything and whether deleteAIFriend deletes.
     */
    var aiFriendId: Long? = null

    /**
     * Each form field is Compose state with a private setter. The UI reads it directly but can
     * change it only through the update functions, loadAIFriend or clearDate.
     */
    var avatar by mutableStateOf("")
        private set
    var name by mutableStateOf("")
        private set
    var timbre by mutableStateOf(AITimbreType.ChenWenJianDing)
        private set
    var relation by mutableStateOf("")
        private set
    var description by mutableStateOf("")
        private set

    /**
     * Holds only dialog and menu visibility, while the form values live in the fields above. Each
     * show function replaces the state with a copy that changes one flag, so the other flags keep
     * their values.
     */
    private val _uiState = MutableStateFlow(AccompanyAIFriendUIState())
    val uiState = _uiState.asStateFlow()

    fun updateAvatar(avatar: String) {
        this.avatar = avatar
    }

    fun updateName(name: String) {
        this.name = name
    }

    fun updateTimbre(timbre: AITimbreType) {
        this.timbre = timbre
    }

    fun updateRelation(relation: String) {
        this.relation = relation
    }

    fun updateDescribe(description: String) {
        this.description = description
    }

    fun showPermissionTipDialog(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowPermissionTipDialog = isShow
            )
        }
    }

    fun showPermissionSetDialog(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowPermissionSetDialog = isShow
            )
        }
    }

    fun showTimbreMenu(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowTimbreMenu = isShow
            )
        }
    }

    fun showDeleteDialog(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowDeleteDialog = isShow
            )
        }
    }

    /**
     * The id is stored before the coroutine starts, even when null. A null argument therefore puts
     * the model into add mode and leaves the fields untouched. A missing entity sets every text
     * field to empty and the timbre to whatever AITimbreType.judgeId returns for a null voice id.
     */
    fun loadAIFriend(aiFriendId: Long?) {
        this.aiFriendId = aiFriendId
        launch({
            aiFriendId ?: return@launch
            val entity = accompanyRepository.loadAIFriend(aiFriendId)
            avatar = entity?.imageData ?: ""
            name = entity?.name ?: ""
            timbre = AITimbreType.judgeId(entity?.voiceId)
            relation = entity?.userRelationshipType ?: ""
            description = entity?.personalityDescription ?: ""
        })
    }

    fun addAIFriend(onComplete: () -> Unit) {
        launch({
            // The checks run in the order name, relation, description. The first match shows its
            // own toast and ends the call without saving, clearing or invoking onComplete.
            if (AppUtil.haveForbiddenWord(application, name)) {
                ToastUtil.showShortToast(application.resources.getString(R.string.accompany_ai_friend_toast_sensitive_words_by_name))
                return@launch
            }
            if (AppUtil.haveForbiddenWord(application, relation)) {
                ToastUtil.showShortToast(application.resources.getString(R.string.accompany_ai_friend_toast_sensitive_words_by_relation))
                return@launch
            }
            if (AppUtil.haveForbiddenWord(application, description)) {
                ToastUtil.showShortToast(application.resources.getString(R.string.accompany_ai_friend_toast_sensitive_words_by_description))
                return@launch
            }
            runBlocking {
                // The chosen avatar is copied into internal storage before saving
                val imgFileName =
                    if (TextUtils.isEmpty(avatar)) {
                        ""
                    } else {
                        val imgFile = File(avatar)
                        FileUtil.copyImageFileToInternalStorageFile(
                            application,
                            imgFile.path,
                            imgFile.name,
                            false
                        )
                    }
                // An empty avatar is saved as an empty file name. Otherwise the saved value is
                // whatever copyImageFileToInternalStorageFile returns.
                accompanyRepository.addAIFriend(
                    imgFileName,
                    name,
                    timbre.id,
                    relation,
                    description
                )
            }
            // The fields are reset only after the repository call returns.
            clearDate()
            onComplete.invoke()
        })
    }

    fun updateAIFriend(onComplete: () -> Unit) {
        launch({
            if (AppUtil.haveForbiddenWord(application, name)) {
                ToastUtil.showShortToast(application.resources.getString(R.string.accompany_ai_friend_toast_sensitive_words_by_name))
                return@launch
            }
            if (AppUtil.haveForbiddenWord(application, relation)) {
                ToastUtil.showShortToast(application.resources.getString(R.string.accompany_ai_friend_toast_sensitive_words_by_relation))
                return@launch
            }
            if (AppUtil.haveForbiddenWord(application, description)) {
                ToastUtil.showShortToast(application.resources.getString(R.string.accompany_ai_friend_toast_sensitive_words_by_description))
                return@launch
            }
            // With no id loaded, nothing is saved and the form is not reset, yet onComplete still
            // runs. Unlike addAIFriend, the avatar is passed as held, with no copy into internal
            // storage.
            aiFriendId?.let {
                runBlocking {
                    accompanyRepository.updateAIFriend(
                        it,
                        avatar,
                        name,
                        timbre.id,
                        relation,
                        description
                    )
                }
                clearDate()
            }
            onComplete.invoke()
        })
    }

    fun deleteAIFriend(onComplete: (String) -> Unit) {
        launch({
            // Falls back to the current AI friend id when no friend is being edited
            var aiFriendName = DataStoreController.loadCurrentAIFriendId()
            // When an id is loaded, the name returned by the repository replaces the fallback
            // value. The success toast and onComplete follow in both cases.
            aiFriendId?.let {
                aiFriendName = accompanyRepository.deleteAIFriend(it)
            }
            ToastUtil.showShortToast(application.resources.getString(R.string.accompany_ai_friend_toast_delete_success))
            onComplete.invoke(aiFriendName)
        })
    }

    /**
     * Each call creates a new MediaPlayer, so repeated calls can play samples that overlap.
     */
    fun createVoice() {
        launch({
            val player = MediaPlayer()
            try {
                // timbre.value is used as a raw resource id. The use block closes the asset
                // descriptor once setDataSource has returned.
                application.resources.openRawResourceFd(timbre.value).use { afd ->
                    player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                }
                // The player releases itself when playback ends. Any exception before that
                // releases it in the catch block and is rethrown to launch.
                player.setOnCompletionListener { player.release() }
                player.prepare()
                player.start()
            } catch (e: Exception) {
                player.release()
                throw e
            }
        })
    }

    /**
     * Restores the same defaults the fields start with, including the ChenWenJianDing timbre, and
     * leaves aiFriendId unchanged.
     */
    fun clearDate() {
        avatar = ""
        name = ""
        timbre = AITimbreType.ChenWenJianDing
        relation = ""
        description = ""
    }
}
