/*
 * Click event for deleting records, tagged with the kind that was deleted. Its name and
 * description come from RECORD_DELETE_CLICK_EVENT, the plain map stays empty, and the kind's
 * string goes under the TYPE key.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.record

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class RecordDeleteClickEvent(
    private val type: RecordDeleteType
) : BaseBurialPointEvent() {
    override val eventName: String get() = Event.RECORD_DELETE_CLICK_EVENT.eventName
    override val eventDescription: String get() = Event.RECORD_DELETE_CLICK_EVENT.eventDescription
    override val eventType: EventType get() = EventType.EVENT_CLICK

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
     * ALL is one more value next to the single kinds. CRYSTAL_BALL_RESPONSE records
     * "crystal_ball_response" and ALL records "all", and nothing lists what ALL removed.
     */
    enum class RecordDeleteType(val type: String) {
        TODO("todo"),
        CRYSTAL_BALL_RESPONSE("crystal_ball_response"),
        QUESTION("question"),
        RECORDING("recording"),
        ALL("all")
    }
}
