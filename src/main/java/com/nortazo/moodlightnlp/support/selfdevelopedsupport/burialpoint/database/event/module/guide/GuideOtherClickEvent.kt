/*
 * Builds the event for guide clicks other than the previous-page and next-page buttons, using one
 * shared name from Event.GUIDE_OTHER_CLICK_EVENT with type EVENT_CLICK. The clicked control is
 * chosen from the nested OtherType, and its string is the only data carried. Unlike the
 * GuideType-based events, there is no page_number entry, so the page shows only inside that
 * string.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.guide

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.Event
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventPropertiesJsonKey
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums.EventType
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.base.BaseBurialPointEvent

/**
 * 引导事件（其他点击类型事件）
 */
class GuideOtherClickEvent(private val type: OtherType) : BaseBurialPointEvent() {

    /**
     * Each constant's name and string spell out a guide page in words and the control on it, such
     * as PAGE_THIRTEEN_HAPPY as "pageThirteenHappy". Nothing in code ties these page words to
     * GuideType.page; the link lives only in the names. All strings here are distinct, and that
     * keeps clicks distinguishable, since the string is all that tells them apart. A new control
     * needs a new constant whose string no other constant uses.
     */
    enum class OtherType(val type: String) {
        PAGE_ONE_LOGIN("pageOneLogin"),
        PAGE_SIX_FLOWER("pageSixFlower"),
        PAGE_SIX_TITLE("pageSixTitle"),
        PAGE_SIX_RADAR("pageSixRadar"),
        PAGE_TEN_HEART("pageTenHeart"),
        PAGE_TWELVE_FIRST("pageTwelveFirst"),
        PAGE_TWELVE_SECOND("pageTwelveSecond"),
        PAGE_TWELVE_THIRD("pageTwelveThird"),
        PAGE_THIRTEEN_SAD("pageThirteenSad"),
        PAGE_THIRTEEN_NORMAL("pageThirteenNormal"),
        PAGE_THIRTEEN_HAPPY("pageThirteenHappy"),
        PAGE_FIFTEEN_FOOD_PHOTOS("pageFifteenFoodPhotos"),
        PAGE_FIFTEEN_PEOPLE_PROBLEMS("pageFifteenPeopleProblems"),
        PAGE_FIFTEEN_GRATEFUL_THINGS("pageFifteenGratefulThings"),
        PAGE_FIFTEEN_VORKOUT_REFLECTION("pageFifteenVorkoutReflection"),
        PAGE_FIFTEEN_SPARK_IDEAS("pageFifteenSparkIdeas"),
        PAGE_FIFTEEN_FAMILY_TIME("pageFifteenFamilyTime"),
        PAGE_FIFTEEN_HOBBY_LOG("pageFifteenHobbyLog"),
        PAGE_FIFTEEN_HEALTH_CHECK("pageFifteenHealthCheck"),
        PAGE_SIXTEEN_ADVISOR("pageSixteenAdvisor"),
        PAGE_SIXTEEN_EMPATHY("pageSixteenEmpathy"),
        PAGE_SIXTEEN_CUTE("pageSixteenCute"),
        PAGE_SIXTEEN_HUMOUR("pageSixteenHumour"),
        PAGE_SEVENTEEN_LONG("pageSeventeenLong"),
        PAGE_SEVENTEEN_SHORT("pageSeventeenShort"),
        PAGE_EIGHTEEN_SHORT("pageEighteenShort"),
        PAGE_EIGHTEEN_NORMAL("pageEighteenNormal"),
        PAGE_EIGHTEEN_LONG("pageEighteenLong"),
        PAGE_TWENTY_THREE_LOGIN_BY_APPLE("pageTwentyThreeLoginByApple"),
        PAGE_TWENTY_THREE_CONTINUE("pageTwentyThreeContinue"),
        PAGE_TWENTY_SEVEN_MONTHLY("pageTwentySevenMonthly"),
        PAGE_TWENTY_SEVEN_YEARLY("pageTwentySevenYearly"),
        PAGE_TWENTY_SEVEN_PAY("pageTwentySevenPay"),
        PAGE_TWENTY_SEVEN_SKIP("pageTwentySevenSkip"),
    }

    override val eventName: String
        get() = Event.GUIDE_OTHER_CLICK_EVENT.eventName
    override val eventDescription: String
        get() = Event.GUIDE_OTHER_CLICK_EVENT.eventDescription
    override val eventType: EventType
        get() = EventType.EVENT_CLICK
    /**
     * eventProperties stays empty for every OtherType; for PAGE_TWENTY_SEVEN_SKIP the only data is
     * "pageTwentySevenSkip" under EventPropertiesJsonKey.TYPE.
     */
    override val eventProperties: Map<String, Any>
        get() = emptyMap()
    override val eventPropertiesJson: Map<String, Any>
        get() = mapOf(
            EventPropertiesJsonKey.TYPE.key to type.type
        )
}
