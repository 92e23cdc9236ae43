/*
 * Gathers, in one shared place, the typed keys that the rest of the app uses to read and write a
 * Preferences DataStore. Each key pairs a stored name with one value type: Boolean, String, Int or
 * Long, according to the factory that builds it. Callers pass these keys to DataStore reads and
 * edits, so two parts of the app that use the same constant see the same stored entry. There is no
 * logic here; the string given to each factory is what lands on disk, and the constant name is
 * only how the code refers to it.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * A Kotlin object is a single instance, so every key is built once on first access and then shared
 * by all callers. The stored name string, not the constant name, is what identifies an entry. For
 * example, IS_GALLERY_MOOD_SORT_REVERSE is stored as "is_gallery_gallery_mood_sort_reverse", and
 * editing that string would leave values saved under the old name unread. Each name should stay
 * bound to one type, because a Boolean key and a String key sharing a name would address the same
 * entry with conflicting types. Adding a key with a fresh name needs no other change here.
 */
object DataStoreKeyManager {
    /**
     * 是否第一次进入软件
     */
    val IS_FIRST_INTO_APP = booleanPreferencesKey("is_first_into_app")

    /**
     * 是否第一次展示同意协议弹窗
     */
    val IS_FIRST_SHOW_AGREEMENT_DIALOG = booleanPreferencesKey("is_first_show_agreement_dialog")

    /**
     * 是否同意协议
     */
    val IS_AGREE_AGREEMENT = booleanPreferencesKey("is_agree_agreement")

    /**
     * 隐私政策
     */
    val PRIVACY_POLICY = stringPreferencesKey("privacy_policy")

    /**
     * 服务协议
     */
    val SERVICE_AGREEMENT = stringPreferencesKey("service_agreement")

    /**
     * 是否拒绝过读存储卡权限
     */
    val IS_DENIED_PERMISSION_READ_EXTERNAL_STORAGE =
        booleanPreferencesKey("is_denied_permission_read_external_storage")

    /**
     * 是否拒绝过写存储卡权限
     */
    val IS_DENIED_PERMISSION_WRITE_EXTERNAL_STORAGE =
        booleanPreferencesKey("is_denied_permission_write_external_storage")

    /**
     * 是否拒绝过读媒体图片权限
     */
    val IS_DENIED_PERMISSION_READ_MEDIA_IMAGES =
        booleanPreferencesKey("is_denied_permission_read_media_images")

    /**
     * 是否拒绝过读媒体视频权限
     */
    val IS_DENIED_PERMISSION_READ_MEDIA_VIDEO =
        booleanPreferencesKey("is_denied_permission_read_media_video")

    /**
     * 是否拒绝过照相机权限
     */
    val IS_DENIED_PERMISSION_CAMERA =
        booleanPreferencesKey("is_denied_permission_camera")

    /**
     * 是否拒绝过通知权限
     */
    val IS_DENIED_PERMISSION_POST_NOTIFICATIONS =
        booleanPreferencesKey("is_denied_permission_post_notifications")

    /**
     * 是否拒绝过读日历权限
     */
    val IS_DENIED_PERMISSION_READ_CALENDAR =
        booleanPreferencesKey("is_denied_permission_read_calendar")

    /**
     * 是否拒绝过录音权限
     */
    val IS_DENIED_PERMISSION_RECORD_AUDIO =
        booleanPreferencesKey("is_denied_permission_record_audio")

    /**
     * 是否拒绝过写日历权限
     */
    val IS_DENIED_PERMISSION_WRITE_CALENDAR =
        booleanPreferencesKey("is_denied_permission_write_calendar")

    /**
     * 是否请求过精确闹钟权限
     */
    val IS_REQUEST_PERMISSION_SCHEDULE_EXACT_ALARM =
        booleanPreferencesKey("is_request_permission_schedule_exact_alarm")


    /**
     * 适用的版本更新信息列表
     */
    val JUMP_VERSION_LIST =
        stringPreferencesKey("jump_version_list")

    /**
     * token
     */
    val TOKEN = stringPreferencesKey("token")

    /**
     * userId
     */
    val USER_ID = stringPreferencesKey("user_id")

    /**
     * 电话号码
     */
    val PHONE_NUMBER = stringPreferencesKey("phone_number")

    /**
     * 邮箱
     */
    val EMAIL = stringPreferencesKey("email")

    /**
     * aes key
     */
    val AES_KEY = stringPreferencesKey("aes_key")

    /**
     * rsa key
     */
    val RSA_KEY = stringPreferencesKey("rsa_key")

    /**
     * 是否登录
     */
    val IS_LOGIN = booleanPreferencesKey("is_login")

