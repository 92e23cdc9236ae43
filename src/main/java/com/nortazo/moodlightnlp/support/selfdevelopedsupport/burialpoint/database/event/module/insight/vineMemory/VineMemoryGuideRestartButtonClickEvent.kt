/*
 * Records a click on the restart button of the vine memory guide as a click-type burial point
 * event, reading name and description from one Event entry.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class VineMemoryGuideRestartButtonClickEvent : BaseBurialPointEvent() {
    override val eventName: String get() {
        return Event.VINE_MEMORY_GUIDE_RESTART_BUTTON_CLICK_EVENT.eventName
    }

    override val eventDescription: String get() {
        return Event.VINE_MEMORY_GUIDE_RESTART_BUTTON_CLICK_EVENT.eventDescription
    }

    override val eventType: EventType get() {
        return EventType.EVENT_CLICK
    }

    /**
     * Both property maps are empty, so restart clicks differ from start clicks only by their Event
     * entry.
     */
    override val eventProperties: Map<String, Any> get() {
        return mapOf()
    }

    override val eventPropertiesJson: Map<String, Any> get() {
        return mapOf()
    }
}
