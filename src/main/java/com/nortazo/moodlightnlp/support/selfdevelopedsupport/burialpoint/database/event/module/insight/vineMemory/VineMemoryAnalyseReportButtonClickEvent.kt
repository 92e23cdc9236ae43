/*
 * Defines a click analytics event for the VINE_MEMORY_ANALYSE_REPORT_BUTTON_CLICK_EVENT entry of
 * Event. The private isLike flag chosen at construction is reported as a like or unlike status in
 * the JSON property map.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class VineMemoryAnalyseReportButtonClickEvent(private val isLike: Boolean): BaseBurialPointEvent() {

    override val eventName: String
        get() = Event.VINE_MEMORY_ANALYSE_REPORT_BUTTON_CLICK_EVENT.eventName

    override val eventDescription: String
        get() = Event.VINE_MEMORY_ANALYSE_REPORT_BUTTON_CLICK_EVENT.eventDescription

    override val eventType: EventType
        get() = EventType.EVENT_CLICK

    /**
     * Only the JSON map carries data for this event. The plain property map is always empty,
     * unlike the business-type report event, which puts its reason there.
     */
    override val eventProperties: Map<String, Any>
        get() = mapOf()

    /**
     * Example: constructing the event with false makes this getter return a single entry,
     * STATUS.key to "unlike". Passing true gives "like".
     */
    override val eventPropertiesJson: Map<String, Any>
        get() = mapOf(EventPropertiesJsonKey.STATUS.key to if (isLike) "like" else "unlike")
}
