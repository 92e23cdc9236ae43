package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.subscribe

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 *@描述 订阅支付页面曝光事件
 */
class PayPageExposureEvent : BaseBurialPointEvent() {
     override fun getEventName(): String = Event.PAY_PAGE_EXPOSURE_EVENT.eventName

     override fun getEventDescription(): String = Event.PAY_PAGE_EXPOSURE_EVENT.eventDescription

     /**
      * Exposure rather than click type, and both property maps are empty, so only the page view
      * itself is recorded.
      */
     override fun getEventType(): EventType = EventType.EVENT_EXPOSURE

     override fun getEventProperties(): Map<String, Any> = emptyMap()

     override fun getEventPropertiesJson(): Map<String, Any> = emptyMap()
}
