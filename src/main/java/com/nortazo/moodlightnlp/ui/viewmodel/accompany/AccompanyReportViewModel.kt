/*
 * Holds the report screen's state: the two permission dialog flags live in a StateFlow, while the
 * report's text and image string are Compose state changed only through their update functions.
 * report() first hands the image to the upload use case, then sends the content together with the
 * returned key to the report endpoint. On success it shows a long toast and pops the back stack;
 * otherwise it shows the response message and stays on the screen.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.accompany

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.domain.remote.network.service.CommonService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.domain.usecase.FileUploadUseCase
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.view.compose.uistate.accompany.AccompanyReportUIState
import com.nortazo.moodlightnlp.utils.ToastUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * @Description: 陪伴页的报告页面ViewModel
 */
class AccompanyReportViewModel @Inject constructor(
    private val application: Application,
    private val commonService: CommonService,
    private val fileUploadUseCase: FileUploadUseCase
) : BaseAndroidViewModel(application) {

    /**
     * 页面状态
     */
    private val _uiState = MutableStateFlow(AccompanyReportUIState())
    /**
     * Read-only view of the dialog flags; only this class writes through _uiState.
     */
    val uiState: StateFlow<AccompanyReportUIState> = _uiState.asStateFlow()

    /**
     * 图片
     */
    var image by mutableStateOf("")
        /**
         * The private setter keeps updateImage as the single way to change this from outside.
         */
        private set

    /**
     * 内容
     */
    var content by mutableStateOf("")
        /**
         * Written only through updateContent and read by report() when it builds the request.
         */
        private set

    /**
     * @Description 更新内容
     */
    fun updateContent(content: String) {
        this.content = content
    }

    /**
     * @Description 更新图片
     */
    fun updateImage(image: String) {
        this.image = image
    }

    /**
     * @Description: 更新权限提示弹窗显示状态
     */
    fun showPermissionTipDialog(isShow: Boolean) {
        // update plus copy replaces the whole state object and changes one flag, so the other
        // dialog flag keeps its value.
        _uiState.update {
            it.copy(
                isShowPermissionTipDialog = isShow
            )
        }
    }

    /**
     * @Description: 更新权限开启提示弹窗显示状态
     */
    fun showPermissionSetDialog(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowPermissionSetDialog = isShow
            )
        }
    }

    /**
     * @Description: 举报功能
     */
    fun report() {
        // Upload and submit run in order inside one launched block, so the key exists before the
        // parameters are built.
        launch {
            // 上传图片
            val key = fileUploadUseCase.uploadImageFile(false, image)
            // 提交举报
            val params = HashMap<String, Any?>()
            params["content"] = content
            // The key returned by the upload, not the local image string, is what the request
            // carries under "image".
            params["image"] = key
            val response = RespUtil.responseDeal(application) {
                commonService.report(params)
            }
            // The toast and navigation depend only on RespUtil.isSuccess; the raw response is used
            // just for its message on failure.
            when (RespUtil.isSuccess(response)) {
                true -> {
                    ToastUtil.showLongToast(application.resources.getString(R.string.accompany_report_toast_put_success))
                    // Leaving the screen happens only after success, so a failed report keeps the
                    // entered content and image for another try.
                    NavigationManager.popBackStack()
                }

                false -> {
                    ToastUtil.showShortToast(response.message)
                }
            }
        }
    }

}
