/*
 * Defines a click analytics event with no constructor arguments. Its name and description are
 * taken from the VINE_MEMORY_ANALYSE_POST_MARK_CLICK_EVENT entry of Event, and its type is fixed
 * at EVENT_CLICK.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class VineMemoryAnalysePostMarkClickEvent: BaseBurialPointEvent() {

    override val eventName: String
        get() = Event.VINE_MEMORY_ANALYSE_POST_MARK_CLICK_EVENT.eventName

    override val eventDescription: String
        get() = Event.VINE_MEMORY_ANALYSE_POST_MARK_CLICK_EVENT.eventDescription

    override val eventType: EventType
        get() = EventType.EVENT_CLICK

    /**
     * mapOf() with no arguments gives an empty read-only map, so neither property map holds any
     * entries for this event.
     */
    override val eventProperties: Map<String, Any>
        get() = mapOf()

    override val eventPropertiesJson: Map<String, Any>
        get() = mapOf()
}
