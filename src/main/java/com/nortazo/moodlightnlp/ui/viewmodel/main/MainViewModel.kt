/*
 * Holds the main screen's state. A StateFlow of MainUIState carries the selected tab, whether the
 * accompany page is full screen and whether the vine badge shows. Three Compose-state values are
 * also kept, and their setters are private. initData sets the badge from a stored flag.
 * calculateVineCornerMark later fetches events and profile results through VineService; it may
 * store the first unread result and turn the badge on. updateIndex also saves a tab-switch event
 * through BurialPointController.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.bean.vine.ProfileResultBean
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.VineService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.common.MainTabSwitchedClickEvent
import com.nortazo.moodlightnlp.ui.view.compose.uistate.main.MainUIState
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * @Description: 主界面（底部导航、AI陪伴全屏显示、藤蔓未读角标）
 */
class MainViewModel @Inject constructor(
    private val application: Application,
    private val vineService: VineService
) : BaseAndroidViewModel(application) {

    /**
     * Every change goes through update with copy, so setting one field leaves the other fields as
     * they are.
     */
    private val _uiState = MutableStateFlow(MainUIState())
    val uiState: StateFlow<MainUIState> = _uiState.asStateFlow()

    // 从记录页选中的水晶ID，交给AI陪伴页后清空
    var crystalID: Long? by mutableStateOf(null)
        private set

    // 从画廊选中的日期，交给记录页后清空
    var date: LocalDate? by mutableStateOf(null)
        private set

    // 藤蔓中第一条未读的报告结果，点击分析选项卡时跳转
    var unreadProfileResult: ProfileResultBean? by mutableStateOf(null)
        private set

    /**
     * 未进入过藤蔓小程序时显示藤蔓角标，引导用户进入。
     */
    fun initData() {
        showVineCornerMark(!DataStoreController.loadIsIntoVineLauncher())
    }

    /**
     * 切换选项卡；newIndex 与 oldIndex 不同时记录切换埋点。
     * isShowVineCornerMark 不传时保持当前角标。
     */
    fun updateIndex(
        newIndex: Int,
        oldIndex: Int,
        isShowVineCornerMark: Boolean = _uiState.value.isShowVineCornerMark
    ) {
        // The default for isShowVineCornerMark is read when the call is made, before this update,
        // so leaving it out writes the current badge value back unchanged.
        _uiState.update {
            it.copy(index = newIndex, isShowVineCornerMark = isShowVineCornerMark)
        }
        if (newIndex != oldIndex) {
            // 四个选项卡：记录、AI陪伴、画廊、分析；AI陪伴不在底部时为三个：记录、画廊、分析
            val tabs = if (DataStoreController.loadIsAIAccompanyShowBottom() == true) {
                MainTabSwitchedClickEvent.MainTabSwitched.entries
            } else {
                MainTabSwitchedClickEvent.MainTabSwitched.entries
                    .filter { it != MainTabSwitchedClickEvent.MainTabSwitched.FRIEND }
            }
            // With FRIEND filtered out, every entry after it moves down one index. An index past
            // the list's end logs nothing.
            tabs.getOrNull(newIndex)?.let {
                BurialPointController.saveBurialPointEvent(MainTabSwitchedClickEvent(it))
            }
        }
    }

    fun updateCrystalID(crystalID: Long?) {
        this.crystalID = crystalID
    }

    fun updateDate(date: LocalDate?) {
        this.date = date
    }

    // 是否全屏显示AI陪伴
    fun showAccompany(isShow: Boolean) {
        _uiState.update { it.copy(isShowAccompany = isShow) }
    }

    fun showVineCornerMark(isShow: Boolean) {
        _uiState.update { it.copy(isShowVineCornerMark = isShow) }
    }

    /**
     * 已进入过藤蔓小程序时，查找第一条未读的报告结果；找到则显示角标。
     */
    fun calculateVineCornerMark() {
        launch {
            if (!DataStoreController.loadIsIntoVineLauncher()) {
                return@launch
            }
            val eventResp = RespUtil.responseDeal(application) {
                vineService.getFactsEventList(16, 1)
            }
            if (!RespUtil.isSuccess(eventResp)) {
                return@launch
            }
            // 第一个有未读报告的事件
            val eventId = eventResp.data?.rows
                ?.firstOrNull { (it.uncheckedProfilesCount?.toIntOrNull() ?: 0) > 0 }
                ?.eventId?.toLongOrNull()
                ?: return@launch
            // eventId comes from the first row whose unchecked count parses above zero; a null or
            // non-numeric count counts as 0. If no row matches, or its id is missing or not
            // numeric, the job stops before this request.
            val profileResp = RespUtil.responseDeal(application) {
                vineService.getProfileResults(eventId = eventId)
            }
            if (!RespUtil.isSuccess(profileResp)) {
                return@launch
            }
            // A row counts as unread only when isUserChecked is present and is not "true" in any
            // letter case, so rows with a null flag are skipped. When no row matches, the field
            // becomes null and the badge is left as it was.
            unreadProfileResult = profileResp.data?.rows
                ?.firstOrNull { it.isUserChecked?.toBoolean() == false }
            if (unreadProfileResult != null) {
                showVineCornerMark(true)
            }
        }
    }
}
