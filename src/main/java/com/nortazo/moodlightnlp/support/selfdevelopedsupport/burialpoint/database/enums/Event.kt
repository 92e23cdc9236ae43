/*
 * Catalogs the app's tracked events as enum constants, each pairing a snake_case eventName string
 * with a Chinese eventDescription. The constants are grouped by feature area with region markers:
 * home, guide, login and onboarding tasks, records, payment and subscription, the crystal ball
 * chat, and the vine memory screens. Every eventName ends in _click_event, _exposure_event or
 * _business_event, but that suffix is only text inside the string. The enum holds no EventType
 * value, so nothing in this code ties an event to a category. Both properties are set once at
 * construction and the enum has no methods, so callers read the strings directly.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.enums

/**
 * eventName is the identifier string and eventDescription is a Chinese label for people reading
 * it. The two are independent literals, so renaming a constant leaves its eventName unchanged,
 * while editing a string silently changes what that constant reports without any compile error.
 * Inserting a constant shifts the ordinal of every constant after it, which matters only if
 * something stores ordinals instead of eventName.
 */
enum class Event(
    val eventName: String,
    val eventDescription: String
) {

    //region 主页
    APP_STARTUP_EXPOSURE_EVENT("app_startup_exposure_event", "app启动曝光事件"),
    //主要标签栏切换
    MAIN_TAB_SWITCHED_CLICK_EVENT("main_tab_switched_click_event", "主要标签栏切换"),
    //用户切换日历页Tab
    CALENDAR_TAB_SWITCH_CLICK_EVENT("calendar_tab_switch_click_event", "用户切换日历页Tab事件"),
    //设置按钮点击
    SETTING_BUTTON_CLICK_EVENT("setting_button_click_event", "设置按钮点击"),
    //用户点击洞见卡片
    INSIGHT_CARD_CLICK_EVENT("insight_card_click_event", "用户点击洞见卡片事件"),
    //endregion

    //region 引导页
    GUIDE_EXPOSURE_EVENT("guide_exposure_event", "引导页曝光事件"),
    /**
     * The click on the guide page's next-step button, paired with the previous-page entry below so
     * that forward and backward navigation are counted separately.
     */
    GUIDE_NEXT_BUTTON_CLICK_EVENT("guide_next_button_click_event", "引导页下一步按钮点击"),
    /**
     * Despite "last" in the constant name, the description calls this the previous-page click, so
     * it records the backward step rather than a final page.
     */
    GUIDE_LAST_BUTTON_CLICK_EVENT("guide_last_button_click_event", "引导页上一页点击事件"),
    /**
     * A single business event for the whole guide flow, so any distinction between guide outcomes
     * has to be carried in its properties rather than in separate constants.
     */
    GUIDE_BUSINESS_EVENT("guide_business_event", "引导页业务事件"),
    /**
     * A catch-all for guide-page clicks other than the next and previous buttons, so those two
     * must not also be reported under this name.
     */
    GUIDE_OTHER_CLICK_EVENT("guide_other_click_event", "引导页其他点击事件"),
    //endregion

    //region 登录相关
    //登录页曝光
    LOGIN_PAGE_EXPOSURE_EVENT("login_page_exposure_event", "登录页面曝光事件"),
    //登录按钮点击
    LOGIN_BUTTON_CLICK_EVENT("login_button_click_event", "登录按钮点击事件"),
    //登录页业务事件
    LOGIN_BUSINESS_EVENT("login_business_event", "登录业务事件"),
    //新手任务页面曝光事件
    GUIDE_FRESH_TASK_EXPOSURE_EVENT("guide_fresh_task_exposure_event", "新手任务页面曝光事件"),
    //新手任务完成的业务事件
    GUIDE_FRESH_TASK_FINISHED_BUSINESS_EVENT(
        "guide_fresh_task_finished_business_event",
        "新手任务完成业务事件"
    ),
    //新手任务奖励解锁业务事件
    GUIDE_FRESH_TASK_REWARD_BUSINESS_EVENT(
        "guide_fresh_task_reward_business_event",
        "新手任务奖励解锁业务事件"
    ),
    //endregion

    //region 记录相关
    //记录来电业务事件
    RECORD_CALL_BUSINESS_EVENT("record_call_business_event", "记录来电业务事件"),
    /**
     * Records which record type the user chose, as a click event, before any record is added.
     */
    RECORD_TYPE_CLICK_EVENT("record_type_click_event", "记录类型选择事件"),
    /**
     * A business event for adding a new record, kept separate from the upload entry below so that
     * local creation and reporting can be told apart.
     */
    RECORD_ADD_BUSINESS_EVENT("record_add_business_event", "记录新增业务事件"),
    /**
     * Its description marks it as the reporting of a newly added record, a second business event
     * distinct from the add event itself.
     */
    RECORD_ADD_UPLOAD_BUSINESS_EVENT("record_add_upload_business_event", "记录新增上报业务事件"),
    /**
     * Despite a description that speaks of deleting record content, this is named and suffixed as
     * a click event, so it captures the user's delete action.
     */
    RECORD_DELETE_CLICK_EVENT("record_delete_click_event", "记录内容删除事件"),
    //endregion

    //region 支付与订阅
    //支付页面曝光事件
    PAY_PAGE_EXPOSURE_EVENT("pay_page_exposure_event", "支付页面曝光事件"),
    //支付按钮点击事件
    PAY_BUTTON_CLICK_EVENT("pay_button_click_event", "支付按钮点击事件"),
    //订阅弹窗曝光事件
    SUBSCRIBE_DIALOG_EXPOSURE_EVENT("subscribe_dialog_exposure_event", "订阅弹窗曝光事件"),
    //订阅按钮点击事件
    SUBSCRIBE_BUTTON_CLICK_EVENT("subscribe_button_click_event", "订阅按钮点击事件"),
    //订阅业务事件
    SUBSCRIBE_BUSINESS_EVENT("subscribe_business_event", "订阅业务事件"),
    //endregion

    //region 水晶球
    //水晶球问题点击事件
    CRYSTAL_BALL_QUESTION_CLICK_EVENT("crystal_ball_question_click_event", "水晶球问题点击事件"),
    //水晶球聊天发送点击
    CRYSTAL_CHAT_SEND_CLICK_EVENT("crystal_chat_send_click_event", "水晶球聊天发送点击"),
    //水晶球聊天业务事件
    CRYSTAL_CHAT_BUSINESS_EVENT("crystal_chat_business_event", "水晶球聊天业务事件"),
    //水晶球多轮聊天业务事件
    CRYSTAL_CHAT_MULTIPLE_BUSINESS_EVENT(
        "crystal_chat_multiple_business_event",
        "水晶球多轮聊天业务事件"
    ),
    //每周来信点击事件
    CRYSTAL_WEEKLY_MAIL_CLICK_EVENT("crystal_weekly_mail_click_event", "每周来信点击事件"),
    //endregion

    //region 藤蔓记忆
    //藤蔓记忆引导页曝光事件
    VINE_MEMORY_GUIDE_EXPOSURE_EVENT("vine_memory_guide_exposure_event", "藤蔓记忆引导页曝光事件"),

    //藤蔓记忆引导页关闭按钮点击事件
    VINE_MEMORY_GUIDE_CLOSE_BUTTON_CLICK_EVENT(
        "vine_memory_guide_close_button_click_event",
        "藤蔓记忆引导页关闭按钮点击事件"
    ),

    //藤蔓记忆引导页重播按钮点击事件
    VINE_MEMORY_GUIDE_RESTART_BUTTON_CLICK_EVENT(
        "vine_memory_guide_restart_button_click_event",
        "藤蔓记忆引导页重播按钮点击事件"
    ),

    //藤蔓记忆引导页开始按钮点击事件
    VINE_MEMORY_GUIDE_START_BUTTON_CLICK_EVENT(
        "vine_memory_guide_start_button_click_event",
        "藤蔓记忆引导页开始按钮点击事件"
    ),

    //藤蔓记忆详情页曝光事件
    VINE_MEMORY_DETAIL_EXPOSURE_EVENT("vine_memory_detail_exposure_event", "藤蔓记忆详情页曝光事件"),

    //藤蔓记忆详情页音乐按钮点击事件
    VINE_MEMORY_DETAIL_MUSIC_BUTTON_CLICK_EVENT(
        "vine_memory_detail_music_button_click_event",
        "藤蔓记忆详情页音乐按钮点击事件"
    ),

    //藤蔓记忆详情页分类按钮点击事件
    VINE_MEMORY_DETAIL_CLASSIFY_BUTTON_CLICK_EVENT(
        "vine_memory_detail_classify_button_click_event",
        "藤蔓记忆详情页分类按钮点击事件"
    ),

    //藤蔓记忆详情页分类点击事件
    VINE_MEMORY_DETAIL_CLASSIFY_CLICK_EVENT(
        "vine_memory_detail_classify_click_event",
        "藤蔓记忆详情页分类点击事件"
    ),

    //藤蔓记忆详情页分类对话框曝光事件
    VINE_MEMORY_DETAIL_CLASSIFY_DIALOG_EXPOSURE_EVENT(
        "vine_memory_detail_classify_dialog_exposure_event",
        "藤蔓记忆详情页分类对话框曝光事件"
    ),

    //藤蔓记忆详情页介绍按钮点击事件
    VINE_MEMORY_DETAIL_INTRODUCE_BUTTON_CLICK_EVENT(
        "vine_memory_detail_introduce_button_click_event",
        "藤蔓记忆详情页介绍按钮点击事件"
    ),

    //藤蔓记忆详情页介绍对话框曝光事件
    VINE_MEMORY_DETAIL_INTRODUCE_DIALOG_EXPOSURE_EVENT(
        "vine_memory_detail_introduce_dialog_exposure_event",
        "藤蔓记忆详情页介绍对话框曝光事件"
    ),

    //藤蔓记忆详情页历史按钮点击事件
    VINE_MEMORY_DETAIL_HISTORY_BUTTON_CLICK_EVENT(
        "vine_memory_detail_history_button_click_event",
        "藤蔓记忆详情页历史按钮点击事件"
    ),

    //藤蔓记忆详情页历史对话框曝光事件
    VINE_MEMORY_DETAIL_HISTORY_DIALOG_EXPOSURE_EVENT(
        "vine_memory_detail_history_dialog_exposure_event",
        "藤蔓记忆详情页历史对话框曝光事件"
    ),

    //藤蔓记忆详情页叶子点击事件
    VINE_MEMORY_DETAIL_LEAF_CLICK_EVENT("vine_memory_detail_leaf_click_event", "藤蔓记忆详情页叶子点击事件"),

    //藤蔓记忆详情页叶子对话框曝光事件
    VINE_MEMORY_DETAIL_LEAF_DIALOG_EXPOSURE_EVENT(
        "vine_memory_detail_leaf_dialog_exposure_event",
        "藤蔓记忆详情页叶子对话框曝光事件"
    ),

    //藤蔓记忆详情页花朵点击事件
    VINE_MEMORY_DETAIL_FLOWER_CLICK_EVENT("vine_memory_detail_flower_click_event", "藤蔓记忆详情页花朵点击事件"),

    //藤蔓记忆分析页曝光事件
    VINE_MEMORY_ANALYSE_EXPOSURE_EVENT("vine_memory_analyse_exposure_event", "藤蔓记忆分析页曝光事件"),

    //藤蔓记忆分析页花朵点击事件
    VINE_MEMORY_ANALYSE_FLOWER_CLICK_EVENT(
        "vine_memory_analyse_flower_click_event",
        "藤蔓记忆分析页花朵点击事件"
    ),

    //藤蔓记忆分析页标题点击事件
    VINE_MEMORY_ANALYSE_TITLE_CLICK_EVENT("vine_memory_analyse_title_click_event", "藤蔓记忆分析页标题点击事件"),

    //藤蔓记忆分析页雷达图点击事件
    VINE_MEMORY_ANALYSE_RADAR_CLICK_EVENT("vine_memory_analyse_radar_click_event", "藤蔓记忆分析页雷达图点击事件"),

    //藤蔓记忆分析页标记点击事件
    VINE_MEMORY_ANALYSE_POST_MARK_CLICK_EVENT(
        "vine_memory_analyse_post_mark_click_event",
        "藤蔓记忆分析页标记点击事件"
    ),

    //藤蔓记忆分析页雷达分析点击事件
    VINE_MEMORY_ANALYSE_RADAR_ANALYSE_CLICK_EVENT(
        "vine_memory_analyse_radar_analyse_click_event",
        "藤蔓记忆分析页雷达分析点击事件"
    ),

    //藤蔓记忆分析页情绪分析点击事件
    VINE_MEMORY_ANALYSE_MOOD_ANALYSE_CLICK_EVENT(
        "vine_memory_analyse_mood_analyse_click_event",
        "藤蔓记忆分析页情绪分析点击事件"
    ),

    //藤蔓记忆分析页尝试简单模式点击事件
    VINE_MEMORY_ANALYSE_TRY_EASY_CLICK_EVENT(
        "vine_memory_analyse_try_easy_click_event",
        "藤蔓记忆分析页尝试简单模式点击事件"
    ),

    //藤蔓记忆分析页尝试普通模式点击事件
    VINE_MEMORY_ANALYSE_TRY_NORMAL_CLICK_EVENT(
        "vine_memory_analyse_try_normal_click_event",
        "藤蔓记忆分析页尝试普通模式点击事件"
    ),

    //藤蔓记忆分析页尝试困难模式点击事件
    VINE_MEMORY_ANALYSE_TRY_HARD_CLICK_EVENT(
        "vine_memory_analyse_try_hard_click_event",
        "藤蔓记忆分析页尝试困难模式点击事件"
    ),

    //藤蔓记忆分析页提示点击事件
    VINE_MEMORY_ANALYSE_TIP_CLICK_EVENT("vine_memory_analyse_tip_click_event", "藤蔓记忆分析页提示点击事件"),

    //藤蔓记忆分析页报告按钮点击事件
    VINE_MEMORY_ANALYSE_REPORT_BUTTON_CLICK_EVENT(
        "vine_memory_analyse_report_button_click_event",
        "藤蔓记忆分析页报告按钮点击事件"
    ),

    //藤蔓记忆分析页报告业务事件
    VINE_MEMORY_ANALYSE_REPORT_BUSINESS_EVENT(
        "vine_memory_analyse_report_business_event",
        "藤蔓记忆分析页报告业务事件"
    );
    //endregion

}
