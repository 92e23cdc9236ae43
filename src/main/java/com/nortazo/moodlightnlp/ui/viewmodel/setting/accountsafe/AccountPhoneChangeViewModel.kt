/*
 * Runs the change-phone screen: it holds the typed phone and SMS code, asks the server for a code,
 * and then submits the phone, the code and the uuid returned by that request. While a sent code is
 * pending, a 60-second timer rewrites the button tip every second, and the isCountDown flag blocks
 * repeat sends. If the change succeeds, the new phone is stored, VIP data is reloaded from user
 * info, the tracking user is updated and the screen is popped. The uuid starts empty and is filled
 * only by a successful sendSmsCode, so that call should succeed before changePhone.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe

import android.app.Application
import android.os.CountDownTimer
import android.text.TextUtils
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.bean.UserInfoRoleBean
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.UserService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.view.compose.uistate.setting.accountsafe.AccountPhoneChangeUIState
import com.nortazo.moodlightnlp.utils.ToastUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 修改手机号
 */
@HiltViewModel
class AccountPhoneChangeViewModel @Inject constructor(
    private val application: Application,
    private val userService: UserService
) : BaseAndroidViewModel(application) {
    /**
     * Only smsCodeTip is changed by this class, through setSmsCodeTip.
     */
    private val _uiState = MutableStateFlow(AccountPhoneChangeUIState())
    val uiState: StateFlow<AccountPhoneChangeUIState> = _uiState.asStateFlow()

    // state
    var isCountDown = false //当前短信验证码是否计数中，防止过度疯狂点击
    /**
     * The old timer is cancelled before a new one is made, and again in onCleared, so at most one
     * timer from this class keeps ticking.
     */
    private var smsCodeCountDownTimer: SmsCodeCountDownTimer? = null

    var phone by mutableStateOf("")
        private set
    var smsCode by mutableStateOf("")
        private set

    // data
    private var uuid: String = ""

    fun updatePhone(phone: String) {
        this.phone = phone
    }

    fun updateSmsCode(smsCode: String) {
        this.smsCode = smsCode
    }

    /**
     * Called by initData, on each timer tick and when the timer finishes, so the tip shows either
     * the button label or the seconds left.
     */
    fun setSmsCodeTip(tip: String) {
        _uiState.update {
            it.copy(smsCodeTip = tip)
        }
    }

    /**
     * Puts the button label in as the first tip; the state's default tip is not set here.
     */
    fun initData() {
        setSmsCodeTip(
            application.resources.getString(
                R.string.account_change_phone_button_sms_code
            )
        )
    }

    fun sendSmsCode() {
        // Taps are ignored while a code request is running or a countdown is active.
        if (!isCountDown) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShortToast(
                    application.resources.getString(
                        R.string.account_change_phone_toast_phone_empty
                    )
                )
                return
            }
            // Raised before the request starts, so a second tap during the network call is also
            // ignored.
            isCountDown = true
            launch({
                val responseDeal = RespUtil.responseDeal(application) { userService.getSmsCode(phone) }
                if (RespUtil.isSuccess(responseDeal)) {
                    // A missing data field leaves uuid as an empty string, which changePhone then
                    // sends.
                    uuid = responseDeal.data ?: ""
                    smsCodeCountDownTimer?.cancel()
                    smsCodeCountDownTimer = SmsCodeCountDownTimer()
                    smsCodeCountDownTimer?.start()
                    ToastUtil.showShortToast(
                        application.resources
                            .getString(R.string.account_change_phone_toast_sms_code_send_success)
                    )
                } else {
                    // Lowering the guard here and in onError lets the user retry after a failed or
                    // thrown request.
                    isCountDown = false
                    ToastUtil.showShortToast(responseDeal.message)
                }
            }, onError = { isCountDown = false })
        }
    }

    fun changePhone(){
        launch {
            val requestParams = HashMap<String, Any>()
            // The server request uses the keys subject, code and uuid; empty values are sent as
            // they are.
            requestParams["subject"] = phone
            requestParams["code"] = smsCode
            requestParams["uuid"] = uuid

            val responseDeal = RespUtil.responseDeal(application) { userService.changePhone(requestParams) }
            if (RespUtil.isSuccess(responseDeal)){
                DataStoreController.savePhoneNumber(phone)
                // This runs in its own launch, so the screen may be popped before the VIP data is
                // saved.
                refreshVipStatus() // 刷新vip状态
                BurialPointController.updateBurialPointUser()
                NavigationManager.popBackStack()
            }
            // Shown on both success and failure, with the server's message.
            ToastUtil.showShortToast(responseDeal.message)
        }
    }

    private fun refreshVipStatus(){
        launch {
            val userInfoBeanResponseBean =
                RespUtil.responseDeal(application) { userService.getUserInfo() }
            if (RespUtil.isSuccess(userInfoBeanResponseBean)) {
                // A null data field or null roles counts as no roles, so the user is stored as not
                // VIP.
                val roles: List<UserInfoRoleBean?> = userInfoBeanResponseBean.data?.roles ?: emptyList()
                var isVipTemp = false
                var expirationTimeTemp = ""
                // The first role whose key is "vip" sets the flag and supplies the expiry time,
                // which becomes "" when null.
                for (role in roles) {
                    if ("vip" == role?.roleKey) {
                        isVipTemp = true
                        expirationTimeTemp = role.expirationTime ?: ""
                        break
                    }
                }
                DataStoreController.saveIsVip(isVipTemp)
                DataStoreController.saveVipExpirationTime(expirationTimeTemp)
                if (isVipTemp) {
                    if (userInfoBeanResponseBean.data?.orderInfo != null) {
                        // When duringUnit is empty, the plan comes from the goods code, e.g.
                        // "MoodLightYearly" gives "Y". Otherwise duringUnit is stored as the plan
                        // when it is M, Y or F. Any other value leaves the stored plan unchanged.
                        if (TextUtils.isEmpty(userInfoBeanResponseBean.data!!.orderInfo.duringUnit)) {
                            when (userInfoBeanResponseBean.data!!.orderInfo.goodsCode) {
                                "MoodLightMonthly" -> DataStoreController
                                    .saveVipSubscriptionPlan("M")

                                "MoodLightLifeTime" -> DataStoreController
                                    .saveVipSubscriptionPlan("F")

                                "MoodLightYearly" -> DataStoreController
                                    .saveVipSubscriptionPlan("Y")


                                else -> {}
                            }
                        } else {
                            when (userInfoBeanResponseBean.data!!.orderInfo.duringUnit) {
                                "M" -> DataStoreController.saveVipSubscriptionPlan("M")

                                "Y" -> DataStoreController.saveVipSubscriptionPlan("Y")

                                "F" -> DataStoreController.saveVipSubscriptionPlan("F")

                                else -> {}
                            }
                        }
                    } else {
                        // A VIP without order info gets an empty plan.
                        DataStoreController.saveVipSubscriptionPlan("")
                    }
                } else {
                    DataStoreController.saveVipSubscriptionPlan("")
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        smsCodeCountDownTimer?.cancel()
    }

    /**
     * Counts down 60 seconds with a tick each second.
     */
    inner class SmsCodeCountDownTimer : CountDownTimer(
        60000L,
        1000L
    ) {
        override fun onTick(millisUntilFinished: Long) {
            // The resend guard is raised when the code is asked for; a failed send or onFinish lowers it.
            isCountDown = true
            // Whole seconds are cut off, so 59400 ms left shows "59".
            setSmsCodeTip((millisUntilFinished / 1000).toString())
        }

        override fun onFinish() {
            // Lowering the flag here allows a new send and restores the button label.
            isCountDown = false
            setSmsCodeTip(
                application.resources.getString(R.string.account_change_phone_button_sms_code)
            )
        }
    }
}
