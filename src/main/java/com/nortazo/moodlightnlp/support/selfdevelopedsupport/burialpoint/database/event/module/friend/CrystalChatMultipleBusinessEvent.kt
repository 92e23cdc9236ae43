/*
 * Records how many rounds a crystal ball chat ran, as an EVENT_BUSINESS event whose name and
 * description come from Event.CRYSTAL_CHAT_MULTIPLE_BUSINESS_EVENT.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.friend

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * @Description: 朋友-水晶球-聊天多轮次-业务
 */
class CrystalChatMultipleBusinessEvent(
    private val chatRound: Int
) : BaseBurialPointEvent() {
    override val eventName: String
        get() = Event.CRYSTAL_CHAT_MULTIPLE_BUSINESS_EVENT.eventName
    override val eventDescription: String
        get() = Event.CRYSTAL_CHAT_MULTIPLE_BUSINESS_EVENT.eventDescription
    override val eventType: EventType
        get() = EventType.EVENT_BUSINESS
    /**
     * The Int goes into the map as it is under chat_round; for example 3 gives {"chat_round": 3}.
     * Zero or negative counts are not rejected here.
     */
    override val eventProperties: Map<String, Any>
        get() = mapOf(Pair("chat_round", chatRound))
    override val eventPropertiesJson: Map<String, Any>
        get() = mapOf()
}
