/*
 * Decides from the stored registration time whether the user registered over a week ago, and asks
 * the server to extract facts from diary entries when few facts exist but enough notes do.
 * judgeOldUser only sets isOldUser for callers to read. extractFactsFormDiary runs inside the base
 * view model's launch: it first queries the fact total, then the local note count, and only then
 * sends the extraction request.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine

import android.app.Application
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.VineService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.domain.repository.AnalyzeRepository
import com.nortazo.moodlightnlp.utils.DateUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class VineLauncherViewModel @Inject constructor(
    private val application: Application,
    internal val vineService: VineService,
    private val analyzeRepository: AnalyzeRepository,
) : BaseAndroidViewModel(application) {
    /**
     * Stays false until judgeOldUser runs.
     */
    var isOldUser = false

    fun judgeOldUser() {
        val time = DateUtil.getTimeFromString(
            timeString = DataStoreController.loadRegistrationTime(),
            pattern = "yyyy-MM-dd HH:mm:ss"
        )
        // Registered more than seven days ago
        isOldUser = System.currentTimeMillis() > time + 7 * 24 * 60 * 60 * 1000
    }

    fun extractFactsFormDiary(){
        launch {
            // 事实数量
            val responseDTO = RespUtil.responseDeal(application) {
                // A page size of one keeps the response small, since only the total is read.
                vineService.getFactsList(
                    page = 1,
                    size = 1
                )
            }
            if (!RespUtil.isSuccess(responseDTO)) return@launch
            // 笔记总数
            val bulletCount = analyzeRepository.loadBulletCount()
            // A missing total counts as zero facts.
            val count = responseDTO.data?.total?.toInt() ?: 0
            // For example, 20 facts and 12 notes trigger extraction, while 25 facts or exactly 10
            // notes do not.
            if (count<25 && bulletCount>10){
                RespUtil.responseDeal(application) {
                    vineService.extractFactsFormDiary()
                }
            }
        }
    }
}
