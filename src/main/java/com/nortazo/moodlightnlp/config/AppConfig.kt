package com.nortazo.moodlightnlp.config

/**
 * Compile-time constants, so any change requires rebuilding the code that uses them.
 */
object AppConfig {

    object SystemConfig{
        // 是否使用内存
        const val IS_USE_MEMORY: Boolean = true
    }

    /**
     * Release and debug base URLs differ only by host, and both use HTTPS.
     */
    const val URL_RELEASE = "https://service.example"

    const val URL_DEBUG = "https://test.service.example"

    /**
     * Name of the JVM system property that sends every server call to one address instead, e.g.
     * "http://127.0.0.1:8080" for a local server in a run or a test.
     */
    const val SERVER_PROPERTY = "moodlight.server"

    /**
     * The address to call in place of [defaultUrl] (scheme and host, no path): the value of
     * [SERVER_PROPERTY] when it is set, else [defaultUrl]. The main API, the analytics upload, the
     * legal pages and the speech test screen all read their host here.
     */
    fun serverUrl(defaultUrl: String): String =
        System.getProperty(SERVER_PROPERTY)?.trimEnd('/')?.takeIf { it.isNotEmpty() } ?: defaultUrl

    /**
     * Upper limits for chat rounds and per-field input lengths, counted in characters or rounds.
     */
    object MaxLimit{
        // 聊天的最大轮数
        const val CHAT_MAX_ROUND = 15

        // 用户名字最大长度
        const val INPUT_USER_NAME = 50
        // 用户性别
        const val INPUT_USER_GANDER = 10
        // 用户描述
        const val INPUT_USER_DESCRIPTION = 300

        // 用户关系名字
        const val INPUT_USER_RELATION_NAME = 50
        // 用户关系描述
        const val INPUT_USER_RELATION_DESCRIPTION = 1000
        // 用户关系的关系
        const val INPUT_USER_RELATION_RELATION = 100
        // 用户关系的别名
        const val INPUT_USER_RELATION_ALIAS = 50

        // AI好友名字
        const val INPUT_AI_FRIEND_NAME = 50
        // AI好友描述
        const val INPUT_AI_FRIEND_DESCRIPTION = 1000
        // AI好友的关系
        const val INPUT_AI_FRIEND_RELATION = 100

        // 记录
        const val INPUT_RECORD = 5000
    }

}
