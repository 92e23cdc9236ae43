/*
 * Holds the state for a list of conversations with an AI friend. Dialog flags live in a StateFlow
 * of the UI state. The nickname, avatar, conversation list and selected conversation are Compose
 * state that only this class writes. initData and the two repository calls run inside launch, so
 * their values arrive later, and onComplete runs only after the repository call returns.
 * changeCurrentAIFriend writes the chosen friend's details to DataStoreController directly,
 * without launch.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.accompany

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.model.accompany.CommunicationAIFriendModel
import com.nortazo.moodlightnlp.data.model.accompany.CommunicationModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.repository.AccompanyRepository
import com.nortazo.moodlightnlp.ui.view.compose.uistate.accompany.AccompanyCommunicationUIState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AccompanyCommunicationViewModel @Inject constructor(
    private val application: Application,
    private val accompanyRepository: AccompanyRepository,
) : BaseAndroidViewModel(application){

    private val _uiState = MutableStateFlow(AccompanyCommunicationUIState())
    val uiState: StateFlow<AccompanyCommunicationUIState> = _uiState.asStateFlow()

    /**
     * These are Compose state with private setters, so the UI reads them and only the methods
     * below change them.
     */
    var name by mutableStateOf("")
        private set
    var uiFriendAvatar by mutableStateOf("")
        private set
    var communicationList by mutableStateOf<List<CommunicationModel>>(listOf())
        private set
    var selectCommunicationItem by mutableStateOf<CommunicationModel?>(null)
        private set

    fun showAllCommunication(isShow: Boolean) {
        _uiState.update { it.copy(isShowAllCommunication = isShow) }
    }

    /**
     * The selection is replaced on every call, so closing with the default argument also clears it
     * to null.
     */
    fun showCommunicationItemFuncDialog(isShow: Boolean, communication: CommunicationModel? = null) {
        selectCommunicationItem = communication
        _uiState.update { it.copy(isShowCommunicationItemFuncDialog = isShow) }
    }

    fun initData() {
        launch {
            name = DataStoreController.loadNickname()
            uiFriendAvatar = DataStoreController.loadCurrentAIFriendAvatar()
        }
    }

    /**
     * The whole list is replaced, not merged, before onComplete runs.
     */
    fun loadAICommunicationAllList(onComplete: () -> Unit = {}) {
        launch {
            communicationList = accompanyRepository.loadAICommunicationList()
            onComplete()
        }
    }

    /**
     * Saves five fields of the chosen friend, the id first, each with its own DataStoreController
     * call.
     */
    fun changeCurrentAIFriend(aiFriend: CommunicationAIFriendModel) {
        DataStoreController.saveCurrentAIFriendId(aiFriend.aiFriendId)
        DataStoreController.saveCurrentAIFriendAvatar(aiFriend.aiFriendAvatar)
        DataStoreController.saveCurrentAIFriendName(aiFriend.aiFriendName)

        DataStoreController.saveCurrentAIFriendDescription(aiFriend.aiFriendDescription)
        DataStoreController.saveCurrentAIFriendUserRelationship(aiFriend.aiFriendUserRelationship)
    }

    /**
     * Only asks the repository to delete. communicationList is not changed here, so a caller can
     * refresh it with loadAICommunicationAllList, for example from onComplete.
     */
    fun deleteCommunication(crystalId: Long, onComplete: () -> Unit) {
        launch {
            accompanyRepository.deleteCommunication(crystalId)
            onComplete()
        }
    }
}
