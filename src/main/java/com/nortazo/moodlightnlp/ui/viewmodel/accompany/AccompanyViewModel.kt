/*
 * Backs the companion page: the panel, chat and input visibility flags live in a StateFlow, and
 * the rest is Compose state with private setters. The current AI friend's ID, avatar, name and
 * relationship are filled by initData from DataStoreController. Separate edit flags and nullable
 * IDs track whether an AI friend or a user relation is being edited. Each show function and each
 * update function changes exactly one value. chooseCrystalId is the only plain public var that
 * holds no Compose state.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.accompany

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.AIService
import com.nortazo.moodlightnlp.ui.view.compose.uistate.accompany.AccompanyUIState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * @Description 陪伴页面ViewModel
 */
open class AccompanyViewModel @Inject constructor(
    private val application: Application,
    private val aiService: AIService,
) : BaseAndroidViewModel(application) {

    /**
     * 页面状态
     */
    private val _uiState = MutableStateFlow(AccompanyUIState())
    /**
     * Read-only view of the flags; the show functions are the only writers.
     */
    val uiState: StateFlow<AccompanyUIState> = _uiState.asStateFlow()

    /**
     * 当前陪伴关系的ID
     */
    var aiFriendId by mutableStateOf("")
        /**
         * Set both by initData and by updateFriendId, so whichever runs last wins.
         */
        private set

    /**
     * 当前陪伴关系的头像
     */
    var aiFriendAvatar by mutableStateOf("")
        /**
         * Nothing here writes this except initData; the same holds for the name and relationship
         * below.
         */
        private set

    /**
     * 当前陪伴关系的名字
     */
    var aiFriendName by mutableStateOf("")
        private set

    /**
     * 当前选择的关系
     */
    var aiFriendRelation by mutableStateOf("")
        private set

    /**
     * 当前正在编辑的陪伴关系的ID
     */
    var needEditAIFriendId by mutableStateOf<Long?>(null)
        /**
         * Nullable, and updateNeedEditAIFriendId passes null straight through, so callers can
         * clear it.
         */
        private set

    /**
     * 当前是否编辑陪伴关系
     */
    var isEditAIFriend by mutableStateOf(false)
        private set

    /**
     * 当前正在编辑的用户关系的ID
     */
    var needEditUserRelationId by mutableStateOf<Long?>(null)
        /**
         * Kept apart from needEditAIFriendId, so the two edit targets can be set independently.
         */
        private set

    /**
     * 当前是否编辑用户关系
     */
    var isEditUserRelation by mutableStateOf(false)
        private set

    /**
     * 当前选择的水晶的ID
     */
    var chooseCrystalId: Long? = null

    /**
     * 输入框内容
     */
    var inputContent by mutableStateOf("")
        private set

    /**
     * @Description: 更新是否正在编辑ai好友
     */
    fun updateIsEditAIFriend(isEditAIFriend: Boolean) {
        this.isEditAIFriend = isEditAIFriend
    }

    /**
     * @Description: 更新正在编辑的ai好友的ID
     */
    fun updateNeedEditAIFriendId(needEditAIFriendId: Long?) {
        this.needEditAIFriendId = needEditAIFriendId
    }

    /**
     * @Description: 更新是否正在编辑用户关系
     */
    fun updateIsEditUserRelation(isEditUserRelation: Boolean) {
        this.isEditUserRelation = isEditUserRelation
    }

    /**
     * @Description: 更新正在编辑的用户关系的ID
     */
    fun updateNeedEditUserRelationId(needEditUserRelationId: Long?) {
        this.needEditUserRelationId = needEditUserRelationId
    }

    // 更新陪伴ID
    fun updateFriendId(friendId: String) {
        this.aiFriendId = friendId
    }

    // 更新输入框内容
    fun updateInputContent(content: String) {
        this.inputContent = content
    }

    // 更新是否展示陪伴信息
    fun showAccompanyInfo(isShow: Boolean) {
        // Each show function copies the state and changes one field, so opening one panel does not
        // close another.
        _uiState.update {
            it.copy(
                isShowAccompanyInfo = isShow
            )
        }
    }

    // 更新是否展示用户关系添加
    fun showUserRelationAdd(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowUserRelationAdd = isShow
            )
        }
    }

    // 更新是否展示ai好友添加
    fun showAIFriendAdd(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowAIFriendAdd = isShow
            )
        }
    }

    // 更新是否显示输入框
    fun showChatInput(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowChatInput = isShow
            )
        }
    }

    // 更新是否展示聊天记录
    fun showChat(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowChat = isShow
            )
        }
    }

    /**
     * @Description: 初始化数据
     */
    fun initData() {
        // The four loads run one after another in a single launched block, and each assignment is
        // seen by Compose as soon as it happens, so the fields can briefly disagree.
        launch {
            // This overwrites any ID set earlier through updateFriendId.
            aiFriendId = DataStoreController.loadCurrentAIFriendId()
            aiFriendAvatar = DataStoreController.loadCurrentAIFriendAvatar()
            aiFriendName = DataStoreController.loadCurrentAIFriendName()
            aiFriendRelation = DataStoreController.loadCurrentAIFriendUserRelationship()
        }
    }
}
