package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.subscribe

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 *@描述 订阅按钮点击事件
 */
class SubscribeButtonClickEvent(private val type: SubscribeType) : BaseBurialPointEvent() {
     override fun getEventName(): String = Event.SUBSCRIBE_BUTTON_CLICK_EVENT.eventName

     override fun getEventDescription(): String = Event.SUBSCRIBE_BUTTON_CLICK_EVENT.eventDescription

     /**
      * Click type with an empty plain map; the channel under the TYPE key is the only data.
      */
     override fun getEventType(): EventType = EventType.EVENT_CLICK

     override fun getEventProperties(): Map<String, Any> = emptyMap()

     /**
      * Uses the shared SubscribeType strings, so channel values match those recorded by
      * SubscribeBusinessEvent.
      */
     override fun getEventPropertiesJson(): Map<String, Any> =
          mapOf(EventPropertiesJsonKey.TYPE.key to type.type)
}
