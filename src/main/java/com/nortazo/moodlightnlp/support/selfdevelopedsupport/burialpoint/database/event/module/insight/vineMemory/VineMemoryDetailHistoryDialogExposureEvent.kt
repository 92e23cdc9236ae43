package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * Exposure event with no payload. Both property maps are empty, so the report holds only the name
 * and description from its Event entry and EVENT_EXPOSURE.
 */
class VineMemoryDetailHistoryDialogExposureEvent : BaseBurialPointEvent() {
    override fun getEventName(): String {
        return Event.VINE_MEMORY_DETAIL_HISTORY_DIALOG_EXPOSURE_EVENT.eventName
    }

    override fun getEventDescription(): String {
        return Event.VINE_MEMORY_DETAIL_HISTORY_DIALOG_EXPOSURE_EVENT.eventDescription
    }

    override fun getEventType(): EventType {
        return EventType.EVENT_EXPOSURE
    }

    override fun getEventProperties(): Map<String, Any> {
        return mapOf()
    }

    override fun getEventPropertiesJson(): Map<String, Any> {
        return mapOf()
    }
}
