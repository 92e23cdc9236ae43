/*
 * Maps a payment type string to one of the two payment enum values.
 */
package com.nortazo.moodlightnlp.data.enums.setting.vip

enum class PayType(val type: String) {
    ALIPAY("alipay"), WECHAT_PAY("wechat");

    companion object {
        /**
         * Any string other than "alipay", including an empty or unknown one, resolves to
         * WECHAT_PAY.
         */
        fun judge(type: String): PayType {
            return when (type) {
                ALIPAY.type -> ALIPAY
                WECHAT_PAY.type -> WECHAT_PAY
                else -> WECHAT_PAY
            }
        }
    }
}
