/*
 * Records a click on the music button of the vine memory detail view as a click-type burial point
 * event, with name and description from one Event entry and the caller's isOpen flag as its only
 * JSON property.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class VineMemoryDetailMusicButtonClickEvent(
    private val isOpen: Boolean
) : BaseBurialPointEvent() {
    override val eventName: String get() {
        return Event.VINE_MEMORY_DETAIL_MUSIC_BUTTON_CLICK_EVENT.eventName
    }

    override val eventDescription: String get() {
        return Event.VINE_MEMORY_DETAIL_MUSIC_BUTTON_CLICK_EVENT.eventDescription
    }

    override val eventType: EventType get() {
        return EventType.EVENT_CLICK
    }

    override val eventProperties: Map<String, Any> get() {
        return mapOf()
    }

    /**
     * The flag becomes a string under the STATUS key: true sends open and false sends close, so
     * only those two words can appear.
     */
    override val eventPropertiesJson: Map<String, Any> get() {
        return mapOf(
            EventPropertiesJsonKey.STATUS.key to (if (isOpen) "open" else "close")
        )
    }
}
