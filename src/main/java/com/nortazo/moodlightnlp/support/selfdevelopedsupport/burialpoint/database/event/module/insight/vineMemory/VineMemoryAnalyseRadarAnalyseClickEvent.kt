/*
 * Defines a click analytics event for the VINE_MEMORY_ANALYSE_RADAR_ANALYSE_CLICK_EVENT entry of
 * Event. A private isOpen flag, fixed at construction, becomes the single status value in the JSON
 * property map.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * isOpen is private, so the flag can be seen outside the instance only through
 * eventPropertiesJson.
 */
class VineMemoryAnalyseRadarAnalyseClickEvent(private val isOpen: Boolean): BaseBurialPointEvent() {

    override val eventName: String
        get() = Event.VINE_MEMORY_ANALYSE_RADAR_ANALYSE_CLICK_EVENT.eventName

    override val eventDescription: String
        get() = Event.VINE_MEMORY_ANALYSE_RADAR_ANALYSE_CLICK_EVENT.eventDescription

    override val eventType: EventType
        get() = EventType.EVENT_CLICK

    override val eventProperties: Map<String, Any>
        get() = mapOf()

    /**
     * true produces STATUS.key to "open" and false produces "close". No other key is ever present,
     * and eventProperties stays empty.
     */
    override val eventPropertiesJson: Map<String, Any>
        get() = mapOf(EventPropertiesJsonKey.STATUS.key to if (isOpen) "open" else "close")
}
