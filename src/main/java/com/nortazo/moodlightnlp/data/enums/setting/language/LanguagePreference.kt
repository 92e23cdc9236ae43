/*
 * Lists the selectable app languages, each with a saved mode key, a display name and an optional
 * Locale; judge maps a saved key back to an entry.
 */
package com.nortazo.moodlightnlp.data.enums.setting.language

import java.util.Locale

/**
 * 语言首选项
 * @property mode String
 * @property displayName String
 * @property locale Locale?
 * @constructor
 */
enum class LanguagePreference(
    val mode: String,
    val displayName: String,
    val locale: Locale? = null
) {
    /**
     * This is the only entry without a Locale, so code that reads locale must handle null here.
     */
    FOLLOW_SYSTEM("follow_system", ""),
    ZH_CN("zh_CN", "简体中文", Locale.SIMPLIFIED_CHINESE),
    DE("de", "Deutsch", Locale.GERMAN),
    EN("en_US", "English", Locale.US),
    ES("es", "Español", Locale("es")),
    FR("fr", "Français", Locale.FRENCH),
    IT("it", "Italiano", Locale.ITALIAN),
    JA("ja", "日本語", Locale.JAPANESE),
    KO("ko", "한국어", Locale.KOREAN),
    PT("pt", "Português", Locale("pt")),
    ZH_TW("zh_TW", "繁體中文", Locale.TRADITIONAL_CHINESE);

    companion object {
        fun judge(mode: String): LanguagePreference {
            // The match on mode is case-sensitive: "en_US" gives EN, but "EN_US" or any unknown
            // key gives FOLLOW_SYSTEM.
            return entries.firstOrNull { it.mode == mode } ?: FOLLOW_SYSTEM
        }
    }
}
