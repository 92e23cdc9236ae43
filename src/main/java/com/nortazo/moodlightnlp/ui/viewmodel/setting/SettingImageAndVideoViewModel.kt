/*
 * Holds the image and video time setting as Compose state, read from DataStoreController when the
 * view model is built and written back on each change.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseViewModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import javax.inject.Inject

class SettingImageAndVideoViewModel @Inject constructor(
) : BaseViewModel() {

    var isOpenTime by mutableStateOf(DataStoreController.loadIsOpenTime())
        private set

    fun updateIsOpenTime(isOpen: Boolean) {
        // The Compose state is updated first so the screen shows the new value, and then the value
        // is persisted.
        isOpenTime = isOpen
        DataStoreController.saveIsOpenTime(isOpen)
    }
}
