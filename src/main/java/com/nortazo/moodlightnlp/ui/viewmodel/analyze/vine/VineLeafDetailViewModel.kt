/*
 * Holds the Compose state for a detail screen that shows one event and the record it came from.
 * The event ID, creation date and description have private setters and change only through the
 * update methods, while loadRecord fills recordDate and recordContent from the server. sourceId
 * must be set before loadRecord is called, because the request reads it when it runs.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.domain.remote.network.service.BulletService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.utils.local.LocalDateUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class VineLeafDetailViewModel @Inject constructor(
    private val application: Application,
    internal val bulletService: BulletService,
) : BaseAndroidViewModel(application) {
    var source = ""

    /**
     * 记录ID
     */
    var sourceId = "0"

    /**
     * 当前选中事件ID
     */
    var currentEventId by mutableLongStateOf(1L)
        /**
         * Starts at 1 until updateCurrentEventId replaces it.
         */
        private set

    /**
     * 创建时间
     */
    var createDate by mutableStateOf("")
        private set

    /**
     * 事件描述
     */
    var memory by mutableStateOf("")
        private set

    /**
     * 记录日期
     */
    var recordDate by mutableStateOf("")
        private set

    /**
     * 记录内容
     */
    var recordContent by mutableStateOf("")
        private set

    fun updateCurrentEventId(eventId: Long) {
        currentEventId = eventId
    }

    fun updateCreateDate(createDate: String) {
        this.createDate = createDate
    }

    fun updateMemory(memory: String) {
        this.memory = memory
    }

    /**
     * 加载源自哪条记录
     */
    fun loadRecord() {
        launch {
            val responseDTO = RespUtil.responseDeal(application) {
                bulletService.loadRecord(sourceId = sourceId)
            }
            // On a failed response, recordDate and recordContent keep their previous values.
            if (RespUtil.isSuccess(responseDTO)) {
                // If the response has no timestamp, the current time is shown instead.
                val recordDateStamp = responseDTO.data?.recordDateStamp?.toLong()
                    ?: System.currentTimeMillis()
                // The date is formatted with one of two patterns, and LocalDateUtil picks which
                // one.
                recordDate = LocalDateUtil.getDateFromTimestamp(
                    timestamp = recordDateStamp,
                    chinaPattern = "yyyy年MM月dd日 HH:mm",
                    otherPattern = "MMM d, yyyy HH:mm"
                )
                // A missing input leaves the content empty.
                recordContent = responseDTO.data?.input ?: ""
            }
        }
    }
}
