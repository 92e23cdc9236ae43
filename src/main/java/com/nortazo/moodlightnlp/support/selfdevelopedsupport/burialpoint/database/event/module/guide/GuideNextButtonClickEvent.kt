/*
 * Builds the click event for a guide page's next-page button. It is named through
 * Event.GUIDE_NEXT_BUTTON_CLICK_EVENT with type EVENT_CLICK, and its property maps are filled from
 * the given GuideType.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.guide

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * 引导事件（点击下一页按钮）
 */
class GuideNextButtonClickEvent(private val type: GuideType) : BaseBurialPointEvent() {

    override val eventName: String
        get() = Event.GUIDE_NEXT_BUTTON_CLICK_EVENT.eventName
    override val eventDescription: String
        get() = Event.GUIDE_NEXT_BUTTON_CLICK_EVENT.eventDescription
    override val eventType: EventType
        get() = EventType.EVENT_CLICK
    /**
     * The page number and the type string go to separate maps, so GuideType.GUIDE_26 yields
     * page_number 26 here and "TrialReminderMood" in the JSON map.
     */
    override val eventProperties: Map<String, Any>
        get() = mapOf(
            "page_number" to type.page,
        )
    override val eventPropertiesJson: Map<String, Any>
        get() = mapOf(
            EventPropertiesJsonKey.TYPE.key to type.type
        )
}
