/*
 * Holds constant tag strings that label log output by area: network requests, speech recognition,
 * payments, sharing and phone authentication.
 */
package com.nortazo.moodlightnlp.config.log

object LogTagManager {
    const val TAG_NETWORK = "网络请求"

    /**
     * Tag for one-sentence speech recognition logs.
     */
    const val TAG_AI_SPEECH_RECOGNIZER = "一句话识别"

    // 微信支付
    const val TAG_PAY_WECHAT = "微信支付"
    // 支付宝支付
    const val TAG_PAY_ALIPAY = "支付宝支付"

    // 小红书分享
    const val TAG_SHARE_XHS = "小红书分享"

    // 手机号认证
    const val TAG_AUTH_PHONE_NUMBER = "手机号认证"
}
