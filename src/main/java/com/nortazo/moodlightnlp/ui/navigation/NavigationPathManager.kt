/*
 * Holds the app's route strings, grouped into nested objects per module, plus builders that append
 * query arguments to a route. Each route is a constant path. Where a screen takes arguments, a
 * nested key object holds the query keys, and a function joins route, keys and values as
 * "route?key=value&key=value". A screen reading these arguments has to use the same key constants,
 * so a key and its builder must change together. No member keeps mutable state.
 */
package com.nortazo.moodlightnlp.ui.navigation

import android.net.Uri

/**
 * 导航路径管理类
 */
object NavigationPathManager {

    /**
     * activity模块
     */
    object Activity {
        const val INVITE = "/activity/invite" // 台历页面
    }

    /**
     * accompany模块
     */
    object Accompany {
        const val REPORT = "/accompany/report" // 上线报告页面
    }

    /**
     * account模块
     */
    object Account {
        const val LOGIN_EMAIL = "/account/login/email" // 登录页面
        const val LOGIN_PHONE = "/account/login/phone" // 登录(手机)页面
        const val DELETE = "/account/delete" // 账号注销页面
        const val CHANGE_PHONE = "/account/change_phone" // 修改电话页面
        const val CHANGE_EMAIL = "/account/change_email" // 修改邮箱页面

        /**
         * 参数相关
         */
        fun loginPhonePath(isToMain: Boolean) = "$LOGIN_PHONE?${PLoginPhone.IS_TO_MAIN}=${isToMain}"

        // 便于使用时传参
        object PLoginPhone {
            const val IS_TO_MAIN = "is_to_main"
        }

        /**
         * For example, loginEmailPath(false) gives "/account/login/email?is_to_main=false",
         * because the Boolean prints as true or false.
         */
        fun loginEmailPath(isToMain: Boolean) = "$LOGIN_EMAIL?${PLoginEmail.IS_TO_MAIN}=${isToMain}"

        object PLoginEmail {
            /**
             * This is the same string as PLoginPhone.IS_TO_MAIN, so changing only one makes the
             * two login routes disagree on the argument name.
             */
            const val IS_TO_MAIN = "is_to_main"
        }
    }

    /**
     * analyze模块
     */
    object Analyze {

        const val FLIP_BOOK = "/analyze/flip_book"   // 我的翻页书
        const val WEEKLY_MAIL = "/analyze/weekly_mail"   // 周报页面
        const val RANDOM_SHOW = "/analyze/random_show"   // 动态展示页面
        const val VINE_LAUNCHER = "/analyze/vine/launcher"   // 执事签launcher
        const val VINE_DETAIL = "/analyze/vine/detail"   // 执事签详情
        const val VINE_ANALYSE = "/analyze/vine/analyze"   // 执事签解析

        /**
         * All three arguments are always written. With result left at its default, vineDetail(42,
         * true) gives "/analyze/vine/detail?event_id=42&is_into_analyse=true&result=0". result
         * goes in without encoding, so callers pass a value that needs no escaping.
         */
        fun vineDetail(eventId: Long, isIntoAnalyse: Boolean, result: String = "0") =
            "${Analyze.VINE_DETAIL}?${PVineDetail.EVENT_ID}=${eventId}&${PVineDetail.IS_INTO_ANALYSE}=${isIntoAnalyse}&${PVineDetail.RESULT}=${result}"

        object PVineDetail {
            const val EVENT_ID = "event_id"
            const val IS_INTO_ANALYSE = "is_into_analyse"
            const val RESULT = "result"
        }

        /**
         * Arguments are joined in the fixed order event_id, result, profiles_id, profiles_like,
         * create_time. The string values are not run through Uri.encode, so they must hold only
         * characters that are plain in a query value.
         */
        fun vineAnalysePath(eventId: Long, result: String, profileId: String, profileLike: String, createTime: Long) =
            "${Analyze.VINE_ANALYSE}?${PVineAnalyse.EVENT_ID}=${eventId}&${PVineAnalyse.RESULT}=${result}&${PVineAnalyse.PROFILE_ID}=${profileId}&${PVineAnalyse.PROFILE_LIKE}=${profileLike}&${PVineAnalyse.CREATE_TIME}=${createTime}"

        object PVineAnalyse {
            /**
             * This is the same key string as PVineDetail.EVENT_ID but is kept per route.
             */
            const val EVENT_ID = "event_id"
            const val RESULT = "result"
            /**
             * The query key is "profiles_id", with an s, and PROFILE_LIKE below is likewise
             * "profiles_like", so readers must use these constants rather than retyping the names.
             */
            const val PROFILE_ID = "profiles_id"
            const val PROFILE_LIKE = "profiles_like"
            const val CREATE_TIME = "create_time"
        }
    }

    /**
     * gallery模块
     */
    object Gallery {
        const val SETTING = "/gallery/setting" // 我的相册设置页面
        const val SEARCH = "/gallery/search" // 搜索详细一天

        /**
         * 参数相关
         */
        // 搜索详细一天使用
        object RSearch {
            /**
             * This is the query key for the date argument of SEARCH; no builder in this object
             * joins it to the route.
             */
            const val DATE_STRING = "date_string"
        }
    }

