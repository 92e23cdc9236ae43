package com.nortazo.moodlightnlp.support.libsupport.wechat

import com.tencent.mm.opensdk.modelpay.PayReq

object WeChatPayController {

    /**
     * 微信支付. The values are the prepay order the app's server signed; the outcome comes back
     * to WXPayEntryActivity.onResp.
     */
    fun pay(
        appId: String,
        partnerId: String,
        prepayId: String,
        packageValue: String,
        nonceStr: String,
        timeStamp: String,
        sign: String
    ) {
        val req = PayReq()
        req.appId = appId
        req.partnerId = partnerId
        req.prepayId = prepayId
        req.packageValue = packageValue
        req.nonceStr = nonceStr
        req.timeStamp = timeStamp
        req.sign = sign
        // Nothing is sent if WeChatController has not been registered yet.
        WeChatController.wxApi?.sendReq(req)
    }
}
