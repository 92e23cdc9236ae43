/*
 * Marks an exposure of the vine memory detail history dialog as a burial point event, with name
 * and description read from a single Event entry.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class VineMemoryDetailHistoryDialogExposureEvent : BaseBurialPointEvent() {
    override val eventName: String get() {
        return Event.VINE_MEMORY_DETAIL_HISTORY_DIALOG_EXPOSURE_EVENT.eventName
    }

    override val eventDescription: String get() {
        return Event.VINE_MEMORY_DETAIL_HISTORY_DIALOG_EXPOSURE_EVENT.eventDescription
    }

    /**
     * The exposure type distinguishes this from the history button click event, and both property
     * maps below are empty.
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
