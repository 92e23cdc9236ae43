package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 *@描述 洞察模块 - 设置按钮点击事件
 */
class SettingButtonClickEvent : BaseBurialPointEvent() {
     /**
      * Name and description both come from the single SETTING_BUTTON_CLICK_EVENT entry.
      */
     override fun getEventName(): String = Event.SETTING_BUTTON_CLICK_EVENT.eventName

     override fun getEventDescription(): String = Event.SETTING_BUTTON_CLICK_EVENT.eventDescription

     override fun getEventType(): EventType = EventType.EVENT_CLICK

     /**
      * Neither property map carries data, so only the click itself is recorded.
      */
     override fun getEventProperties(): Map<String, Any> = emptyMap()

     override fun getEventPropertiesJson(): Map<String, Any> = emptyMap()
}