    /**
     * main模块
     */
    object Main {
        const val LAUNCHER = "/main/launcher" // 启动页面
        const val MAIN = "/main" // 主页面
        const val WELCOME = "/main/welcome" // 欢迎页
        const val WELCOME_NAME_INPUT = "/main/welcome/name_input" // 欢迎页--元素设置一-文本输入页面
        const val WELCOME_INTRODUCE = "/main/welcome/introduce" // 欢迎页--元素设置二-介绍说明页面
        const val WELCOME_AI_FRIEND_SELECT = "/main/welcome/ai_friend_select" // 欢迎页-元素设置三-AI朋友选择页面
        const val WELCOME_RECORD = "/main/welcome/record" // 欢迎页--元素设置四-录音输入页面
        /**
         * The route segment is spelled "ai_replay", so any lookup must go through this constant
         * rather than a typed path.
         */
        const val WELCOME_AI_REPLY = "/main/welcome/ai_replay" // 欢迎页--密码前五页面
        const val WELCOME_SELECT_THEME = "/main/welcome/select_theme" // 欢迎页--主题选择页面

        /**
         * 参数相关
         */
        // 密码前五使用
        object PWelcomeAIReply {
            const val BULLET_ID = "bullet_id" // 弹幕id
            /**
             * welcomeAIReplyPath passes this value through Uri.encode, so text such as "a&b c"
             * travels as "a%26b%20c" and cannot split into extra arguments.
             */
            const val INPUT_CONTENT = "input_content" // 输入内容
        }

        // 跳转路径拼接
        fun welcomeAIReplyPath(bulletId: Long, inputContent: String) = "$WELCOME_AI_REPLY?${PWelcomeAIReply.BULLET_ID}=$bulletId&${PWelcomeAIReply.INPUT_CONTENT}=${Uri.encode(inputContent)}"
    }

    /**
     * setting模块
     */
    object Setting {
        const val SETTING = "/setting/setting" // 设置页面
        const val SETTING_MORE = "/setting/setting_more" // 更多设置页面
        const val SETTING_EXTRA = "/setting/setting_extra" // 设置其他页面
        const val PDF_PREVIEW = "/setting/pdf_preview" // pdf预览视图
        const val FEEDBACK_LIST = "/setting/feedback_list" // 反馈列表页面
        const val FEEDBACK_DETAIL = "/setting/feedback_detail" // 反馈详情页面
        const val FEEDBACK_PUT = "/setting/feedback_put" // 反馈提交页面

        /**
         * 参数相关
         */
        // 设置页面使用
        object PSetting {
            /**
             * settingPath always writes both keys. With its defaults it yields
             * "/setting/setting?is_show_vip=false&vip_from_which_place=&", so an empty place still
             * arrives as an empty value.
             */
            const val IS_SHOW_VIP = "is_show_vip"
            const val VIP_FROM_WHICH_PLACE = "vip_from_which_place"
        }

        // 各个位置跳转设置文件处使用，查询来源地
        enum class FromWhichPlace(val place: String) {
            /**
             * Each place string is the entry name in lowercase, for example CHAT_WITH_AI carries
             * "chat_with_ai". The string can be handed to settingPath's vipFromWhichPlace as is.
             */
            RECORD_INPUT("record_input"), // 录入输入界面
            RECORD_SPEECH_RECOGNIZER("record_speech_recognizer"), // 录入语音识别界面
            RECORD_IMAGE_OCR("record_image_ocr"), // 录入图片识别界面
            RECORD_AI_REPLY("record_ai_reply"), // 录入AI回复界面
            CHAT_WITH_AI("chat_with_ai"), // 与我聊天界面
            OPEN_WEEKLY_LETTER("open_weekly_letter") // 开通作品界面
        }

        // 更多设置页面使用
        object PSettingMore {
            const val IS_SHOW_NOTIFICATION = "is_show_notification"
        }

        // 反馈详情页面使用
        object PFeedbackDetail {
            const val FEEDBACK_ID = "feedback_id"
        }

        // PDF预览使用
        object PPdfPreview {
            const val FILE_PATH = "file_path"
        }

        // 跳转路径拼接
        fun settingPath(isShowVip: Boolean = false, vipFromWhichPlace: String = "") = "$SETTING?${PSetting.IS_SHOW_VIP}=${isShowVip}&${PSetting.VIP_FROM_WHICH_PLACE}=${vipFromWhichPlace}&"

        /**
         * With the default, this gives "/setting/setting_more?is_show_notification=false".
         */
        fun settingMorePath(isShowNotification: Boolean = false) = "$SETTING_MORE?${PSettingMore.IS_SHOW_NOTIFICATION}=${isShowNotification}"

        /**
         * feedbackId is inserted unencoded; for example "abc" yields
         * "/setting/feedback_detail?feedback_id=abc".
         */
        fun feedbackDetailPath(feedbackId: String) = "$FEEDBACK_DETAIL?${PFeedbackDetail.FEEDBACK_ID}=${feedbackId}"

        /**
         * The path is percent-encoded so its '/' and spaces cannot be taken as route segments or
         * separators, and navigation decodes it once; e.g. "/a b.pdf" becomes "%2Fa%20b.pdf".
         */
        fun pdfPreviewPath(filePath: String) = "$PDF_PREVIEW?${PPdfPreview.FILE_PATH}=${Uri.encode(filePath)}"
    }

    /**
     * test模块
     */
    object Test {
        const val TEST_ITEM_LIST = "/test/item_list" // 测试项目列表页面
        const val MINIMAX_TEST = "/test/minimax" // minimax测试页面
    }
}
