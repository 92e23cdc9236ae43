package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.record

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * Uses the same bullet fields and keys as RecordAddBusinessEvent, but it is typed as a business
 * event and carries no media type.
 */
class RecordAddUploadBusinessEvent(
    private val bulletId: String,
    private val bulletTimestamp: Long
) : BaseBurialPointEvent() {
    override fun getEventName(): String = Event.RECORD_ADD_UPLOAD_BUSINESS_EVENT.getEventName()
    override fun getEventDescription(): String = Event.RECORD_ADD_UPLOAD_BUSINESS_EVENT.getEventDescription()
    override fun getEventType(): EventType = EventType.EVENT_BUSINESS

    override fun getEventProperties(): Map<String, Any> {
        return mapOf(
            "bullet_id" to bulletId,
            "bulletTimestamp" to bulletTimestamp
        )
    }

    /**
     * This map is empty, so no TYPE or STATUS entry is recorded for this event.
     */
    override fun getEventPropertiesJson(): Map<String, Any> {
        return mapOf(
        )
    }
}
