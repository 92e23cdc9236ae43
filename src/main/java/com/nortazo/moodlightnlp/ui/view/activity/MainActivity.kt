/*
 * Hosts the Compose navigation UI, starts view-model data jobs on creation and, while alive,
 * reacts to re-login and toast events posted on the default EventBus. Registration in onCreate and
 * unregistration in onDestroy bound the window in which the subscriber methods run. Each resume
 * locks portrait orientation and, for VIP users, updates the open counters kept in
 * DataStoreController.
 */
package com.nortazo.moodlightnlp.ui.view.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.nortazo.moodlightnlp.domain.event.ReLoginEvent
import com.nortazo.moodlightnlp.domain.event.ToastEvent
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.navigation.MoodLightNLPComposeNavigation
import com.nortazo.moodlightnlp.ui.viewmodel.main.MainActivityViewModel
import com.nortazo.moodlightnlp.utils.ToastUtil
import com.nortazo.moodlightnlp.utils.local.LoginUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private val viewModel: MainActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        lifecycleScope.launch {
            setContent {
                MoodLightNLPComposeNavigation()
            }
        }
        // These four calls run once per onCreate, so they repeat whenever the activity is
        // recreated.
        viewModel.transformData()
        viewModel.synchronizeData()
        viewModel.migrateWordFrequencyData()
        viewModel.startBurialPointReport()
    }

    override fun onResume() {
        super.onResume()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // VIP users earn a crystal ball on every second open, counted at most once per 5 minutes
        if (DataStoreController.isVipValid()) {
            // The window is 300000 ms: a resume 4 minutes after the last counted open is ignored
            // and leaves every stored value unchanged.
            if (System.currentTimeMillis() - DataStoreController.loadLastOpenTime() > 1000 * 60 * 5) {
                DataStoreController.saveTotalOpenCount(DataStoreController.loadTotalOpenCount() + 1)
                // Reads back the count just saved: 1 becomes 2, which grants a ball and resets the
                // count to 0.
                if (DataStoreController.loadTotalOpenCount() >= 2) {
                    viewModel.addCrystalBallCount()
                    DataStoreController.saveTotalOpenCount(0)
                }
                // Stamped only for counted opens, so ignored resumes never push the 5-minute
                // window forward.
                DataStoreController.saveLastOpenTime(System.currentTimeMillis())
            }
        }
    }

    override fun onDestroy() {
        // Unregisters before the superclass teardown so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * MAIN mode delivers on the UI thread, which the login navigation and the toast need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReLoginEvent(event: ReLoginEvent) {
        LoginUtil.toLogin(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToastEvent(event: ToastEvent) {
        ToastUtil.showShortToast(event.content)
    }
}
