package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.login

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * Exposure event for the login page. It takes LoginPageType, a separate enum from LoginType, and
 * holds only that page code.
 */
class LoginPageExposureEvent(
    private val type: LoginPageType
) : BaseBurialPointEvent() {
    override fun getEventName(): String = Event.LOGIN_PAGE_EXPOSURE_EVENT.getEventName()
    override fun getEventDescription(): String = Event.LOGIN_PAGE_EXPOSURE_EVENT.getEventDescription()
    override fun getEventType(): EventType = EventType.EVENT_EXPOSURE
    override fun getEventProperties(): Map<String, Any> {
        return mapOf()
    }

    override fun getEventPropertiesJson(): Map<String, Any> {
        return mapOf(
            EventPropertiesJsonKey.TYPE.getKey() to type.type
        )
    }

    /**
     * The string, not the constant name, is what gets recorded. Changing a string separates events
     * recorded before the change from those recorded after it.
     */
    enum class LoginPageType(val type: String) {
        PHONE("phone"),
        EMAIL("email")
    }
}
