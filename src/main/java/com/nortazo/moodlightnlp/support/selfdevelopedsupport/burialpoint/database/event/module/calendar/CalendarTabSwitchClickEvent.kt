/*
 * Describes a click that switches the calendar tab. Its name and description come from the
 * CALENDAR_TAB_SWITCH_CLICK_EVENT entry of Event, its type is EVENT_CLICK, and the chosen tab
 * travels as a plain property.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.calendar

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * @Description: 日历-切换选项卡
 */
class CalendarTabSwitchClickEvent(
    private val tab: CalendarTabSwitched
) : BaseBurialPointEvent() {
    override val eventName: String
        get() = Event.CALENDAR_TAB_SWITCH_CLICK_EVENT.eventName
    override val eventDescription: String
        get() = Event.CALENDAR_TAB_SWITCH_CLICK_EVENT.eventDescription
    override val eventType: EventType
        get() = EventType.EVENT_CLICK
    /**
     * Rebuilt on every read; for example CalendarTabSwitched.MOOD gives {"switched_tab": "mood"},
     * while the JSON map stays empty.
     */
    override val eventProperties: Map<String, Any>
        get() = mapOf("switched_tab" to tab.type)
    override val eventPropertiesJson: Map<String, Any>
        get() = mapOf()

    /**
     * Each type string is the entry name in lowercase and is the value stored under switched_tab.
     */
    enum class CalendarTabSwitched(val type: String) {
        TIME("time"), CALENDAR("calendar"), TODO("todo"), MOOD("mood"),
        RECORD("record"), VOCABULARY("vocabulary"), EMOTION("emotion"), FREQUENCY("frequency")
    }
}
