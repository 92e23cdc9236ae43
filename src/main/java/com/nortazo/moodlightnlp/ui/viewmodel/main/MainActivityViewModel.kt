/*
 * Starts background data jobs on the repository (transforming, syncing and migrating local data),
 * asks the AI service to add a crystal ball count, and runs a polling loop for burial point
 * reports. The transform, sync and migration methods each hand one block to the base class launch
 * helper. The report loop is held in pollingJob: startBurialPointReport creates it, and
 * stopBurialPointReport cancels it and clears the reference.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.AIService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.domain.repository.MainRepository
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MainActivityViewModel @Inject constructor(
    private val application: Application,
    private val mainRepository: MainRepository,
    private val aiService: AIService
) : BaseAndroidViewModel(application) {

    //å¯åŠ¨æ•°æ®è¿ç§»/è½¬æ¢ä»»åŠ¡
    fun transformData() {
        // Each async is awaited before the next one starts, so the five transforms run one after
        // another in this order, not in parallel.
        launch({
            async { mainRepository.transformUserData() }.await()
            async { mainRepository.transformFriendData() }.await()
            async { mainRepository.transformClassifyData() }.await()
            async { mainRepository.transformBulletData() }.await()
            async { mainRepository.transformTodoData() }.await()
        })
    }

    //å¯åŠ¨æ•°æ®åŒæ­¥ä»»åŠ¡
    fun synchronizeData() {
        launch({
            // All six sync steps run in sequence only when the stored login flag is true; when it
            // is false, the block ends without doing anything.
            DataStoreController.loadIsLogin().let {
                if (it) {
                    async { mainRepository.synchronizeAIFriendData() }.await()
                    async { mainRepository.synchronizeUserFriendData() }.await()
                    async { mainRepository.synchronizeClassifyData() }.await()
                    async { mainRepository.synchronizeRecordData() }.await()
                    async { mainRepository.synchronizeCrystalData() }.await()
                    async { mainRepository.synchronizeTodoData() }.await()
                }
            }
        })
    }

    // å¯åŠ¨è¯é¢‘æ•°æ®è¿ç§»ä»»åŠ¡
    fun migrateWordFrequencyData() {
        launch({
            mainRepository.migrateWordFrequencyIfNeeded()
        })
    }

    fun addCrystalBallCount() {
        launch({
            RespUtil.responseDeal(application) {
                aiService.addCrystalBallCount()
            }
        })
    }

    // åŸ‹ç‚¹ä¸ŠæŠ¥ç›¸å…³
    private var pollingJob: Job? = null
    private val isRunning = AtomicBoolean(false)

    // å¯åŠ¨åŸ‹ç‚¹ä¸ŠæŠ¥
    fun startBurialPointReport() {
        // This stops a second loop from starting while the first is still active.
        if (pollingJob?.isActive == true) {
            return
        }

        pollingJob = viewModelScope.launch {
            // The loop checks consent every 30 seconds until the job is cancelled; with no consent
            // it only waits.
            while (isActive) {
                val isAgreed = DataStoreController.loadIsAgreeAgreement()
                if (isAgreed) {
                    // isRunning is true only while a report is in progress, and the finally block
                    // resets it even when the report throws.
                    if (isRunning.get() == false) {
                        isRunning.set(true)
                        try {
                            BurialPointController.reportBurialPoint(application)
                        } finally {
                            isRunning.set(false)
                        }
                    }
                    delay(30_000L) // ç”¨æˆ·å·²åŒæ„æ—¶ï¼Œ30ç§’æ£€æŸ¥ä¸€æ¬¡
                } else {
                    delay(30_000L) // ç”¨æˆ·æœªåŒæ„æ—¶ï¼Œ30ç§’åå†æ£€æŸ¥
                }
            }
        }
    }

    // åœæ­¢åŸ‹ç‚¹ä¸ŠæŠ¥
    fun stopBurialPointReport() {
        // Clearing the reference lets the next start call build a new loop.
        pollingJob?.cancel()
        pollingJob = null
    }
}
