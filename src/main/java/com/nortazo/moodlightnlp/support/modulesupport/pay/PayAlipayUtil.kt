package com.nortazo.moodlightnlp.support.modulesupport.pay

import android.app.Activity
import com.nortazo.moodlightnlp.support.libsupport.alipay.AlipayController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PayAlipayUtil {
    suspend fun pay(
        activity: Activity,
        payInfoStr: String?,
        onQueryResultSuccess: () -> Unit,
        onFailure: (errorMessage: String) -> Unit
    ) {
        // payV2 blocks, so it runs on IO; the outcome is handed back on the caller's thread, where
        // the callbacks show toasts.
        var isSuccess = false
        var failure: String? = null
        withContext(Dispatchers.IO) {
            AlipayController.pay(activity, payInfoStr ?: "", { isSuccess = true }, { failure = it })
        }
        if (isSuccess) onQueryResultSuccess()
        failure?.let(onFailure)
    }
}
