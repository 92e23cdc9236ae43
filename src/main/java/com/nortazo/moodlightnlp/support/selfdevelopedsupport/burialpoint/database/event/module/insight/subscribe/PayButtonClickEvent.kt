/*
 * Records a click on a subscription pay button as a click-type burial-point event named by
 * Event.PAY_BUTTON_CLICK_EVENT, with the billing period passed in the constructor.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.subscribe

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 *@描述 订阅支付按钮点击事件
 */
class PayButtonClickEvent(val type: PayButtonType) : BaseBurialPointEvent() {
     override val eventName: String get() = Event.PAY_BUTTON_CLICK_EVENT.eventName

     override val eventDescription: String get() = Event.PAY_BUTTON_CLICK_EVENT.eventDescription

     override val eventType: EventType get() = EventType.EVENT_CLICK

     override val eventProperties: Map<String, Any> get() = emptyMap()

     /**
      * Only the JSON map carries data, as one TYPE entry; for example, PAY_YEARLY gives
      * "pay_yearly". The plain property map stays empty.
      */
     override val eventPropertiesJson: Map<String, Any> get() =
          mapOf(EventPropertiesJsonKey.TYPE.key to type.type)

     /**
      * These strings are the values recorded under TYPE. Renaming a constant leaves the records
      * unchanged, but editing its string changes the recorded value.
      */
     enum class PayButtonType(val type: String) {
          /**
           * 按月支付
           */
          PAY_MONTHLY("pay_monthly"),

          /**
           * 按年支付
           */
          PAY_YEARLY("pay_yearly")
     }
}
