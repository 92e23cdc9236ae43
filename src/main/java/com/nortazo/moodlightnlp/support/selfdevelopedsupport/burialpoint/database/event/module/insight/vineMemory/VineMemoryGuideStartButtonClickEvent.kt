/*
 * Records a click on the start button of the vine memory guide as a click-type burial point event,
 * with name and description taken from one Event entry.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class VineMemoryGuideStartButtonClickEvent : BaseBurialPointEvent() {
    override val eventName: String get() {
        return Event.VINE_MEMORY_GUIDE_START_BUTTON_CLICK_EVENT.eventName
    }

    override val eventDescription: String get() {
        return Event.VINE_MEMORY_GUIDE_START_BUTTON_CLICK_EVENT.eventDescription
    }

    override val eventType: EventType get() {
        return EventType.EVENT_CLICK
    }

    /**
     * With no arguments and empty property maps, each instance reports identical data.
     */
    override val eventProperties: Map<String, Any> get() {
        return mapOf()
    }

    override val eventPropertiesJson: Map<String, Any> get() {
        return mapOf()
    }
}
