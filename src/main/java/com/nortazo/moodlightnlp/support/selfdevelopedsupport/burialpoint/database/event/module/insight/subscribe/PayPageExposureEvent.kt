/*
 * Records that the subscription pay page was shown, as a burial-point event of exposure type
 * rather than click type. Its name and description come from Event.PAY_PAGE_EXPOSURE_EVENT.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.subscribe

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 *@描述 订阅支付页面曝光事件
 */
class PayPageExposureEvent : BaseBurialPointEvent() {
     override val eventName: String get() = Event.PAY_PAGE_EXPOSURE_EVENT.eventName

     override val eventDescription: String get() = Event.PAY_PAGE_EXPOSURE_EVENT.eventDescription

     override val eventType: EventType get() = EventType.EVENT_EXPOSURE

     /**
      * Neither map gets any properties, so each exposure is identified only by its name and type.
      */
     override val eventProperties: Map<String, Any> get() = emptyMap()

     override val eventPropertiesJson: Map<String, Any> get() = emptyMap()
}
