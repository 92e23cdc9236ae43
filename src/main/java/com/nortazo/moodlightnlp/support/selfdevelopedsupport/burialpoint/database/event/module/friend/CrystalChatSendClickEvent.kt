/*
 * Describes a send tap in the crystal ball chat, with its name and description from
 * Event.CRYSTAL_CHAT_SEND_CLICK_EVENT and its type EVENT_CLICK. As in the question click event,
 * its only data goes in the JSON map.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.friend

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * @Description: 朋友-水晶球-点击发送
 */
class CrystalChatSendClickEvent(
    private val type: CrystalChatSendType
) : BaseBurialPointEvent() {
    override val eventName: String
        get() = Event.CRYSTAL_CHAT_SEND_CLICK_EVENT.eventName
    override val eventDescription: String
        get() = Event.CRYSTAL_CHAT_SEND_CLICK_EVENT.eventDescription
    override val eventType: EventType
        get() = EventType.EVENT_CLICK
    override val eventProperties: Map<String, Any>
        get() = mapOf()
    /**
     * Keyed by EventPropertiesJsonKey.TYPE's key; for example HISTORY_CHAT stores "history_chat",
     * and the plain map above stays empty.
     */
    override val eventPropertiesJson: Map<String, Any>
        get() = mapOf(Pair(EventPropertiesJsonKey.TYPE.key, type.type))

    /**
     * The four send sources; each string is the entry name in lowercase.
     */
    enum class CrystalChatSendType(val type: String) {
        BULLET("bullet"), CHAT("chat"), HISTORY_CHAT("history_chat"), MEMORY("memory")
    }
}
