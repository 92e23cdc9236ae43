/*
 * Lists the onboarding guide pages, each pairing a type string with its page number; the guide
 * page events read both values.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.guide

/**
 * Each of the 27 constants has a page equal to the number in its name, from 1 to 27, so GUIDE_15
 * carries 15 and "MomentsCaptureMood". The page is written out by hand rather than derived from
 * the ordinal, so renumbering means editing the name and the page together.
 */
enum class GuideType(val type: String, val page: Int) {
    GUIDE_1("BrandHomePageMood", 1),
    GUIDE_2("MeetEmmaMood", 2),
    GUIDE_3("EmmaStruggleMood", 3),
    GUIDE_4("SmallStartMood", 4),
    GUIDE_5("FirstDiscoveryMood", 5),
    GUIDE_6("ConnectionsMood", 6),
    GUIDE_7("GentleChangesMood", 7),
    GUIDE_8("TransformationMood", 8),
    GUIDE_9("todayStateMood", 9),
    GUIDE_10("WarmInvitationMood", 10),
    GUIDE_11("JourneyStartsMood", 11),
    GUIDE_12("WhatMattersMood", 12),
    GUIDE_13("EmotionalStateMood", 13),
    GUIDE_14("ThirtyDaysTransformMood", 14),
    GUIDE_15("MomentsCaptureMood", 15),
    GUIDE_16("AIFriendStyleMood", 16),
    GUIDE_17("MoodLightMomentsMood", 17),
    GUIDE_18("DailyMomentsCountMood", 18),
    GUIDE_19("MonthlyStatsMood", 19),
    GUIDE_20("PrivacySecurityMood", 20),
    GUIDE_21("NotificationPermissionMood", 21),
    GUIDE_22("PersonalizedJourneyMood", 22),
    GUIDE_23("AppleSignInMood", 23),
    GUIDE_24("AppOfTheMonthMood", 24),
    GUIDE_25("FreeTrialExplainMood", 25),
    GUIDE_26("TrialReminderMood", 26),
    GUIDE_27("StartFreeTrialMood", 27),
}
