/*
 * View model for account safety settings that logs the user out through UserService, inside a
 * coroutine started by the base class launch.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting

import android.app.Application
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.domain.remote.network.service.UserService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.utils.ToastUtil
import javax.inject.Inject

class SettingAccountSafeViewModel @Inject constructor(
    private val application: Application,
    private val userService: UserService,
) : BaseAndroidViewModel(application) {
    fun logout(onComplete: () -> Unit) {
        launch({
            // responseDeal wraps the logout call using the application, and its result decides the
            // branch below.
            val resp = RespUtil.responseDeal(application) {
                userService.logout()
            }
            // onComplete runs only on success; otherwise the response message is shown as a short
            // toast and the callback is not called.
            if (RespUtil.isSuccess(resp)) onComplete()
            else ToastUtil.showShortToast(resp.message)
        })
    }
}
