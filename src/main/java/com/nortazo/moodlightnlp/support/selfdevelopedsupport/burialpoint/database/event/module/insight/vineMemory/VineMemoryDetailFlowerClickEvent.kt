/*
 * Records a click on a flower in the vine memory detail view as a click-type burial point event,
 * with name and description taken from one Event entry.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class VineMemoryDetailFlowerClickEvent : BaseBurialPointEvent() {
    override val eventName: String get() {
        return Event.VINE_MEMORY_DETAIL_FLOWER_CLICK_EVENT.eventName
    }

    override val eventDescription: String get() {
        return Event.VINE_MEMORY_DETAIL_FLOWER_CLICK_EVENT.eventDescription
    }

    override val eventType: EventType get() {
        return EventType.EVENT_CLICK
    }

    /**
     * Nothing varies per click: the class takes no arguments and both property maps stay empty.
     */
    override val eventProperties: Map<String, Any> get() {
        return mapOf()
    }

    override val eventPropertiesJson: Map<String, Any> get() {
        return mapOf()
    }
}
