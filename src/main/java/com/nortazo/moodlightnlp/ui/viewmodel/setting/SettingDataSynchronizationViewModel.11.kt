package com.nortazo.moodlightnlp.ui.viewmodel.setting

import android.app.Application
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.domain.usecase.DayUseCase
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import java.time.LocalDate

internal class SettingDataSynchronizationViewModel(app: Application, private val dayUseCase: DayUseCase) :
    BaseAndroidViewModel(app) {

    /**
     * 处理天数据-天清单
     */
    private suspend fun processDayData() {
        // A failing day is reported and skipped; the remaining days are still updated.
        dayUseCase.loadLocalDayList().forEach {
            try {
                // dateString must be ISO yyyy-MM-dd text, since LocalDate.parse takes no formatter
                // here; other text throws DateTimeParseException, which the catch below reports
                // before moving to the next day.
                dayUseCase.updateLocalDayWithCoverAndMood(LocalDate.parse(it.dateString))
            } catch (e: Exception) {
                BuglyController.postCatchException(e)
            }
        }
    }

    data class ChatMessageModel(val message: String)
}
