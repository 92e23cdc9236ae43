/*
 * Builds the business-type guide event for one onboarding page, taking its name and description
 * from Event.GUIDE_BUSINESS_EVENT and splitting the given GuideType between the two property maps.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.guide

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * 引导事件（业务）
 */
class GuideBusinessEvent(private val type: GuideType) : BaseBurialPointEvent() {

    override val eventName: String
        get() = Event.GUIDE_BUSINESS_EVENT.eventName
    override val eventDescription: String
        get() = Event.GUIDE_BUSINESS_EVENT.eventDescription
    override val eventType: EventType
        get() = EventType.EVENT_BUSINESS
    /**
     * Custom getters build a new map on each read; for GuideType.GUIDE_3 this gives page_number 3
     * here and the string "EmmaStruggleMood" under EventPropertiesJsonKey.TYPE below.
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
