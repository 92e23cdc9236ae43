/*
 * Drives the account-deletion screen: the user enters a phone number, asks for an SMS code, then
 * submits the code to delete the account. sendSmsCode asks UserService for a code, stores the
 * returned data as uuid, and starts a 60-second timer whose ticks write the remaining seconds into
 * the UI state's tip. deleteAccount sends uuid and smsCode together, so a code has to be requested
 * first for uuid to be filled. A successful delete clears stored user info and posts a
 * ReLoginEvent. isCountDown is shared between the send path and the timer to block repeat sends.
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
import com.nortazo.moodlightnlp.domain.event.ReLoginEvent
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.UserService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.ui.view.compose.uistate.setting.accountsafe.AccountDeleteUIState
import com.nortazo.moodlightnlp.utils.ToastUtil

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import org.greenrobot.eventbus.EventBus

@HiltViewModel
class AccountDeleteViewModel @Inject constructor(
    private val application: Application,
    val userService: UserService
) : BaseAndroidViewModel(application) {

    /**
     * Raised before the request starts, so a second tap during the network call is ignored too;
     * lowered on a failed response, on error or when the timer finishes.
     */
    var isCountDown: Boolean = false
    private var smsCodeCountDownTimer: SmsCodeCountDownTimer? = null

    private val _uiState = MutableStateFlow(AccountDeleteUIState())
    val uiState: StateFlow<AccountDeleteUIState> = _uiState.asStateFlow()

    var phone by mutableStateOf("")
        private set
    var smsCode by mutableStateOf("")
        private set
    /**
     * Stays empty until a send succeeds, and a null data in that response also leaves it empty.
     */
    var uuid: String = ""

    fun updatePhone(phone: String) {
        this.phone = phone
    }

    fun updateSmsCode(smsCode: String) {
        this.smsCode = smsCode
    }

    fun setSmsCodeTip(tip: String) {
        _uiState.update { it.copy(tip) }
    }

    fun initData() {
        setSmsCodeTip(application.resources.getString(R.string.account_delete_button_sms_code))
    }

    fun sendSmsCode() {
        if (isCountDown) return
        //判断手机号是否为空
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(
                application.resources.getString(R.string.account_delete_toast_phone_empty))
            return
        }
        //发送验证码
        isCountDown = true
        launch({
            val responseBean = RespUtil.responseDeal(application) {
                userService.getSmsCode(phone)
            }
            if (RespUtil.isSuccess(responseBean)) {
                uuid = responseBean.data ?: ""
                //开始倒计时
                smsCodeCountDownTimer?.cancel()
                smsCodeCountDownTimer = SmsCodeCountDownTimer()
                smsCodeCountDownTimer?.start()
                //提示成功
                ToastUtil.showShortToast(
                    application.resources.getString(R.string.account_delete_toast_sms_code_send_success))
            } else {
                isCountDown = false
                ToastUtil.showShortToast(responseBean.message)
            }
        }, onError = { isCountDown = false })
    }

    fun deleteAccount() {
        launch {
            val responseBean = RespUtil.responseDeal(application) {
                userService.deleteAccount(uuid, smsCode)
            }
            if (RespUtil.isSuccess(responseBean)) {
                //清除用户信息
                DataStoreController.clearUserInfo()
                //发送重新登录事件
                EventBus.getDefault().post(ReLoginEvent())
            } else {
                ToastUtil.showShortToast(responseBean.message)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the timer so its ticks no longer update state once the ViewModel is cleared.
        smsCodeCountDownTimer?.cancel()
    }

    /**
     * Counts down 60 seconds in 1-second ticks; a tick with 42500 ms left shows 42, because
     * integer division drops the fraction.
     */
    inner class SmsCodeCountDownTimer : CountDownTimer(60 * 1000, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            // The flag is raised on each tick and cleared in onFinish or when a send fails, so sendSmsCode ignores
            // taps while the countdown runs.
            isCountDown = true
            setSmsCodeTip((millisUntilFinished / 1000).toString())
        }

        override fun onFinish() {
            // Restores the original button label so the user can request a new code.
            isCountDown = false
            setSmsCodeTip(application.resources
                .getString(R.string.account_delete_button_sms_code))
        }
    }
}
