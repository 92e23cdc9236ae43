/*
 * Defines an exposure analytics event with no constructor arguments. Its name and description are
 * read from the VINE_MEMORY_ANALYSE_EXPOSURE_EVENT entry of Event, and its type is fixed at
 * EVENT_EXPOSURE.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class VineMemoryAnalyseExposureEvent: BaseBurialPointEvent() {

    override val eventName: String
        get() = Event.VINE_MEMORY_ANALYSE_EXPOSURE_EVENT.eventName

    override val eventDescription: String
        get() = Event.VINE_MEMORY_ANALYSE_EXPOSURE_EVENT.eventDescription

    override val eventType: EventType
        get() = EventType.EVENT_EXPOSURE

    /**
     * Both property getters return empty maps, so an instance carries only its name, description
     * and exposure type, and no extra fields.
     */
    override val eventProperties: Map<String, Any>
        get() = mapOf()

    override val eventPropertiesJson: Map<String, Any>
        get() = mapOf()
}
