/*
 * Starts a WeChat payment: both pay overloads first register with WeChat through WeChatController,
 * then pass the seven order fields to WeChatPayController.pay. One overload takes the fields
 * separately; the other unpacks them from PayInfoModel in the same order.
 */
package com.nortazo.moodlightnlp.support.modulesupport.pay

import android.content.Context
import com.nortazo.moodlightnlp.support.libsupport.wechat.WeChatController
import com.nortazo.moodlightnlp.support.libsupport.wechat.WeChatPayController

object PayWeChatUtil {
    fun pay(
        context: Context,
        appId: String,
        partnerId: String,
        prepayId: String,
        packageValue: String,
        nonceStr: String,
        timeStamp: String,
        sign: String,
    ) {
        WeChatController.registerToWeChat(context)
        WeChatPayController.pay(appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign)
    }

    fun pay(
        application: Context,
        payInfoModel: PayInfoModel
    ) {
        // Same order as the other overload: registration happens before the pay call.
        WeChatController.registerToWeChat(application)
        WeChatPayController.pay(
            payInfoModel.appId, payInfoModel.partnerId, payInfoModel.prepayId,
            payInfoModel.packageValue, payInfoModel.nonceStr, payInfoModel.timeStamp, payInfoModel.sign
        )
    }

    /**
     * All seven fields are strings; their order matches the parameter order of
     * WeChatPayController.pay.
     */
    data class PayInfoModel(
        val appId: String,
        val partnerId: String,
        val prepayId: String,
        val packageValue: String,
        val nonceStr: String,
        val timeStamp: String,
        val sign: String
    )
}
