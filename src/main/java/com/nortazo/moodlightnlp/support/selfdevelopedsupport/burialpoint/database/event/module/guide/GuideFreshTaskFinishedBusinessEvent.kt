/*
 * Builds the business event for finishing one new-user guide task. The caller picks the task from
 * the nested TaskType, whose string is the only data carried, while the name and description come
 * from Event.GUIDE_FRESH_TASK_FINISHED_BUSINESS_EVENT.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.guide

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * 新手任务引导事件（业务）
 */
class GuideFreshTaskFinishedBusinessEvent(private val type: TaskType) : BaseBurialPointEvent() {

    /**
     * Three tasks exist; each constant's string is what goes into the JSON map under
     * EventPropertiesJsonKey.TYPE, so TASK_TWO appears there as "task_two".
     */
    enum class TaskType(val type: String) {
        TASK_ONE("task_one"),
        TASK_TWO("task_two"),
        TASK_THREE("task_three"),
    }

    override val eventName: String
        get() = Event.GUIDE_FRESH_TASK_FINISHED_BUSINESS_EVENT.eventName
    override val eventDescription: String
        get() = Event.GUIDE_FRESH_TASK_FINISHED_BUSINESS_EVENT.eventDescription
    override val eventType: EventType
        get() = EventType.EVENT_BUSINESS
    /**
     * No page number is sent for tasks, unlike the events built from GuideType.
     */
    override val eventProperties: Map<String, Any>
        get() = emptyMap()
    override val eventPropertiesJson: Map<String, Any>
        get() = mapOf(
            EventPropertiesJsonKey.TYPE.key to type.type
        )
}
