/*
 * Defines a business-type analytics event for the VINE_MEMORY_ANALYSE_REPORT_BUSINESS_EVENT entry
 * of Event. Its two constructor values go to different maps: the reason text goes into
 * eventProperties, and the like flag goes into eventPropertiesJson.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

class VineMemoryAnalyseReportBusinessEvent(private val isLike: Boolean, private val reason: String): BaseBurialPointEvent() {

    override val eventName: String
        get() = Event.VINE_MEMORY_ANALYSE_REPORT_BUSINESS_EVENT.eventName

    override val eventDescription: String
        get() = Event.VINE_MEMORY_ANALYSE_REPORT_BUSINESS_EVENT.eventDescription

    override val eventType: EventType
        get() = EventType.EVENT_BUSINESS

    /**
     * The key is the literal "reason" rather than an EventPropertiesJsonKey entry. The string is
     * stored exactly as given, so an empty reason still produces the entry.
     */
    override val eventProperties: Map<String, Any>
        get() = mapOf("reason" to reason)

    /**
     * isLike true gives STATUS.key to "like", and false gives "unlike". The map is rebuilt on each
     * read.
     */
    override val eventPropertiesJson: Map<String, Any>
        get() = mapOf(EventPropertiesJsonKey.STATUS.key to if (isLike) "like" else "unlike")
}
