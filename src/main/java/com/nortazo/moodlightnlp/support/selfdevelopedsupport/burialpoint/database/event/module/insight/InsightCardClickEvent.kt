/*
 * Describes a click on one insight card as a burial-point event. The fixed name, description and
 * click type come from the INSIGHT_CARD_CLICK_EVENT entry of Event, and the chosen card is carried
 * only in the JSON property map.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 *@描述 洞察模块 - 洞察卡片点击事件
 */
class InsightCardClickEvent(val type: InsightCardType) : BaseBurialPointEvent() {
     override val eventName: String get() = Event.INSIGHT_CARD_CLICK_EVENT.eventName

     override val eventDescription: String get() = Event.INSIGHT_CARD_CLICK_EVENT.eventDescription

     override val eventType: EventType get() = EventType.EVENT_CLICK

     override val eventProperties: Map<String, Any> get() = emptyMap()

     /**
      * The map is rebuilt on every read. For example, InsightCardType.MAP yields a single entry
      * mapping EventPropertiesJsonKey.TYPE.key to "map".
      */
     override val eventPropertiesJson: Map<String, Any> get() =
          mapOf(EventPropertiesJsonKey.TYPE.key to type.type)

     /**
      * Each constant carries the lowercase string written as the card's type value. Editing a
      * string changes what is recorded for that card.
      */
     enum class InsightCardType(val type: String) {
          MEMORY("memory"),
          RANDOM_SHOW("random_show"),
          WEEKLY_MAIL("weekly_mail"),
          HIGH_FREQUENCY_WORD("high_frequency_word"),
          MOOD_TREND("mood_trend"),
          PHOTO_ALBUM("photo_album"),
          KEYWORDS("keywords"),
          CATEGORY("category"),
          MEDIA("media"),
          EXPORT_PDF("export_pdf"),
          MAP("map"),
          FLIP_BOOK("flip_book");
     }
}
