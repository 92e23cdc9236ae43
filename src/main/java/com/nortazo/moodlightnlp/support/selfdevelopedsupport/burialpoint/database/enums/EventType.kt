/*
 * Lists the click, exposure and business categories, each with a snake_case code and a Chinese
 * label.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums

enum class EventType(
    val type: String,
    val description: String
) {

    EVENT_CLICK("event_click", "点击事件"),
    EVENT_EXPOSURE("event_exposure", "曝光事件"),
    EVENT_BUSINESS("event_business", "业务事件")

}
