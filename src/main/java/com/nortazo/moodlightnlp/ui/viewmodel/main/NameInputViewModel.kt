/*
 * Holds the nickname being edited as Compose state and sends it to the server when saved. initData
 * fills the field from the nickname stored in DataStoreController, and updateName tracks edits.
 * saveName sends the nickname and the current language through userService. Local changes happen
 * only after the server reports success: it stores the nickname, refreshes the burial-point user,
 * patches the cached user entity and then runs the caller's callback.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.UserService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.domain.usecase.UserUseCase
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.utils.ToastUtil
import com.nortazo.moodlightnlp.utils.local.LocalLanUtil
import javax.inject.Inject

class NameInputViewModel @Inject constructor(
    private val application: Application,
    private val userService: UserService,
    private val userUseCase: UserUseCase
) : BaseAndroidViewModel(application) {
    /**
     * The setter is private, so the screen changes the value through updateName, while initData
     * overwrites it from storage.
     */
    var name: String by mutableStateOf("")
        private set

    fun updateName(name: String) {
        this.name = name
    }

    fun saveName(afterAction: () -> Unit) {
        launch {
            val mapOf = hashMapOf<String, Any>(
                "nickName" to name,
                "language" to LocalLanUtil.transformLanguage()
            )
            val nicknameResp = RespUtil.responseDeal(application) { userService.updateUserInfo(mapOf) }
            if (RespUtil.isSuccess(nicknameResp)) {
                DataStoreController.saveNickname(name)
                //更新用户设置用户埋点信息
                BurialPointController.updateBurialPointUser()
                // The stored user id is converted to Long to look up the cached user; if none is
                // found, the local patch is skipped but afterAction still runs.
                val userEntity = userUseCase.loadUser(DataStoreController.loadUserId().toLong())
                //更新用户本地信息
                if (userEntity != null) {
                    userUseCase.updateLocalUser(userEntity.copy(name = name))
                }
                afterAction.invoke()
            } else {
                // On failure nothing is stored locally and afterAction is not called; the toast
                // shows the response message.
                ToastUtil.showShortToast(nicknameResp.message)
            }
        }
    }

    fun initData() {
        //初始化用户昵称
        launch {
            name = DataStoreController.loadNickname()
        }
    }
}
