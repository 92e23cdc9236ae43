/*
 * Describes a tap on a crystal ball question. Its name and description come from
 * Event.CRYSTAL_BALL_QUESTION_CLICK_EVENT and its type is EVENT_CLICK. The question kind is sent
 * in the JSON map rather than in the plain property map.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.friend

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * @Description: 朋友-水晶球-点击热点提问
 */
class CrystalBallQuestionClickEvent(
    private val type: CrystalBallQuestionType
) : BaseBurialPointEvent() {
    override val eventName: String
        get() = Event.CRYSTAL_BALL_QUESTION_CLICK_EVENT.eventName
    override val eventDescription: String
        get() = Event.CRYSTAL_BALL_QUESTION_CLICK_EVENT.eventDescription
    override val eventType: EventType
        get() = EventType.EVENT_CLICK
    /**
     * Left empty, because the question kind goes only into eventPropertiesJson.
     */
    override val eventProperties: Map<String, Any>
        get() = mapOf()
    /**
     * Keyed by EventPropertiesJsonKey.TYPE's key and rebuilt on each read; for example GUESS_MBTI
     * puts "guess_mbti" under that key.
     */
    override val eventPropertiesJson: Map<String, Any>
        get() = mapOf(Pair(EventPropertiesJsonKey.TYPE.key, type.type))

    /**
     * Each entry's string is its name in lowercase and is the value that gets recorded. The
     * comments above the entries give the preset question text, and USER_INITIATED marks a
     * question the user typed in.
     */
    enum class CrystalBallQuestionType(val type: String) {
        // 最近发生了什么事
        RECENT_HAPPENING("recent_happening"),
        // 让我最快乐的是什么
        FAST_HAPPY("fast_happy"),
        // 让我最伤心的是什么
        FAST_SAD("fast_sad"),
        FAST_RECOMMEND("fast_recommend"),
        PERSONALITY_TYPE("personality_type"),
        // 让水晶球猜一下我的MBTI
        GUESS_MBTI("guess_mbti"),
        // 让水晶球列出我的性格优势
        ADVANTAGES("advantages"),
        // 让水晶球列出我的性格短板
        SHORT_COMINGS("short_comings"),
        FAST_DRAW_CARD("fast_draw_card"),
        TARRO_TREND("tarro_trend"),
        // 总结下我现在和哪些人有关系
        WITH_OTHER_PEOPLE("with_other_people"),
        // 分析下我身边的人的性格特点
        PERSONALITY_OF_OTHERS("personality_of_others"),
        GIFT_I_LIKE("gift_i_like"),
        GIFT_TO_WHOM("gift_to_whom"),
        // 我总是表现得喜欢什么人呢？
        PEOPLE_I_LIKE("people_i_like"),
        // 我总是表现得讨厌什么人？
        PEOPLE_I_DISLIKE("people_i_dislike"),
        // 用户主动输入
        USER_INITIATED("user_initiated")
    }
}
