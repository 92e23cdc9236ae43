/*
 * Builds the exposure event for the new-user task guide; it takes no arguments, reads its name and
 * description from Event.GUIDE_FRESH_TASK_EXPOSURE_EVENT and reports type EVENT_EXPOSURE.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.guide

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * 新手任务引导事件（曝光）
 */
class GuideFreshTaskExposureEvent : BaseBurialPointEvent() {

    override val eventName: String
        get() = Event.GUIDE_FRESH_TASK_EXPOSURE_EVENT.eventName
    override val eventDescription: String
        get() = Event.GUIDE_FRESH_TASK_EXPOSURE_EVENT.eventDescription
    override val eventType: EventType
        get() = EventType.EVENT_EXPOSURE
    /**
     * Both property maps are empty, so every instance of this event has identical content.
     */
    override val eventProperties: Map<String, Any>
        get() = emptyMap()
    override val eventPropertiesJson: Map<String, Any>
        get() = emptyMap()
}
