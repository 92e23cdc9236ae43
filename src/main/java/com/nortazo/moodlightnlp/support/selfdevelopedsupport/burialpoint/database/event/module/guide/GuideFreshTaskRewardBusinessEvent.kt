/*
 * Builds the business event for the new-user task reward. It is a fixed event with no constructor
 * arguments, with its name and description taken from Event.GUIDE_FRESH_TASK_REWARD_BUSINESS_EVENT
 * and its type set to EVENT_BUSINESS.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.guide

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * 新手任务引导事件（业务）
 */
class GuideFreshTaskRewardBusinessEvent : BaseBurialPointEvent() {

    override val eventName: String
        get() = Event.GUIDE_FRESH_TASK_REWARD_BUSINESS_EVENT.eventName
    override val eventDescription: String
        get() = Event.GUIDE_FRESH_TASK_REWARD_BUSINESS_EVENT.eventDescription
    override val eventType: EventType
        get() = EventType.EVENT_BUSINESS
    /**
     * With both maps empty, only the event name tells this event apart from the finished-task
     * event, which also uses EVENT_BUSINESS.
     */
    override val eventProperties: Map<String, Any>
        get() = emptyMap()
    override val eventPropertiesJson: Map<String, Any>
        get() = emptyMap()
}
