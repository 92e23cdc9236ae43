package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.subscribe

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 *@描述 订阅弹框曝光事件
 */
class SubscribeDialogExposureEvent : BaseBurialPointEvent() {
     override fun getEventName(): String = Event.SUBSCRIBE_DIALOG_EXPOSURE_EVENT.eventName

     override fun getEventDescription(): String = Event.SUBSCRIBE_DIALOG_EXPOSURE_EVENT.eventDescription

     /**
      * Exposure type with both maps empty: only the dialog's appearance is recorded, with no
      * channel attached.
      */
     override fun getEventType(): EventType = EventType.EVENT_EXPOSURE

     override fun getEventProperties(): Map<String, Any> = emptyMap()

     override fun getEventPropertiesJson(): Map<String, Any> = emptyMap()
}
