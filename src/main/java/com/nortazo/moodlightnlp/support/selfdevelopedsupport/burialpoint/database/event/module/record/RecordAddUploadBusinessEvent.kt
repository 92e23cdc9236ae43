/*
 * Business event tied to uploading an added record. It uses the same plain property keys as
 * RecordAddBusinessEvent but has no media type, so its keyed map is always empty. Its name and
 * description come from RECORD_ADD_UPLOAD_BUSINESS_EVENT.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.record

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class RecordAddUploadBusinessEvent(
    private val bulletId: String,
    private val bulletTimestamp: Long
) : BaseBurialPointEvent() {
    override val eventName: String get() = Event.RECORD_ADD_UPLOAD_BUSINESS_EVENT.eventName
    override val eventDescription: String get() = Event.RECORD_ADD_UPLOAD_BUSINESS_EVENT.eventDescription
    override val eventType: EventType get() = EventType.EVENT_BUSINESS

    /**
     * The key spellings match RecordAddBusinessEvent, so both events carry the same bullet id
     * under the same key.
     */
    override val eventProperties: Map<String, Any> get() {
        return mapOf(
            "bullet_id" to bulletId,
            "bulletTimestamp" to bulletTimestamp
        )
    }

    override val eventPropertiesJson: Map<String, Any> get() {
        return mapOf(
        )
    }
}
