/*
 * Records a click on the insight module's settings button as a click-type burial-point event. Its
 * name and description come from the SETTING_BUTTON_CLICK_EVENT entry of Event.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 *@描述 洞察模块 - 设置按钮点击事件
 */
class SettingButtonClickEvent : BaseBurialPointEvent() {
     override val eventName: String get() = Event.SETTING_BUTTON_CLICK_EVENT.eventName

     override val eventDescription: String get() = Event.SETTING_BUTTON_CLICK_EVENT.eventDescription

     override val eventType: EventType get() = EventType.EVENT_CLICK

     /**
      * The event carries no data: both property maps are empty, so only its name, description and
      * type identify it.
      */
     override val eventProperties: Map<String, Any> get() = emptyMap()

     override val eventPropertiesJson: Map<String, Any> get() = emptyMap()
}
