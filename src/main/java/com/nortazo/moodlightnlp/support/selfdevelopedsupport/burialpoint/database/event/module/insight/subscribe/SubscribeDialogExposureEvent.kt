/*
 * Records that the subscription dialog was shown, as an exposure-type burial-point event whose
 * name and description come from Event.SUBSCRIBE_DIALOG_EXPOSURE_EVENT.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.subscribe

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 *@描述 订阅弹框曝光事件
 */
class SubscribeDialogExposureEvent : BaseBurialPointEvent() {
     override val eventName: String get() = Event.SUBSCRIBE_DIALOG_EXPOSURE_EVENT.eventName

     override val eventDescription: String get() = Event.SUBSCRIBE_DIALOG_EXPOSURE_EVENT.eventDescription

     override val eventType: EventType get() = EventType.EVENT_EXPOSURE

     /**
      * Both property maps are empty, so this event differs from PayPageExposureEvent only by its
      * Event entry.
      */
     override val eventProperties: Map<String, Any> get() = emptyMap()

     override val eventPropertiesJson: Map<String, Any> get() = emptyMap()
}
