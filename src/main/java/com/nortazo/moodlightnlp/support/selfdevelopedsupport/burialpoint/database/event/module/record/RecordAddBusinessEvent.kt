/*
 * Business event for adding a record. The item's id and timestamp go in the plain property map,
 * and its media kind goes under the TYPE key. Its name and description come from
 * RECORD_ADD_BUSINESS_EVENT.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.record

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class RecordAddBusinessEvent(
    private val type: MediaType,
    private val bulletId: String,
    private val bulletTimestamp: Long
) : BaseBurialPointEvent() {
    override val eventName: String get() = Event.RECORD_ADD_BUSINESS_EVENT.eventName
    override val eventDescription: String get() = Event.RECORD_ADD_BUSINESS_EVENT.eventDescription
    override val eventType: EventType get() = EventType.EVENT_BUSINESS

    /**
     * Readers must match the keys "bullet_id" and "bulletTimestamp" exactly as written, and the
     * timestamp stays a Long rather than a string.
     */
    override val eventProperties: Map<String, Any> get() {
        return mapOf(
            "bullet_id" to bulletId,
            "bulletTimestamp" to bulletTimestamp
        )
    }

    override val eventPropertiesJson: Map<String, Any> get() {
        return mapOf(
            EventPropertiesJsonKey.TYPE.key to type.type
        )
    }
    /**
     * Media kinds of an added record, where the lowercase string of each kind is the value that
     * gets recorded.
     */
    enum class MediaType(val type: String) {
        VOICE("voice"),
        IMAGE("image"),
        TODO("todo"),
        OTHER("other")
    }
}
