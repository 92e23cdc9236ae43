package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * Click event with no payload. Name and description come from one Event entry, and both property
 * maps are empty, so repeated clicks produce identical reports.
 */
class VineMemoryDetailHistoryButtonClickEvent : BaseBurialPointEvent() {
    override fun getEventName(): String {
        return Event.VINE_MEMORY_DETAIL_HISTORY_BUTTON_CLICK_EVENT.eventName
    }

    override fun getEventDescription(): String {
        return Event.VINE_MEMORY_DETAIL_HISTORY_BUTTON_CLICK_EVENT.eventDescription
    }

    override fun getEventType(): EventType {
        return EventType.EVENT_CLICK
    }

    override fun getEventProperties(): Map<String, Any> {
        return mapOf()
    }

    override fun getEventPropertiesJson(): Map<String, Any> {
        return mapOf()
    }
}
