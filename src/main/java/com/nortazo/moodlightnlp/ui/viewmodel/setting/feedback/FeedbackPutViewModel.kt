/*
 * Holds the state of a feedback form and submits it. The text fields, the image paths and the type
 * list are Compose state, so the UI recomposes when they change, and they can only be set through
 * the update methods. The two dialog flags live in a separate StateFlow.
 * getSystemDataForFeedbackType fills typeList from the server. putFeedback uploads the images
 * first, then posts the form, and clears every input only when the post succeeds.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback

import android.app.Application
import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.bean.feedback.FeedbackTypeBean
import com.nortazo.moodlightnlp.domain.remote.network.service.CommonService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.domain.usecase.FileUploadUseCase
import com.nortazo.moodlightnlp.ui.view.compose.uistate.setting.feedback.FeedbackPutUIState
import com.nortazo.moodlightnlp.utils.ToastUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class FeedbackPutViewModel @Inject constructor(
    private val application: Application,
    val commonService: CommonService,
    private val fileUploadUseCase: FileUploadUseCase
) : BaseAndroidViewModel(application) {
    //UIState：权限提示弹框、权限去设置弹框
    private val _uiState = MutableStateFlow(FeedbackPutUIState())
    /**
     * Read-only view for collectors; only the two show methods change it.
     */
    val uiState: StateFlow<FeedbackPutUIState> = _uiState.asStateFlow()

    /**
     * Selection is stored per item as isSelect, so marking a type selected means replacing the
     * whole list through updateTypeList.
     */
    var typeList by mutableStateOf(
        listOf<FeedbackTypeModel>()
    )
        private set

    fun updateTypeList(typeList: List<FeedbackTypeModel>) {
        this.typeList = typeList
    }

    var content by mutableStateOf("")
        private set

    fun updateContent(content: String) {
        this.content = content
    }

    var imageList by mutableStateOf(
        listOf<String>()
    )
        private set

    fun updateImageList(imageList: List<String>) {
        this.imageList = imageList
    }


    var email by mutableStateOf("")
        private set

    fun updateEmail(email: String) {
        this.email = email
    }

    /**
     * 展示权限提示UI
     * */
    fun showPermissionTipDialog(isShow: Boolean) {
        // update swaps the value atomically and copy keeps the other flag, so showing one dialog
        // never resets the other.
        _uiState.update {
            it.copy(
                isShowPermissionTipDialog = isShow
            )
        }
    }

    /**
     * 展示权限设置UI
     * */
    fun showPermissionSetDialog(isShow: Boolean) {
        _uiState.update {
            it.copy(
                isShowPermissionSetDialog = isShow
            )
        }
    }

    /**
     * 获取反馈类型
     */
    fun getSystemDataForFeedbackType() {
        launch {
            val dealResp = RespUtil.responseDeal(application) {
                commonService.getSystemDataForFeedbackType()
            }

            // On failure typeList keeps its previous contents; a successful reply with null data
            // yields an empty list.
            if (RespUtil.isSuccess(dealResp)) {
                typeList = dealFeedbackTypeDataSource(
                    dealResp.data ?: arrayListOf()
                )
            } else {
                ToastUtil.showShortToast(dealResp.message)
            }
        }

    }

    /**
     * Keeps the server's order; for example, a bean with dictValue "2" and dictLabel null becomes
     * id "2", type "", unselected.
     */
    private fun dealFeedbackTypeDataSource(originalDataSource: List<FeedbackTypeBean>): List<FeedbackTypeModel> {
        val list = arrayListOf<FeedbackTypeModel>()
        originalDataSource.forEach { originalData ->
            list.add(
                FeedbackTypeModel(
                    id = originalData.dictValue ?: "",
                    type = originalData.dictLabel ?: "",
                    isSelect = false
                )
            )
        }

        return list
    }

    /**
     * 提交反馈
     */
    fun putFeedback(selectValue: String) {
        launch {
            // Reads imageList as it is when the coroutine runs, and its returned list is sent as
            // imgList, so uploading must finish before the request is built.
            val uploadImageList = fileUploadUseCase.uploadImageFileList(false, imageList)

            val paramsMap = hashMapOf<String, Any>()
            paramsMap["type"] = selectValue
            paramsMap["content"] = content
            paramsMap["imgList"] = uploadImageList
            paramsMap["email"] = email
            // Build.MODEL is the device's model name as reported by the platform.
            paramsMap["deviceInfo"] = Build.MODEL
            paramsMap["appVersion"] = "1.5.4"

            val dealResp = RespUtil.responseDeal(application) {
                commonService.putFeedback(paramsMap)
            }

            // Inputs are cleared only on success, so after a failed post the user can resubmit
            // without retyping.
            if (RespUtil.isSuccess(dealResp)) {
                //提交成功，重置状态
                val newList = arrayListOf<FeedbackTypeModel>()
                // Copies each item with isSelect false, keeping ids and labels, so the types need
                // not be fetched again.
                typeList.forEach {
                    newList.add(
                        it.copy(
                            isSelect = false
                        )
                    )
                }
                updateTypeList(newList)
                updateContent("")
                updateImageList(listOf())
                updateEmail("")
            }
            // Runs on both outcomes, showing the server's message either way.
            ToastUtil.showShortToast(dealResp.message)
        }
    }


    /**
     * id comes from dictValue and type from dictLabel, both "" when the server sends null.
     */
    data class FeedbackTypeModel(
        val id: String,
        val type: String,
        val isSelect: Boolean,
    )
}
