/*
 * Runs the change-email screen: the typed email and code are Compose state, the code button's text
 * lives in a StateFlow, and a private flag blocks repeat code requests. sendSmsCode asks the
 * server for a code, keeps the returned uuid and starts a 60-second timer whose ticks write the
 * remaining seconds into the button text. changeEmail sends the email, code and uuid together; on
 * success it saves the email, refreshes VIP data in its own coroutine, updates the burial point
 * user and navigates back. initData sets the button's default text, and onCleared cancels the
 * timer.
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
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.UserService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil.isSuccess
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.view.compose.uistate.setting.accountsafe.AccountEmailChangeUIState
import com.nortazo.moodlightnlp.utils.ToastUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import javax.inject.Inject

/**
 * 账号安全模块-邮箱更换-页面ViewModel
 *
 */
@HiltViewModel
class AccountEmailChangeViewModel @Inject constructor(
    private val application: Application,
    private val userService: UserService,
) : BaseAndroidViewModel(application) {
    /*
    *************************************************** ui state ***************************************************
    */
    private val _uiState = MutableStateFlow(AccountEmailChangeUIState())
    /**
     * Read-only view for collectors; every change goes through _uiState.update so the other state
     * fields are kept.
     */
    val uiState = _uiState.asStateFlow()

    /*
    *************************************************** data ***************************************************
    */
    private var countDown = false

    //邮箱和验证码
    var email: String by mutableStateOf("")
        private set
    /**
     * Held as Compose state so the text field recomposes on change; only updateEmailCode writes
     * it.
     */
    var emailCode: String by mutableStateOf("")
        private set

    /**
     * Set only by a successful code request, with a null payload stored as empty; changeEmail
     * sends it so the server can match the code to that request.
     */
    private var uuid: String = ""

    /**
     * At most one timer is kept; sendSmsCode cancels the old one before replacing it.
     */
    private var emailCodeCountDownTimer: EmailCodeCountDownTimer? = null

    /**
     * 是否处于倒计时
     *
     * @return
     */
    fun isCountDown(): Boolean {
        return countDown
    }

    /**
     * 是否处于倒计时
     *
     * @param isCountDown
     */
    fun setCountDown(isCountDown: Boolean) {
        countDown = isCountDown
    }

    /**
     * 更新邮箱
     *
     * @param email
     */
    fun updateEmail(email: String) {
        this.email = email
    }

    /**
     * 更新验证码
     *
     * @param emailCode
     */
    fun updateEmailCode(emailCode: String) {
        this.emailCode = emailCode
    }

    /**
     * 设置短信验证码tip
     *
     * @param tip
     */
    fun setSmsCodeTip(tip: String) {
        _uiState.update {
            it.copy(smsCodeTip = tip)
        }
    }

    /*
    *************************************************** methods ***************************************************
    */

    /**
     * 初始化数据
     */
    fun initData() {
        // Same resource string that EmailCodeCountDownTimer.onFinish restores, so the button reads
        // the same before and after a countdown.
        val defaultSmsCodeTip =
            application.resources.getString(R.string.account_change_email_button_sms_code)
        setSmsCodeTip(defaultSmsCodeTip)
    }

    /**
     * 发送邮箱验证码
     */
    fun sendSmsCode() {
        // The countdown flag is raised before the request and lowered again when it fails, so
        // another call is blocked while this request is in flight.
        if (!countDown) {
            // An empty address shows a toast and returns before the flag is raised, so the button
            // stays usable.
            if (TextUtils.isEmpty(email)) {
                ToastUtil.showShortToast(
                    application.resources.getString(R.string.account_change_email_toast_email_empty)
                )
                return
            }
            setCountDown(true)
            launch({
                val emailCodeResponse = RespUtil.responseDeal(application) {
                    userService.getEmailCode(email)
                }
                if (RespUtil.isSuccess(emailCodeResponse)) {
                    // Kept until the next successful request and reused by every changeEmail call
                    // until then.
                    uuid = emailCodeResponse.data ?: ""
                    // Cancelling first stops an earlier timer from writing the tip at the same
                    // time as the new one.
                    emailCodeCountDownTimer?.cancel()
                    emailCodeCountDownTimer = EmailCodeCountDownTimer()
                    emailCodeCountDownTimer?.start()
                    ToastUtil.showShortToast(
                        application.resources.getString(R.string.account_change_email_toast_sms_code_send_success)
                    )
                } else {
                    // A server-side failure clears the flag so the user can retry; thrown errors
                    // are cleared by onError below.
                    setCountDown(false)
                    //给出错误提示
                    ToastUtil.showShortToast(emailCodeResponse.message)
                }
            }, onError = { setCountDown(false) })
        }
    }

    /**
     * 修改邮箱
     */
    fun changeEmail() {
        launch {
            val emailChangeParams = HashMap<String, Any>();
            // The request body uses the keys subject, code and uuid, sent in one map to
            // changeEmail.
            emailChangeParams["subject"] = email
            emailChangeParams["code"] = emailCode
            emailChangeParams["uuid"] = uuid
            val responseData = RespUtil.responseDeal(application) {
                userService.changeEmail(emailChangeParams)
            }
            if (RespUtil.isSuccess(responseData)) {
                DataStoreController.saveEmail(email)
                // refreshVipStatus launches a separate coroutine, so navigation back does not wait
                // for the user info request.
                refreshVipStatus()
                BurialPointController.updateBurialPointUser()
                NavigationManager.popBackStack()
            }
            // Runs on success and failure alike, showing the server's message either way.
            ToastUtil.showShortToast(responseData.message)
        }
    }

    /**
     * 刷新 VIP 状态
     */
    private fun refreshVipStatus() {
        launch {
            val userInfoResponse = RespUtil.responseDeal(application) {
                userService.getUserInfo()
            }
            if (RespUtil.isSuccess(userInfoResponse)) {
                //VIP 身份
                val vipRoles =
                    userInfoResponse.data?.roles?.filter { it.roleKey == "vip" }
                // True when at least one role has roleKey "vip"; the expiration time comes from
                // the first such role, or is empty when there is none.
                val isVip = !vipRoles.isNullOrEmpty()
                val vipExpirationTime = vipRoles?.firstOrNull()?.expirationTime ?: ""
                DataStoreController.saveIsVip(isVip)
                DataStoreController.saveVipExpirationTime(vipExpirationTime)
                //VIP 订阅方案，未识别的方案不更新已保存的值
                val orderInfo = userInfoResponse.data?.orderInfo
                // Example: with duringUnit empty and goodsCode "MoodLightYearly" the plan saved is
                // "Y"; with duringUnit "M" the plan saved is "M" whatever the goodsCode is.
                if (isVip && orderInfo != null) {
                    if (TextUtils.isEmpty(orderInfo.duringUnit)) {
                        when (orderInfo.goodsCode) {
                            "MoodLightMonthly" -> {
                                DataStoreController.saveVipSubscriptionPlan("M")
                            }

                            "MoodLightLifeTime" -> {
                                DataStoreController.saveVipSubscriptionPlan("F")
                            }

                            "MoodLightYearly" -> {
                                DataStoreController.saveVipSubscriptionPlan("Y")
                            }
                        }
                    } else {
                        when (orderInfo.duringUnit) {
                            "F" -> {
                                DataStoreController.saveVipSubscriptionPlan("F")
                            }

                            "M" -> {
                                DataStoreController.saveVipSubscriptionPlan("M")
                            }

                            "Y" -> {
                                DataStoreController.saveVipSubscriptionPlan("Y")
                            }
                        }
                    }
                } else {
                    // A user who is not VIP, or has no orderInfo, gets an empty saved plan.
                    DataStoreController.saveVipSubscriptionPlan("")
                }
            }
        }
    }

    override fun onCleared() {
        // The timer is an inner class holding this ViewModel, so cancelling stops ticks from
        // touching state after it is cleared.
        super.onCleared()
        //取消倒计时
        emailCodeCountDownTimer?.cancel()
    }

    /**
     * 邮箱验证码倒计时
     *
     */
    inner class EmailCodeCountDownTimer : CountDownTimer(60 * 1000L, 1000L) {

        /**
         * Fires about every 1000 ms over 60000 ms; integer division drops the remainder, so 59999
         * ms left shows "59".
         */
        override fun onTick(millisUntilFinished: Long) {
            // Re-raised on each tick, so the flag stays set even if setCountDown(false) was called
            // from outside during the countdown.
            setCountDown(true)
            setSmsCodeTip((millisUntilFinished / 1000).toString())
        }

        override fun onFinish() {
            // Clearing the flag and restoring the default text lets the next sendSmsCode call go
            // through.
            setCountDown(false)
            setSmsCodeTip(application.resources.getString(R.string.account_change_email_button_sms_code))
        }
    }
}
