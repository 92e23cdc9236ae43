/*
 * Business event for a call within the record module that holds only the call's status. Its name
 * and description come from RECORD_CALL_BUSINESS_EVENT, the plain property map stays empty, and
 * the status string goes under the STATUS key.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.record

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class RecordCallBusinessEvent(
    private val status: CallStatus
) : BaseBurialPointEvent() {
    override val eventName: String get() = Event.RECORD_CALL_BUSINESS_EVENT.eventName
    override val eventDescription: String get() = Event.RECORD_CALL_BUSINESS_EVENT.eventDescription
    override val eventType: EventType get() = EventType.EVENT_BUSINESS

    override val eventProperties: Map<String, Any> get() {
        return mapOf(
        )
    }

    override val eventPropertiesJson: Map<String, Any> get() {
        return mapOf(
            EventPropertiesJsonKey.STATUS.key to status.status
        )
    }
    /**
     * The recorded value is the constructor string, so REJECT records "reject", and renaming a
     * constant leaves stored data unchanged.
     */
    enum class CallStatus(val status: String) {
        RECIVED("recived"),
        ACCEPT("accept"),
        REJECT("reject")
    }
}
