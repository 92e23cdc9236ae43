/*
 * Describes the app startup exposure. Its name and description are read from
 * Event.APP_STARTUP_EXPOSURE_EVENT on each access, its type is EVENT_EXPOSURE, and it carries no
 * data, so both property maps are empty.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.common

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * @Description: 首页-启动APP
 */
class AppStartupExposureEvent : BaseBurialPointEvent() {
    override val eventName: String
        get() = Event.APP_STARTUP_EXPOSURE_EVENT.eventName
    override val eventDescription: String
        get() = Event.APP_STARTUP_EXPOSURE_EVENT.eventDescription
    override val eventType: EventType
        get() = EventType.EVENT_EXPOSURE
    /**
     * There are no constructor arguments, so every instance reports the same values.
     */
    override val eventProperties: Map<String, Any>
        get() = mapOf()
    override val eventPropertiesJson: Map<String, Any>
        get() = mapOf()
}
