package com.nortazo.moodlightnlp

import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.support.modulesupport.ModuleSupportController
import com.nortazo.moodlightnlp.utils.ToastUtil
import com.nortazo.moodlightnlp.utils.local.LocalDateUtil
import dagger.hilt.android.HiltAndroidApp

/**
 * The app's Application. Its Hilt base builds the singleton component; onCreate then hands the
 * application context to the static helpers that every screen reads. The SDKs that wait for the
 * privacy agreement start from ModuleSupportController: here once it is agreed, else on Agree.
 */
@HiltAndroidApp
class MoodLightApplication : Hilt_MoodLightApplication() {

    override fun onCreate() {
        super.onCreate()
        DataStoreController.init(this)
        ToastUtil.init(this)
        LocalDateUtil.init(this)
        AppStateMonitor.init(this)
        if (DataStoreController.loadIsAgreeAgreement()) ModuleSupportController.init(this)
    }
}
