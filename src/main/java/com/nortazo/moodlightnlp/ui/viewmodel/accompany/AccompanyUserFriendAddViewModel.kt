/*
 * Holds the form for adding, editing or deleting one friend entry and hands it to
 * AccompanyRepository. The five text fields are Compose state: the screen reads them and changes
 * them through the update methods. Dialog visibility lives apart, in a StateFlow of
 * AccompanyUserFriendAddUIState. When editing, loadUserRelation comes first, because it stores the
 * id that the update and delete calls use. Add and update screen every field for forbidden words,
 * then write through the repository, clear the fields and call onComplete.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.accompany

import android.app.Application
import android.text.TextUtils
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.domain.repository.AccompanyRepository
import com.nortazo.moodlightnlp.ui.view.compose.uistate.accompany.AccompanyUserFriendAddUIState
import com.nortazo.moodlightnlp.utils.AppUtil
import com.nortazo.moodlightnlp.utils.FileUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking

class AccompanyUserFriendAddViewModel @Inject constructor(
    private val application: Application,
    private val accompanyRepository: AccompanyRepository
) : BaseAndroidViewModel(application) {
    /**
     * Only the three dialog flags are changed here, each through update with copy, so the other
     * fields of the state keep their values.
     */
    private val _uiState = MutableStateFlow(AccompanyUserFriendAddUIState())
    val uiState: StateFlow<AccompanyUserFriendAddUIState> = _uiState.asStateFlow()

    /**
     * 好友信息
     */
    var avatar by mutableStateOf("")
        private set // 头像
    var name by mutableStateOf("")
        private set // 名字
    var alias by mutableStateOf("")
        private set // 昵称
    var relation by mutableStateOf("")
        private set  // 关系
    var description by mutableStateOf(
        ""
    ) // 个性描述
    /**
     * Set by loadUserRelation on every call, null included; while it is null, update and delete
     * send nothing to the repository.
     */
    var userRelationId: Long? = null

    fun updateAvatar(avatar: String) {
        this.avatar = avatar
    }

    fun updateName(name: String) {
        this.name = name
    }

    fun updateAlias(alias: String) {
        this.alias = alias
    }

    fun updateRelation(relation: String) {
        this.relation = relation
    }

    fun updateDescribe(description: String) {
        this.description = description
    }

    fun showPermissionTipDialog(isShow: Boolean) {
        _uiState.update { it.copy(isShowPermissionTipDialog = isShow) }
    }

    fun showPermissionSetDialog(isShow: Boolean) {
        _uiState.update { it.copy(isShowPermissionSetDialog = isShow) }
    }

    fun showDeleteDialog(isShow: Boolean) {
        _uiState.update { it.copy(isShowDeleteDialog = isShow) }
    }

    /**
     * The id is stored before the null check, so a null argument clears a previously loaded id but
     * leaves the text fields unchanged.
     */
    fun loadUserRelation(relationId: Long?) {
        userRelationId = relationId
        launch {
            if (relationId == null) return@launch
            accompanyRepository.loadUserFriend(relationId).let {
                // A null result from the repository turns every field into an empty string, so the
                // form shows blank rather than stale values.
                avatar = it?.imageData ?: ""
                name = it?.name ?: ""
                alias = it?.alias ?: ""
                relation = it?.userRelationshipType ?: ""
                description = it?.personalityDescription ?: ""
            }
        }
    }

    /**
     * Checks run in the order name, alias, relation, description; only the first field holding a
     * forbidden word gets a toast, and nothing is saved or cleared.
     */
    fun addUserRelation(onComplete: () -> Unit) {
        launch {
            if (AppUtil.haveForbiddenWord(application, name)) {
                ToastUtil.showShortToast(application.resources.getString(R.string.accompany_user_friend_toast_sensitive_words_by_name))
                return@launch
            }
            if (AppUtil.haveForbiddenWord(application, alias)) {
                ToastUtil.showShortToast(application.resources.getString(R.string.accompany_user_friend_toast_sensitive_words_by_alias))
                return@launch
            }
            if (AppUtil.haveForbiddenWord(application, relation)) {
                ToastUtil.showShortToast(application.resources.getString(R.string.accompany_user_friend_toast_sensitive_words_by_relation))
                return@launch
            }
            if (AppUtil.haveForbiddenWord(application, description)) {
                ToastUtil.showShortToast(application.resources.getString(R.string.accompany_user_friend_toast_sensitive_words_by_description))
                return@launch
            }

            // runBlocking makes the avatar copy and the insert complete before clearData and
            // onComplete below run.
            runBlocking {
                // 拷贝avatar图片
                val destAvatar = if (TextUtils.isEmpty(avatar)) {
                    ""
                } else {
                    File(avatar).let {
                        FileUtil.copyImageFileToInternalStorageFile(application, it.path, it.name, false)
                    }
                }

                accompanyRepository.addUserFriend(
                    destAvatar,
                    name,
                    alias,
                    relation,
                    description
                )
            }
            clearData()
            onComplete()
        }

    }

    /**
     * Runs the same four checks, in the same order, as addUserRelation.
     */
    fun updateUserRelation(onComplete: () -> Unit) {
        launch {
            if (AppUtil.haveForbiddenWord(application, name)) {
                ToastUtil.showShortToast(application.resources.getString(R.string.accompany_user_friend_toast_sensitive_words_by_name))
                return@launch
            }
            if (AppUtil.haveForbiddenWord(application, alias)) {
                ToastUtil.showShortToast(application.resources.getString(R.string.accompany_user_friend_toast_sensitive_words_by_alias))
                return@launch
            }
            if (AppUtil.haveForbiddenWord(application, relation)) {
                ToastUtil.showShortToast(application.resources.getString(R.string.accompany_user_friend_toast_sensitive_words_by_relation))
                return@launch
            }
            if (AppUtil.haveForbiddenWord(application, description)) {
                ToastUtil.showShortToast(application.resources.getString(R.string.accompany_user_friend_toast_sensitive_words_by_description))
                return@launch
            }

            // The avatar string is passed on as it stands, with no copy to internal storage. With
            // no id nothing is written and the fields are kept, yet onComplete below still runs.
            userRelationId?.let {
                runBlocking {
                    accompanyRepository.updateUserFriend(
                        it,
                        avatar,
                        name,
                        alias,
                        relation,
                        description
                    )
                }
                clearData()
            }
            onComplete()
        }
    }

    /**
     * No forbidden word checks here; the success toast and onComplete follow whether or not an id
     * was set.
     */
    fun deleteUserRelation(onComplete: () -> Unit) {
        launch {
            userRelationId?.let {
                accompanyRepository.deleteUserFriend(it)
            }
            ToastUtil.showShortToast(application.resources.getString(R.string.accompany_user_friend_toast_delete_success))
            onComplete()
        }
    }

    /**
     * Resets the five text fields to empty strings but leaves userRelationId and the dialog flags
     * as they are.
     */
    fun clearData() {
        avatar = ""
        name = ""
        alias = ""
        relation = ""
        description = ""
    }
}
