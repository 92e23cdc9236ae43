/*
 * Click event for choosing a record type, tagged with the chosen type. Its name and description
 * come from RECORD_TYPE_CLICK_EVENT, the plain map stays empty, and the type string goes under the
 * TYPE key.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.record

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class RecordTypeClickEvent(
    private val type: RecordType
) : BaseBurialPointEvent() {
    override val eventName: String get() = Event.RECORD_TYPE_CLICK_EVENT.eventName
    override val eventDescription: String get() = Event.RECORD_TYPE_CLICK_EVENT.eventDescription
    override val eventType: EventType get() = EventType.EVENT_CLICK

    /**
     * Each read returns a new empty map.
     */
    override val eventProperties: Map<String, Any> get() {
        return mapOf(
        )
    }

    override val eventPropertiesJson: Map<String, Any> get() {
        return mapOf(
            EventPropertiesJsonKey.TYPE.key to type.type
        )
    }
    /**
     * Record types that can be clicked. The multimedia entries use hyphens instead of underscores,
     * so MULTIMEDIA_BOOK records "multimedia-book", unlike the underscore style of the other event
     * enums.
     */
    enum class RecordType(val type: String) {
        VOICE("voice"),
        TODO("todo"),
        QUESTION("question"),
        MULTIMEDIA_LINK("multimedia-link"),
        MULTIMEDIA_MUSIC("multimedia-music"),
        MULTIMEDIA_PODCAST("multimedia-podcast"),
        MULTIMEDIA_MOVIE("multimedia-movie"),
        MULTIMEDIA_BOOK("multimedia-book"),
        MULTIMEDIA_HEALTH("multimedia-health"),
        CAMERA("camera"),
        ALBUM("album"),
        MEMORY("memory")
    }
}
