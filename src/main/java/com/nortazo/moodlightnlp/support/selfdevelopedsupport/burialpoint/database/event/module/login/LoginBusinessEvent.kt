/*
 * Describes the outcome of a login attempt as a business event. Its name and description come from
 * the LOGIN_BUSINESS_EVENT entry. The free-text reason and extra info go in the plain property
 * map, while the login method and outcome go in the map keyed by EventPropertiesJsonKey.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.login

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class LoginBusinessEvent(
    private val type: LoginType,
    private val status: LoginStatus,
    private val reason: String,
    private val extraInfo: String
) : BaseBurialPointEvent() {
    override val eventName: String get() = Event.LOGIN_BUSINESS_EVENT.eventName
    override val eventDescription: String get() = Event.LOGIN_BUSINESS_EVENT.eventDescription
    override val eventType: EventType get() = EventType.EVENT_BUSINESS

    /**
     * The map is rebuilt on each read, and empty strings are kept as they are because nothing
     * filters them.
     */
    override val eventProperties: Map<String, Any> get() {
        return mapOf(
            "reason" to reason,
            "extra_info" to extraInfo
        )
    }

    override val eventPropertiesJson: Map<String, Any> get() {
        return mapOf(
            EventPropertiesJsonKey.TYPE.key to type.type,
            EventPropertiesJsonKey.STATUS.key to status.status
        )
    }

    /**
     * Each outcome is stored as its lowercase string, so FAILURE records "failure".
     */
    enum class LoginStatus(val status: String) {
        SUCCESS("success"),
        FAILURE("failure")
    }
}
