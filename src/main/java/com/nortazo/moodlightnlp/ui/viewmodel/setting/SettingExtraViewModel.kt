package com.nortazo.moodlightnlp.ui.viewmodel.setting

import android.app.Application
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.bean.UserInfoBean
import com.nortazo.moodlightnlp.domain.local.database.dao.AIFriendDao
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMediaDao
import com.nortazo.moodlightnlp.domain.local.database.dao.CrystalDao
import com.nortazo.moodlightnlp.domain.local.database.dao.DayDao
import com.nortazo.moodlightnlp.domain.local.database.dao.RecordClassifyDao
import com.nortazo.moodlightnlp.domain.local.database.dao.TodoDao
import com.nortazo.moodlightnlp.domain.local.database.dao.UserFriendDao
import com.nortazo.moodlightnlp.domain.remote.network.service.BulletService
import com.nortazo.moodlightnlp.domain.remote.network.service.UserService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.ui.view.compose.uistate.setting.SettingExtraUIState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class SettingExtraViewModel @Inject constructor(
    private val application: Application,
    val userService: UserService,
    private val bulletService: BulletService,
    private val aiFriendDao: AIFriendDao,
    private val userFriendDao: UserFriendDao,
    private val bulletDao: BulletDao,
    private val bulletMediaDao: BulletMediaDao,
    private val crystalDao: CrystalDao,
    private val dayDao: DayDao,
    private val recordClassifyDao: RecordClassifyDao,
    private val todoDao: TodoDao
) : BaseAndroidViewModel(application) {
    private val _uiState = MutableStateFlow(
        SettingExtraUIState()
    )
    /**
     * Read-only view for the UI; state changes only go through this view model.
     */
    val uiState = _uiState.asStateFlow()

    /**
     * Set true before the request is sent and false when it finishes.
     */
    fun updateIsBindDataRecovering(isBindDataRecovering: Boolean) {
        _uiState.update {
            it.copy(isBindDataRecovering = isBindDataRecovering)
        }
    }

    /**
     * 尝试恢复身份数据
     */
    fun recoveryBindData() {
        // The finally block clears the recovering flag on success, on a non-success response and
        // after an exception, so the flag is never left set.
        launch(
            tryBlock = {
                updateIsBindDataRecovering(true)
                val resp = RespUtil.responseDeal(application) {
                    userService.recoveryBindData()
                }
                if (RespUtil.isSuccess(resp)) {
                    // A null data field yields an empty ID list, so the recovery step still runs
                    // with no old user IDs. A non-null value of another type would fail the cast.
                    val data = resp.data as UserInfoBean?
                    val oldUserIdList = data?.userIdList ?: arrayListOf<String>()
                    dealBindDataRecovery(oldUserIdList)
                }
            },
            catchBlock = {
            },
            finallyBlock = {
                updateIsBindDataRecovering(false)
            }
        )
    }

}
