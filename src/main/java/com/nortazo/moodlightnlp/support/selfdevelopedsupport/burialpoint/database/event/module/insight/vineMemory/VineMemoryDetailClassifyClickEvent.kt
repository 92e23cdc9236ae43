/*
 * Records a click on the vine memory detail classify control as a click-type burial point event;
 * name and description come from one Event entry, and the caller's type string becomes the only
 * JSON property.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class VineMemoryDetailClassifyClickEvent(
    val type: String
) : BaseBurialPointEvent() {
    override val eventName: String get() {
        return Event.VINE_MEMORY_DETAIL_CLASSIFY_CLICK_EVENT.eventName
    }

    override val eventDescription: String get() {
        return Event.VINE_MEMORY_DETAIL_CLASSIFY_CLICK_EVENT.eventDescription
    }

    override val eventType: EventType get() {
        return EventType.EVENT_CLICK
    }

    override val eventProperties: Map<String, Any> get() {
        return mapOf()
    }

    /**
     * The type value is passed through unchanged under the TYPE key, and since this is a getter, a
     * new map is built on each read.
     */
    override val eventPropertiesJson: Map<String, Any> get() {
        return mapOf(
            EventPropertiesJsonKey.TYPE.key to type
        )
    }
}
