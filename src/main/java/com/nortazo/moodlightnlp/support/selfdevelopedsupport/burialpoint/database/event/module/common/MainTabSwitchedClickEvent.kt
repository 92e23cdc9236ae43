/*
 * Describes a click on the main tab bar (Journal, Friend, Gallery, Insights). It takes its name
 * and description from Event.MAIN_TAB_SWITCHED_CLICK_EVENT, reports EVENT_CLICK, and passes the
 * tab as a plain property.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.common

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * @Description: 首页或我的,日记-朋友-相册-洞察,切换选项卡按钮
 */
class MainTabSwitchedClickEvent(
    private val tab: MainTabSwitched
) : BaseBurialPointEvent() {
    override val eventName: String
        get() = Event.MAIN_TAB_SWITCHED_CLICK_EVENT.eventName
    override val eventDescription: String
        get() = Event.MAIN_TAB_SWITCHED_CLICK_EVENT.eventDescription
    override val eventType: EventType
        get() = EventType.EVENT_CLICK
    /**
     * Uses the same switched_tab key as the calendar event, but these values are capitalized; for
     * example GALLERY gives {"switched_tab": "Gallery"}.
     */
    override val eventProperties: Map<String, Any>
        get() = mapOf("switched_tab" to tab.tab)
    override val eventPropertiesJson: Map<String, Any>
        get() = mapOf()

    enum class MainTabSwitched(val tab: String) {
        JOURNAL("Journal"), FRIEND("Friend"), GALLERY("Gallery"), INSIGHTS("Insights")
    }
}
