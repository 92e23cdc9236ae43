package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType

/**
 * @Description: 埋点基本模型
 */
interface IBaseBurialPointEvent {
    /**
     * 埋点事件名称
     */
    val eventName: String
    /**
     * 埋点事件描述
     */
    val eventDescription: String
    /**
     * 埋点事件类型
     */
    val eventType: EventType

    /**
     * 埋点属性值
     */
    val eventProperties: Map<String, Any>
    /**
     * json格式的属性值
     */
    val eventPropertiesJson: Map<String, Any>
}
