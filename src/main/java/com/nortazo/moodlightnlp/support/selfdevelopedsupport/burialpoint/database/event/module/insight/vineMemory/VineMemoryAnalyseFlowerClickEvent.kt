/*
 * Defines a click analytics event with no constructor arguments. Its name and description come
 * from the VINE_MEMORY_ANALYSE_FLOWER_CLICK_EVENT entry of Event, and it supplies no properties of
 * its own.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class VineMemoryAnalyseFlowerClickEvent: BaseBurialPointEvent() {

    /**
     * The name is looked up in the enum on every read, so the string is never copied into this
     * class and stays in step with Event.
     */
    override val eventName: String
        get() = Event.VINE_MEMORY_ANALYSE_FLOWER_CLICK_EVENT.eventName

    override val eventDescription: String
        get() = Event.VINE_MEMORY_ANALYSE_FLOWER_CLICK_EVENT.eventDescription

    override val eventType: EventType
        get() = EventType.EVENT_CLICK

    override val eventProperties: Map<String, Any>
        get() = mapOf()

    override val eventPropertiesJson: Map<String, Any>
        get() = mapOf()
}
