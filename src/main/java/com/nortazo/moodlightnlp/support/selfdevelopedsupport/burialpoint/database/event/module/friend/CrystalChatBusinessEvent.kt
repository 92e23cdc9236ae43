/*
 * Records one crystal ball chat exchange as a business event. Its name and description come from
 * Event.CRYSTAL_CHAT_BUSINESS_EVENT, and its type is EVENT_BUSINESS.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.friend

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * @Description: 朋友-水晶球-聊天-业务
 */
class CrystalChatBusinessEvent(
    private val userSend: String,
    private val aiResponse: String
) : BaseBurialPointEvent() {
    override val eventName: String
        get() = Event.CRYSTAL_CHAT_BUSINESS_EVENT.eventName
    override val eventDescription: String
        get() = Event.CRYSTAL_CHAT_BUSINESS_EVENT.eventDescription
    override val eventType: EventType
        get() = EventType.EVENT_BUSINESS
    /**
     * Both texts go in unchanged under user_send and ai_response, with no trimming or length limit
     * here, so an empty reply is stored as an empty string. The JSON map stays empty.
     */
    override val eventProperties: Map<String, Any>
        get() = mapOf(Pair("user_send", userSend),
            Pair("ai_response", aiResponse)
        )
    override val eventPropertiesJson: Map<String, Any>
        get() = mapOf()
}
