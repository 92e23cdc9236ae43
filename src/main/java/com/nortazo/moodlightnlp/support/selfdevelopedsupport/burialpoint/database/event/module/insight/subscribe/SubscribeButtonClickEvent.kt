/*
 * Records a click on a subscribe button as a click-type burial-point event named by
 * Event.SUBSCRIBE_BUTTON_CLICK_EVENT, tagged with the payment channel given as a SubscribeType.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.subscribe

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 *@描述 订阅按钮点击事件
 */
class SubscribeButtonClickEvent(private val type: SubscribeType) : BaseBurialPointEvent() {
     override val eventName: String get() = Event.SUBSCRIBE_BUTTON_CLICK_EVENT.eventName

     override val eventDescription: String get() = Event.SUBSCRIBE_BUTTON_CLICK_EVENT.eventDescription

     override val eventType: EventType get() = EventType.EVENT_CLICK

     override val eventProperties: Map<String, Any> get() = emptyMap()

     /**
      * The channel string is the only property; for example, ALI_PAY gives TYPE mapped to
      * "ali_pay". The map is rebuilt on every read.
      */
     override val eventPropertiesJson: Map<String, Any> get() =
          mapOf(EventPropertiesJsonKey.TYPE.key to type.type)
}
