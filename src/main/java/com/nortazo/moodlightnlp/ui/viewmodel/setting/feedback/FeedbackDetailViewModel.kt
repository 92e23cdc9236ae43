/*
 * Loads one feedback entry and its reply from the server and exposes them as read-only screen
 * state. The caller assigns feedbackId and then calls getFeedbackDetail. That method sends the
 * request inside the base view model's launch block and passes the response through RespUtil. On
 * success it copies the fields into the state flow; otherwise it shows the server message.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback

import android.app.Application
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.domain.remote.network.service.CommonService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.ui.view.compose.uistate.setting.feedback.FeedbackDetailUIState
import com.nortazo.moodlightnlp.utils.DateUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 反馈详情
 */
@HiltViewModel
class FeedbackDetailViewModel @Inject constructor(
    private val application: Application,
    private val commonService: CommonService
) : BaseAndroidViewModel(application) {

    /**
     * Only this class writes the state; collectors observe it through uiState.
     */
    private val _uiState = MutableStateFlow(FeedbackDetailUIState())
    val uiState = _uiState.asStateFlow()

    // fid
    var feedbackId: String = ""

    /**
     * Reads feedbackId when called, so the id must be assigned first.
     */
    fun getFeedbackDetail() {
        launch {
            val resp = RespUtil.responseDeal(application) {
                commonService.getFeedbackDetail(feedbackId)
            }
            if (RespUtil.isSuccess(resp)) {
                _uiState.update {
                    // A null data or null field falls back to an empty string or empty list, and
                    // both timestamps pass through DateUtil.
                    it.copy(
                        feedbackContent = resp.data?.content ?: "",
                        feedbackImageList = resp.data?.imgList ?: arrayListOf(),
                        feedbackCreateTime = DateUtil.isoTimeToLocalString(resp.data?.createTime ?: ""),
                        replyContent = resp.data?.replyInfo ?: "",
                        replyTime = DateUtil.isoTimeToLocalString(resp.data?.updateTime ?: "")
                    )
                }
            }else {
                // On failure the state keeps its previous values.
                ToastUtil.showShortToast(resp.message)
            }
        }
    }

}