    /**
     * 用户模型 Release
     */
    val USER_MODE_RELEASE = stringPreferencesKey("user_mode_release")

    /**
     * 是否是VIP
     */
    val IS_VIP = booleanPreferencesKey("is_vip")

    /**
     * vip到期时间
     */
    val VIP_EXPIRATION_TIME = stringPreferencesKey("vip_expiration_time")

    /**
     * vip权利
     */
    val VIP_RIGHTS = stringPreferencesKey("vip_rights")

    /**
     * vip订阅计划
     */
    val VIP_SUBSCRIPTION_PLAN = stringPreferencesKey("vip_subscription_plan")

    /**
     * 用户注册时间
     */
    val REGISTRATION_TIME = stringPreferencesKey("registration_time")

    /**
     * 用户名
     */
    val USER_NAME = stringPreferencesKey("user_name")

    /**
     * 昵称
     */
    val NICKNAME = stringPreferencesKey("nickname")

    /**
     * 性别
     */
    val GENDER = stringPreferencesKey("gender")

    /**
     * 描述
     */
    val DESCRIPTION = stringPreferencesKey("description")

    /**
     * 系统语言偏好
     */
    val LANGUAGE_PREFERENCE_SYSTEM = stringPreferencesKey("language_preference_system")

    /**
     * 语言偏好模式
     */
    val LANGUAGE_PREFERENCE_MODE = stringPreferencesKey("language_preference_mode")

    /**
     * 登录IP
     */
    val LOGIN_IP = stringPreferencesKey("login_ip")

    /**
     * 当前AI好友的ID
     */
    val CURRENT_AI_FRIEND_ID = stringPreferencesKey("current_ai_friend_id")

    /**
     * 当前AI好友的名
     */
    val CURRENT_AI_FRIEND_NAME = stringPreferencesKey("current_ai_friend_name")

    /**
     * 当前AI好友的头像
     */
    val CURRENT_AI_FRIEND_AVATAR = stringPreferencesKey("current_ai_friend_avatar")

    /**
     * 当前AI好友的描述
     */
    val CURRENT_AI_FRIEND_DESCRIPTION = stringPreferencesKey("current_ai_friend_description")

    /**
     * 当前AI好友的与用户关系
     */
    val CURRENT_AI_FRIEND_USER_RELATIONSHIP =
        stringPreferencesKey("current_ai_friend_user_relationship")

    /**
     * 是否展示周历
     */
    val IS_SHOW_WEEK_CALENDAR = booleanPreferencesKey("is_show_week_calendar")

    /**
     * 记录页面的是否展示小标题，否的话就是展示便签
     */
    val IS_SHOW_SMALL_TITLE = booleanPreferencesKey("is_show_small_title")

    /**
     * 记录页面的是否根据类型来分组展示
     */
    val IS_SHOW_CLASSIFY = booleanPreferencesKey("is_show_classify")

    /**
     * 记录草稿
     * 类型：String
     */
    val RECORD_DRAFT = stringPreferencesKey("record_draft")

    /**
     * 最新一次退出相册时停留在哪个gallery的id
     */
    val GALLERY_TAB_ID = stringPreferencesKey("gallery_tab_id")

    /**
     * 选中的相册tab id
     */
    val SELECT_GALLERY_TAB_ID = intPreferencesKey("select_gallery_tab_id")

    /**
     * 日历排序反向
     */
    val IS_GALLERY_CALENDAR_SORT_REVERSE = booleanPreferencesKey("is_gallery_calendar_sort_reverse")

    /**
     * 心情排序反向
     */
    val IS_GALLERY_MOOD_SORT_REVERSE =
        booleanPreferencesKey("is_gallery_gallery_mood_sort_reverse")

    /**
     * 最新选择的相册的 月份显示范围
     */
    val GALLERY_MONTH_SPAN = intPreferencesKey("gallery_month_span")

    /**
     * 最近生成的周信件的id
     */
    val RECENTLY_WEEKLY_LETTER_ID = longPreferencesKey("recently_weekly_letter_id")

    /**
     * 随机展示的分类标签id
     */
    val RANDOM_SHOW_CLASSIFY_ID = longPreferencesKey("random_show_classify_id")

    /**
     * 随机展示的心情
     */
    val RANDOM_SHOW_EMOTION = stringPreferencesKey("random_show_emotion")

    /**
     * 随机展示的记录id
     */
    val RANDOM_SHOW_RECORD_ID = longPreferencesKey("random_show_record_id")

    /**
     * 上一次打开时间
     */
    val LAST_OPEN_TIME = longPreferencesKey("last_open_time")

