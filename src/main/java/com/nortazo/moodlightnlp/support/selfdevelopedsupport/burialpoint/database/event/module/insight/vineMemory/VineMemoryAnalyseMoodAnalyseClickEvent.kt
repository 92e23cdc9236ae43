/*
 * Defines a click analytics event for the VINE_MEMORY_ANALYSE_MOOD_ANALYSE_CLICK_EVENT entry of
 * Event. The isOpen flag passed at construction is the only varying data, and it is reported
 * through the JSON property map as an open or close status.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * isOpen is a public val, so code that holds the event can read the flag back after construction.
 */
class VineMemoryAnalyseMoodAnalyseClickEvent(val isOpen: Boolean): BaseBurialPointEvent() {

    override val eventName: String
        get() = Event.VINE_MEMORY_ANALYSE_MOOD_ANALYSE_CLICK_EVENT.eventName

    override val eventDescription: String
        get() = Event.VINE_MEMORY_ANALYSE_MOOD_ANALYSE_CLICK_EVENT.eventDescription

    override val eventType: EventType
        get() = EventType.EVENT_CLICK

    override val eventProperties: Map<String, Any>
        get() = mapOf()

    /**
     * Because this is a getter, the one-entry map is rebuilt on every read. isOpen true gives
     * STATUS.key to "open", and false gives STATUS.key to "close".
     */
    override val eventPropertiesJson: Map<String, Any>
        get() = mapOf(EventPropertiesJsonKey.STATUS.key to if (isOpen) "open" else "close")
}
