package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.login

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * Click event that carries only the login method. Its free-form property map is empty.
 */
class LoginButtonClickEvent(
    private val type: LoginType
) : BaseBurialPointEvent() {
    override fun getEventName(): String = Event.LOGIN_BUTTON_CLICK_EVENT.getEventName()
    override fun getEventDescription(): String = Event.LOGIN_BUTTON_CLICK_EVENT.getEventDescription()
    override fun getEventType(): EventType = EventType.EVENT_CLICK

    override fun getEventProperties(): Map<String, Any> {
        return mapOf()
    }

    /**
     * The login method is stored under the shared TYPE key as its string code, e.g.
     * PHONE_WITH_SMS_CODE gives "phone_with_sms_code".
     */
    override fun getEventPropertiesJson(): Map<String, Any> {
        return mapOf(
            EventPropertiesJsonKey.TYPE.getKey() to type.type
        )
    }
}
