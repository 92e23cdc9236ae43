/*
 * Defines a click analytics event with no constructor arguments. Its name and description come
 * from the VINE_MEMORY_ANALYSE_RADAR_CLICK_EVENT entry of Event, and both property maps are empty.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class VineMemoryAnalyseRadarClickEvent: BaseBurialPointEvent() {

    /**
     * The name and description resolve through the same enum entry, so changing that entry updates
     * both values for this event.
     */
    override val eventName: String
        get() = Event.VINE_MEMORY_ANALYSE_RADAR_CLICK_EVENT.eventName

    override val eventDescription: String
        get() = Event.VINE_MEMORY_ANALYSE_RADAR_CLICK_EVENT.eventDescription

    override val eventType: EventType
        get() = EventType.EVENT_CLICK

    override val eventProperties: Map<String, Any>
        get() = mapOf()

    override val eventPropertiesJson: Map<String, Any>
        get() = mapOf()
}
