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
    override fun getEventName(): String = Event.RECORD_ADD_BUSINESS_EVENT.getEventName()
    override fun getEventDescription(): String = Event.RECORD_ADD_BUSINESS_EVENT.getEventDescription()
    override fun getEventType(): EventType = EventType.EVENT_CLICK

    /**
     * Both keys are written exactly as spelled here, so renaming either changes the recorded key.
     * The timestamp stays a Long inside the map.
     */
    override fun getEventProperties(): Map<String, Any> {
        return mapOf(
            "bullet_id" to bulletId,
            "bulletTimestamp" to bulletTimestamp
        )
    }

    override fun getEventPropertiesJson(): Map<String, Any> {
        return mapOf(
            EventPropertiesJsonKey.TYPE.getKey() to type.type
        )
    }
    enum class MediaType(val type: String) {
        VOICE("voice"),
        IMAGE("image"),
        TODO("todo"),
        OTHER("other")
    }
}
