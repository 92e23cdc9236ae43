/*
 * Describes a tap on the crystal weekly mail. Its name and description come from
 * Event.CRYSTAL_WEEKLY_MAIL_CLICK_EVENT, its type is EVENT_CLICK, and no properties are attached.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.friend

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * @Description: 朋友-水晶球-点击水晶邮件
 */
class CrystalWeeklyMailClickEvent : BaseBurialPointEvent() {
    override val eventName: String
        get() = Event.CRYSTAL_WEEKLY_MAIL_CLICK_EVENT.eventName
    override val eventDescription: String
        get() = Event.CRYSTAL_WEEKLY_MAIL_CLICK_EVENT.eventDescription
    override val eventType: EventType
        get() = EventType.EVENT_CLICK
    /**
     * Both maps are empty because the class has no constructor arguments to report.
     */
    override val eventProperties: Map<String, Any>
        get() = mapOf()
    override val eventPropertiesJson: Map<String, Any>
        get() = mapOf()
}