    /**
     * 总共打开次数
     */
    val TOTAL_OPEN_COUNT = intPreferencesKey("total_open_count")

    /**
     * 是否使用自定义颜色主题
     */
    val IS_CUSTOM_COLOR = booleanPreferencesKey("is_custom_color")

    /**
     * 浅色模式自定义的主题色
     */
    val THEME_COLOR_CUSTOM_IN_LIGHT = longPreferencesKey("theme_color_custom_in_light")

    /**
     * 深色模式自定义的主题色
     */
    val THEME_COLOR_CUSTOM_IN_DARK = longPreferencesKey("theme_color_custom_in_dark")

    /**
     * 使用的主题色
     */
    val THEME_COLOR = longPreferencesKey("theme_color")

    /**
     * 使用主题模式
     */
    val THEME_MODE = stringPreferencesKey("theme_mode")

    /**
     * Ai智能回复开关
     */
    val IS_AI_INITIATIVE_REPLY = booleanPreferencesKey("is_ai_initiative_reply")

    /**
     * AI回复频率
     */
    val AI_REPLY_FREQUENCY = intPreferencesKey("ai_reply_frequency")

    /**
     * Ai来电开关
     */
    val IS_AI_INITIATIVE_CALL = booleanPreferencesKey("is_ai_initiative_call")

    /**
     * 是否启动AI Todo
     */
    val IS_OPEN_AI_TODO = booleanPreferencesKey("is_open_ai_todo")

    /**
     * 语音陪伴是否松手结束
     */
    val IS_AI_VOICE_TOUCH_UP = booleanPreferencesKey("is_ai_voice_touch_up")

    /**
     * Ai陪伴页面语音按钮是否显示在底部
     */
    val IS_AI_ACCOMPANY_SHOW_BOTTOM = booleanPreferencesKey("is_ai_accompany_show_bottom")

    /**
     * Ai陪伴页面的气泡tip是否显示
     */
    val IS_AI_TIP_SHOW = booleanPreferencesKey("is_ai_tip_show")

    /**
     * 是否开启通知
     */
    val IS_OPEN_NOTIFICATION = booleanPreferencesKey("is_open_notification")

    /**
     * 是否开启待办提醒
     */
    val IS_OPEN_TODO_NOTIFICATION = booleanPreferencesKey("is_open_todo_notification")

    /**
     * 是否开启待办日历
     */
    val IS_OPEN_TODO_CALENDAR = booleanPreferencesKey("is_open_todo_calendar")

    /**
     * 自定义背景类型
     */
    val BACKGROUND_TYPE = stringPreferencesKey("background_type")

    /**
     * 背景分类
     */
    val BACKGROUND_CLASSIFY = stringPreferencesKey("background_classify")

    /**
     * 是否开启了每日开屏
     */
    val IS_OPEN_TIME = booleanPreferencesKey("is_open_time")

    /**
     * 今日记录的日期
     */
    val TODAY_RECORD_DATE = stringPreferencesKey("today_record_date")

    /**
     *  今日记录内容次数
     */
    val TODAY_RECORD_COUNT = intPreferencesKey("today_record_count")

    /**
     * 今日语音识别次数
     */
    val TODAY_SPEECH_RECOGNIZER_COUNT = intPreferencesKey("today_speech_recognizer_count")

    /**
     * 今日图片识别次数
     */
    val TODAY_IMAGE_OCR_COUNT = intPreferencesKey("today_image_ocr_count")


    /**
     * 今日ai使用次数
     */
    val TODAY_AI_COUNT = intPreferencesKey("today_ai_count")

    /**
     * 是否打开果实信件一次
     */
    val IS_OPEN_WEEKLY_LETTER_ONCE = booleanPreferencesKey("is_open_weekly_letter_once")


    /**
     * 是否进入藤蔓的启动启动器
     */
    val IS_INTO_VINE_LAUNCHER = booleanPreferencesKey("is_into_vine_launcher")

    /**
     * 藤蔓是否播放音乐
     */
    val IS_VINE_MUSIC_PLAY = booleanPreferencesKey("is_vine_music_play")

    /** 翻书页备忘模式 */
    val FLIP_BOOK_MEMO_MODE = stringPreferencesKey("flip_book_memo_mode")

    /**
     * 是否已显示过年度 FlipBook 入口弹窗
     */
    val HAS_SHOWN_YEARLY_FLIPBOOK_POPUP = booleanPreferencesKey("has_shown_yearly_flipbook_popup")

    /** 词频热力图数据是否已从旧版迁移 */
    val IS_WORD_FREQUENCY_MIGRATED = booleanPreferencesKey("is_word_frequency_migrated")

}
