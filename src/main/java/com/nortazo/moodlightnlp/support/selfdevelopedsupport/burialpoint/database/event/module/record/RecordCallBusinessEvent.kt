package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.record

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class RecordCallBusinessEvent(
    private val status: CallStatus
) : BaseBurialPointEvent() {
    override fun getEventName(): String = Event.RECORD_CALL_BUSINESS_EVENT.getEventName()
    override fun getEventDescription(): String = Event.RECORD_CALL_BUSINESS_EVENT.getEventDescription()
    override fun getEventType(): EventType = EventType.EVENT_BUSINESS

    /**
     * There are no free-form properties here. The call outcome goes only into the JSON map, under
     * the STATUS key.
     */
    override fun getEventProperties(): Map<String, Any> {
        return mapOf(
        )
    }

    override fun getEventPropertiesJson(): Map<String, Any> {
        return mapOf(
            EventPropertiesJsonKey.STATUS.getKey() to status.status
        )
    }
    /**
     * Each string is recorded as it stands. Changing one separates its events from those recorded
     * under the old code.
     */
    enum class CallStatus(val status: String) {
        RECIVED("recived"),
        ACCEPT("accept"),
        REJECT("reject")
    }
}
