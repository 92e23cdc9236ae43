/*
 * Lists the payment channels, each with the string that the subscription events record as their
 * TYPE property.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.subscribe

enum class SubscribeType(val type: String) {
     /**
      * 支付宝
      */
     ALI_PAY("ali_pay"),

     /**
      * 微信
      */
     WE_CHAT("we_chat")
}
