/*
 * Names the JSON keys type and status used in event properties.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums

/**
 * 事件属性 json 的键key
 * */
enum class EventPropertiesJsonKey(val key: String) {

    TYPE("type"),
    STATUS("status")
}
