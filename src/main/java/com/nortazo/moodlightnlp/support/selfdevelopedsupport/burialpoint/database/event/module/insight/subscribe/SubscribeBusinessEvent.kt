/*
 * Records the outcome of a subscription payment as a business-type burial-point event. The
 * constructor takes the payment channel, a payment status, a free-text reason and an order id. The
 * two strings go into the plain property map, while the two enums are turned into their strings in
 * the JSON map.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.subscribe

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 *@描述 订阅业务事件
 */
class SubscribeBusinessEvent(
     private val type: SubscribeType,
     private val status: PaymentStatus,
     private val reason: String,
     private val orderId: String
) : BaseBurialPointEvent() {
     override val eventName: String get() = Event.SUBSCRIBE_BUSINESS_EVENT.eventName

     override val eventDescription: String get() = Event.SUBSCRIBE_BUSINESS_EVENT.eventDescription

     override val eventType: EventType get() = EventType.EVENT_BUSINESS

     /**
      * The keys here are literal strings rather than EventPropertiesJsonKey entries. Both values
      * are passed through as given, including empty strings.
      */
     override val eventProperties: Map<String, Any> get() {
          return mapOf(
               "reason" to reason,
               "orderId" to orderId
          )
     }

     /**
      * For example, WE_CHAT with FAILED gives STATUS mapped to "failed" and TYPE mapped to
      * "we_chat"; the map is rebuilt on each read.
      */
     override val eventPropertiesJson: Map<String, Any> get() {
          return mapOf(
               EventPropertiesJsonKey.STATUS.key to status.status,
               EventPropertiesJsonKey.TYPE.key to type.type
          )
     }

     /**
      * Four payment states, each mapped to the lowercase string stored under the STATUS key.
      */
     enum class PaymentStatus(val status: String) {

          /**
           * 支付中
           */
          PENDING("pending"),

          /**
           * 支付成功
           */
          SUCCESS("success"),

          /**
           * 支付失败
           */
          FAILED("failed"),

          /**
           * 支付取消
           */
          CANCELLED("cancelled")
     }
}
