/*
 * Holds the state of an analysis screen for one profile: Compose state fields for the creation
 * time, event id, result, like value, parsed profile content and radar data, plus a StateFlow of
 * expand and dialog flags. getResultProfileFact sends the current event id and result to the
 * service, picks each returned entry whose profile id equals profilesId, parses its JSON content
 * and builds radar labels and values from its metrics. The other network methods send profilesId
 * with a like value or a feedback marker. Set profilesId, currentEventId and result before these
 * calls, since each call reads them when it runs.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.gson.Gson
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.bean.vine.ProfileResultProfileContentBean
import com.nortazo.moodlightnlp.domain.remote.network.service.VineService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine.RadarData
import com.nortazo.moodlightnlp.ui.view.compose.uistate.analyze.vine.VineAnalyseUIState
import com.nortazo.moodlightnlp.utils.ToastUtil
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class VineAnalyseViewModel @Inject constructor(
    private val application: Application,
    private val vineService: VineService,
) : BaseAndroidViewModel(application) {
    /**
     * Used both to pick the matching entry from fetched results and as the id in every request; it
     * stays empty until a caller assigns it.
     */
    var profilesId = ""
    /**
     * Only this class writes the flags; the screen reads them through the read-only uiState.
     */
    private val _uiState = MutableStateFlow(VineAnalyseUIState())
    val uiState = _uiState.asStateFlow()

    var createTime by mutableLongStateOf(0)
        private set

    /**
     * Starts at 1 and is sent as a string event id to getResultProfileFacts.
     */
    var currentEventId by mutableLongStateOf(1L)
        private set

    var profileContent : ProfileResultProfileContentBean? by mutableStateOf(null)
        private set

    // 修改状态值的方法
    fun updateCreateTime(createTime: Long) {
        this.createTime = createTime
    }

    // 修改状态值的方法
    fun updateCurrentEventId(eventId: Long) {
        this.currentEventId = eventId
    }

    /**
     * Starts as "0" and is sent as the result parameter of getResultProfileFacts.
     */
    var result by mutableStateOf("0")
        private set

    fun updateResult(result: String) {
        this.result = result
    }

    /**
     * Holds empty lists until a matching profile has been parsed.
     */
    var radarData by mutableStateOf(RadarData(emptyList(), emptyList()))
        private set

    private val gson = Gson()

    /**
     * Sent as isUserLiked by putProfilesLike; it starts as "0".
     */
    var feedbackLike by mutableStateOf("0")
        private set

    fun updateFeedbackLike(feedbackLike: String) {
        this.feedbackLike = feedbackLike
    }

    /**
     * Fetches profile facts and fills profileContent and radarData; on a failed response it only
     * shows the response message as a toast.
     */
    fun getResultProfileFact() {
        launch {
            RespUtil.responseDeal(application) {
                vineService.getResultProfileFacts(
                    eventId = currentEventId.toString(),
                    result = result
                )
            }.apply {
                if (RespUtil.isSuccess(this)) {
                    // Every entry whose id matches overwrites both fields, so the last match in
                    // the list wins.
                    this.data?.forEach {
                        if (it.profile?.id == profilesId) {
                            profileContent = gson.fromJson(
                                (it.profile!!.profileContent),
                                ProfileResultProfileContentBean::class.java
                            )
                            val abilities = mutableListOf<String>()
                            val values = mutableListOf<Float>()
                            // A null name becomes "" and a null value becomes 0F, so both lists
                            // keep one slot per metric and index i of each describes the same
                            // ability. For example, metrics {A, 3} and {null, null} give ["A", ""]
                            // and [3.0, 0.0].
                            profileContent?.quantitative?.metrics?.forEach { ability ->
                                abilities.add(ability.name ?: "")
                                values.add(ability.value?.toFloat() ?: 0F)
                            }
                            radarData = RadarData(abilities, values)
                        }
                    }
                } else {
                    ToastUtil.showShortToast(message)
                }
            }
        }
    }

    /**
     * The response from this request is not read.
     */
    fun checkProfiles() {
        launch {
            RespUtil.responseDeal(application) {
                vineService.checkProfiles(
                    id = profilesId
                )
            }
        }
    }

    fun updateTalentRadarAnalyseExpand(isTalentRadarAnalyseExpand: Boolean) {
        // update applies the copy atomically, so the other flags in the state keep their current
        // values.
        _uiState.update {
            it.copy(isTalentRadarAnalyseExpand = isTalentRadarAnalyseExpand)
        }
    }

    fun updateMentalJourneyAnalyseExpand(isMentalJourneyAnalyseExpand: Boolean) {
        _uiState.update {
            it.copy(isMentalJourneyAnalyseExpand = isMentalJourneyAnalyseExpand)
        }
    }

    fun updateTryEasyExpand(isTryEasyExpand: Boolean) {
        _uiState.update {
            it.copy(isTryEasyExpand = isTryEasyExpand)
        }
    }

    fun updateTryNormalExpand(isTryNormalExpand: Boolean) {
        _uiState.update {
            it.copy(isTryNormalExpand = isTryNormalExpand)
        }
    }

    fun updateTryHardExpand(isTryHardExpand: Boolean) {
        _uiState.update {
            it.copy(isTryHardExpand = isTryHardExpand)
        }
    }

    fun showFeedbackLikeDialog(isShow: Boolean) {
        _uiState.update {
            it.copy(isShowFeedbackLikeDialog = isShow)
        }
    }

    fun showFeedbackUnlikeDialog(isShow: Boolean) {
        _uiState.update {
            it.copy(isShowFeedbackUnlikeDialog = isShow)
        }
    }

    fun showFeedbackSuccess(isShow: Boolean) {
        _uiState.update {
            it.copy(isShowFeedbackSuccess = isShow)
        }
    }

    /**
     * Shows the success flag, then hides it after 3000 ms in the same coroutine.
     */
    fun dealFeedbackSuccess() {
        launch {
            showFeedbackSuccess(true)
            delay(3000)
            showFeedbackSuccess(false)
        }
    }

    fun putProfilesLike() {
        launch {
            // The request body has two keys: the profile id and the current like value.
            val param = HashMap<String, Any>()
            param["id"] = profilesId
            param["isUserLiked"] = feedbackLike

            RespUtil.responseDeal(application) {
                vineService.putProfilesLike(
                    param
                )
            }.apply {
                if (!RespUtil.isSuccess(this)) {
                    ToastUtil.showShortToast(message)
                }
            }
        }
    }

    fun putProfilesFeedback() {
        launch {
            val param = HashMap<String, Any>()
            param["id"] = profilesId
            // The feedback key always carries the fixed text "-".
            param["feedback"] = "-"

            RespUtil.responseDeal(application) {
                vineService.putProfilesFeedback(
                    param
                )
            }.apply {
                // Only failures are reported to the user, as a short toast; success shows nothing
                // here.
                if (!RespUtil.isSuccess(this)) {
                    ToastUtil.showShortToast(message)
                }
            }
        }
    }

}
