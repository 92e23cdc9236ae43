/*
 * Defines a click analytics event for the VINE_MEMORY_ANALYSE_TRY_NORMAL_CLICK_EVENT entry of
 * Event. A publicly readable isOpen flag, fixed when the instance is created, becomes a single
 * open or close STATUS entry in the JSON map.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class VineMemoryAnalyseTryNormalClickEvent(val isOpen: Boolean): BaseBurialPointEvent() {

    override val eventName: String
        get() = Event.VINE_MEMORY_ANALYSE_TRY_NORMAL_CLICK_EVENT.eventName

    override val eventDescription: String
        get() = Event.VINE_MEMORY_ANALYSE_TRY_NORMAL_CLICK_EVENT.eventDescription

    override val eventType: EventType
        get() = EventType.EVENT_CLICK

    /**
     * The plain property map is always empty, and all state is carried by eventPropertiesJson.
     */
    override val eventProperties: Map<String, Any>
        get() = mapOf()

    /**
     * Each read builds a fresh map. true maps STATUS.key to "open", and false maps it to "close".
     */
    override val eventPropertiesJson: Map<String, Any>
        get() = mapOf(EventPropertiesJsonKey.STATUS.key to if (isOpen) "open" else "close")
}
