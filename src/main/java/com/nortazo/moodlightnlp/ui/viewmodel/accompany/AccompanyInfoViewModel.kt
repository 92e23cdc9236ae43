/*
 * Holds the accompany info screen's data as Compose state: the editable nickname, gender and
 * description, the user and AI friend lists, and a crystal ball count. Each loader or saver runs
 * its work in a coroutine started by launch, and the public update methods let the UI write edits
 * back. saveUserInfo sends the edited fields to the server first. It mirrors them into DataStore
 * and the local user record only when that response succeeds. saveAIFriend saves the AI friend in
 * aiFriendList that is marked selected.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.accompany

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.model.accompany.AIFriendModel
import com.nortazo.moodlightnlp.data.model.accompany.UserFriendModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.AIService
import com.nortazo.moodlightnlp.domain.remote.network.service.UserService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.domain.repository.AccompanyRepository
import com.nortazo.moodlightnlp.domain.usecase.UserUseCase
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.utils.ToastUtil
import javax.inject.Inject

class AccompanyInfoViewModel @Inject constructor(
    private val application: Application,
    private val accompanyRepository: AccompanyRepository,
    private val userService: UserService,
    private val aiService: AIService,
    private val userUseCase: UserUseCase
) : BaseAndroidViewModel(application) {

    /**
     * The setters are private, so the UI changes these fields only through the update methods
     * below, and each write triggers recomposition.
     */
    var name by mutableStateOf("")
        private set
    var gender by mutableStateOf("")
        private set
    var description by mutableStateOf("")
        private set
    var userRelationList by mutableStateOf<List<UserFriendModel>>(listOf())
        private set
    var aiFriendList by mutableStateOf<List<AIFriendModel>>(listOf())
        private set

    fun updateName(name: String) {
        this.name = name
    }

    fun updateGender(gender: String) {
        this.gender = gender
    }

    fun updateDescribe(description: String) {
        this.description = description
    }

    fun updateAIFriendList(aiFriendList: List<AIFriendModel>) {
        this.aiFriendList = aiFriendList
    }

    fun updateUserRelationList(userRelationList: List<UserFriendModel>) {
        this.userRelationList = userRelationList
    }

    /**
     * Fills the form from DataStore without any network call, so a later saveUserInfo sends back
     * these values unless the UI edits them first.
     */
    fun initData() {
        launch {
            name = DataStoreController.loadNickname()
            gender = DataStoreController.loadGender()
            description = DataStoreController.loadDescription()
        }
    }

    /**
     * Shows the stored list at once, then syncs through the repository and reads the list again,
     * so the UI moves from cached data to synced data in one coroutine.
     */
    fun loadUserFriendList() {
        launch {
            userRelationList = accompanyRepository.loadUserFriendList()
            accompanyRepository.synchronizeUserFriendData()
            userRelationList = accompanyRepository.loadUserFriendList()
        }
    }

    /**
     * Uses the same read, sync, read-again order as loadUserFriendList.
     */
    fun loadAIFriendList() {
        launch {
            aiFriendList = accompanyRepository.loadAIFriendList()
            accompanyRepository.synchronizeAIFriendData()
            aiFriendList = accompanyRepository.loadAIFriendList()
        }
    }

    fun saveAIFriend(onComplete: (friendId: String) -> Unit) {
        launch {
            var aiFriend: AIFriendModel? = null
            // Takes the first entry with isSelect set. If no entry is selected, every saved field
            // and the id passed to onComplete become empty strings.
            for (friend in aiFriendList) {
                if (friend.isSelect) {
                    aiFriend = friend
                    break
                }
            }
            DataStoreController.saveCurrentAIFriendId(aiFriend?.id ?: "")
            DataStoreController.saveCurrentAIFriendName(aiFriend?.name ?: "")
            DataStoreController.saveCurrentAIFriendAvatar(aiFriend?.avatar ?: "")
            DataStoreController.saveCurrentAIFriendDescription(aiFriend?.description ?: "")
            DataStoreController.saveCurrentAIFriendUserRelationship(
                aiFriend?.userRelationship ?: ""
            )
            onComplete(aiFriend?.id ?: "")
        }
    }

    fun saveUserInfo() {
        launch {
            // These keys carry the current state values as the fields sent to updateUserInfo.
            val newUserInfo = HashMap<String, Any>()
            newUserInfo["nickName"] = name
            newUserInfo["sex"] = gender
            newUserInfo["remark"] = description
            val updateUserInfoResponse = RespUtil.responseDeal(application) {
                userService.updateUserInfo(newUserInfo)
            }
            // On failure the toast shows the server message and nothing is written locally, so
            // DataStore keeps the last values the server accepted.
            if (!RespUtil.isSuccess(updateUserInfoResponse)) {
                ToastUtil.showShortToast(updateUserInfoResponse.message)
                return@launch
            }
            DataStoreController.saveNickname(name)
            DataStoreController.saveGender(gender)
            DataStoreController.saveDescription(description)
            BurialPointController.updateBurialPointUser()
            // The stored user id must parse as a Long, because toLong throws otherwise. If
            // loadUser returns null, the local record is skipped, but the success toast still
            // shows.
            val user = userUseCase.loadUser(DataStoreController.loadUserId().toLong())
            user?.let {
                it.copy(
                    name = name,
                    gender = gender,
                    describe = description
                ).also { updatedUser -> userUseCase.updateLocalUser(updatedUser) }
            }
            ToastUtil.showShortToast(application.resources.getString(R.string.accompany_toast_save_success))
        }
    }

    /**
     * -1 means the count has not been loaded yet. -2 marks either a successful response whose data
     * is null or a call to the second lambda given to launch.
     */
    var crystalBallNumber by mutableIntStateOf(-1)
        private set

    fun updateCrystalBallNumber(count: Int) {
        this.crystalBallNumber = count
    }

    fun getCrystalBallCount() {
        launch({
            val getCrystalBallCountResponse =
                RespUtil.responseDeal(application) {
                    aiService.getCrystalBallCount()
                }
            // An unsuccessful response keeps the previous count, for example -1 on the first call,
            // and only shows the server message.
            if (RespUtil.isSuccess(getCrystalBallCountResponse)) {
                val crystalBallCountBean = getCrystalBallCountResponse.data
                crystalBallNumber = crystalBallCountBean?.totalAmount ?: -2
            } else {
                ToastUtil.showShortToast(getCrystalBallCountResponse.message)
            }
        }, { crystalBallNumber = -2 })
    }
}
