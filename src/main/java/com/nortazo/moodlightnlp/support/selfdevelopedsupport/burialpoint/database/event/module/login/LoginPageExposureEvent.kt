/*
 * Exposure event for showing the login page, tagged with the page variant that was shown. Its name
 * and description come from LOGIN_PAGE_EXPOSURE_EVENT, the variant string goes under the TYPE key,
 * and there are no free-form properties.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.login

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class LoginPageExposureEvent(
    private val type: LoginPageType
) : BaseBurialPointEvent() {
    override val eventName: String get() = Event.LOGIN_PAGE_EXPOSURE_EVENT.eventName
    override val eventDescription: String get() = Event.LOGIN_PAGE_EXPOSURE_EVENT.eventDescription
    override val eventType: EventType get() = EventType.EVENT_EXPOSURE
    override val eventProperties: Map<String, Any> get() {
        return mapOf()
    }

    override val eventPropertiesJson: Map<String, Any> get() {
        return mapOf(
            EventPropertiesJsonKey.TYPE.key to type.type
        )
    }

    /**
     * These page variants are separate from LoginType and only cover phone and email pages, so
     * EMAIL records "email" under TYPE.
     */
    enum class LoginPageType(val type: String) {
        PHONE("phone"),
        EMAIL("email")
    }
}
