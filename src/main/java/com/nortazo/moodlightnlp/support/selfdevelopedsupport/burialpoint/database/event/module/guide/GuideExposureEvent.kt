/*
 * Builds the exposure-type guide event for one onboarding page, taking its name and description
 * from Event.GUIDE_EXPOSURE_EVENT and splitting the given GuideType between the two property maps.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.guide

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * 引导事件（曝光）
 */
class GuideExposureEvent(private val type: GuideType) : BaseBurialPointEvent() {

    override val eventName: String
        get() = Event.GUIDE_EXPOSURE_EVENT.eventName
    override val eventDescription: String
        get() = Event.GUIDE_EXPOSURE_EVENT.eventDescription
    override val eventType: EventType
        get() = EventType.EVENT_EXPOSURE
    /**
     * A new map is built on every read; for GuideType.GUIDE_21 this gives page_number 21 here and
     * "NotificationPermissionMood" under EventPropertiesJsonKey.TYPE below.
     */
    override val eventProperties: Map<String, Any>
        get() = mapOf(
            "page_number" to type.page,
        )
    override val eventPropertiesJson: Map<String, Any>
        get() = mapOf(
            EventPropertiesJsonKey.TYPE.key to type.type
        )
}
