package com.nortazo.moodlightnlp.ui.viewmodel.setting

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel

class SettingDataSynchronizationViewModel() : BaseAndroidViewModel() {
    // 用户好友列表数据的总量
    var userFriendDownloadDataTotalNumber by mutableIntStateOf(0)
        /**
         * Only this view model can set it; composables reading it recompose whenever it changes.
         */
        private set

    // 用户好友列表数据已完成的量
    var userFriendDownloadDataFinishNumber by mutableIntStateOf(0)
        private set
}
