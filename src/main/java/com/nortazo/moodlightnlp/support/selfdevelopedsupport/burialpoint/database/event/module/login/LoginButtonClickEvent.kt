/*
 * Click event for a login button that carries only the chosen login method. Its name and
 * description come from LOGIN_BUTTON_CLICK_EVENT, and the method's string goes under the TYPE key
 * of the keyed map.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.login

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class LoginButtonClickEvent(
    private val type: LoginType
) : BaseBurialPointEvent() {
    override val eventName: String get() = Event.LOGIN_BUTTON_CLICK_EVENT.eventName
    override val eventDescription: String get() = Event.LOGIN_BUTTON_CLICK_EVENT.eventDescription
    override val eventType: EventType get() = EventType.EVENT_CLICK

    /**
     * There are no free-form properties, so a fresh empty map is returned on each read.
     */
    override val eventProperties: Map<String, Any> get() {
        return mapOf()
    }

    /**
     * For example, PHONE_WITH_SMS_CODE records "phone_with_sms_code".
     */
    override val eventPropertiesJson: Map<String, Any> get() {
        return mapOf(
            EventPropertiesJsonKey.TYPE.key to type.type
        )
    }
}
