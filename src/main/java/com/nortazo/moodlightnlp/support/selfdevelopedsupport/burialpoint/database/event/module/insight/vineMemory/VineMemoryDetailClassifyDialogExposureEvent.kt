/*
 * Marks an exposure of the vine memory detail classify dialog as a burial point event, reading
 * name and description from one Event entry.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class VineMemoryDetailClassifyDialogExposureEvent : BaseBurialPointEvent() {
    override val eventName: String get() {
        return Event.VINE_MEMORY_DETAIL_CLASSIFY_DIALOG_EXPOSURE_EVENT.eventName
    }

    override val eventDescription: String get() {
        return Event.VINE_MEMORY_DETAIL_CLASSIFY_DIALOG_EXPOSURE_EVENT.eventDescription
    }

    /**
     * The exposure type, not click, sets this apart from the classify click event; both property
     * maps are empty, so no extra data is sent.
     */
    override val eventType: EventType get() {
        return EventType.EVENT_EXPOSURE
    }

    override val eventProperties: Map<String, Any> get() {
        return mapOf()
    }

    override val eventPropertiesJson: Map<String, Any> get() {
        return mapOf()
    }
}
