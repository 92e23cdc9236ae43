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
    ): Unit = withContext(Dispatchers.IO) {
        AlipayController.pay(activity, payInfoStr ?: "", onQueryResultSuccess, onFailure)
    }
}
