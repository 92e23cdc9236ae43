/*
 * Runs an Alipay payment through the SDK's PayTask, logs the returned status, result and memo,
 * then maps resultStatus to the success callback or to a failure callback with a message.
 */
package com.nortazo.moodlightnlp.support.libsupport.alipay

import android.app.Activity

import com.alipay.sdk.app.PayTask
import com.nortazo.moodlightnlp.utils.LogUtil

/**
 * 支付宝控制器
 */
object AlipayController {

    /**
     * 支付
     * @param activity [Activity] 调用支付的Activity
     */
    suspend fun pay(
        activity: Activity,
        payInfo: String,
        onSuccess: () -> Unit,
        onFailure: (msg: String) -> Unit
    ) {
        val payResult = PayTask(activity).payV2(payInfo, true)
        LogUtil.d("支付宝支付", "resultStatus:" + payResult["resultStatus"])
        LogUtil.d("支付宝支付", "result:" + payResult["result"])
        LogUtil.d("支付宝支付", "memo:" + payResult["memo"])

        // Both 9000 and 8000 call onSuccess; a missing or unlisted status falls through to the
        // generic failure message.
        when (payResult["resultStatus"]) {
            "9000" -> onSuccess()
            "8000" -> onSuccess()
            "4000" -> onFailure("未知错误")
            "5000" -> onFailure("请求过快，请稍后再试")
            "6001" -> onFailure("支付已取消")
            "6002" -> onFailure("网络连接出错")
            "4001" -> onFailure("未安装支付宝")
            else -> onFailure("支付失败")
        }
    }
}
