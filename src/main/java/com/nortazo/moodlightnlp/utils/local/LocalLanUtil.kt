/*
 * Maps a language setting, given either as a Locale string or as a LanguagePreference, to one of
 * the codes zh_CN, zh_TW, en_US or ja. Unrecognised Locale strings fall back to zh_CN. Preferences
 * outside the four listed options defer to the saved system language from DataStoreController.
 */
package com.nortazo.moodlightnlp.utils.local

import com.nortazo.moodlightnlp.data.enums.setting.language.LanguagePreference
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import java.util.Locale

object LocalLanUtil {
    fun transformLanguage(
        languageSystem: String = DataStoreController.loadLanguagePreferenceSystem()
    ): String {
        var transferredLanguageSystem = ""
        when(languageSystem) {
            Locale.SIMPLIFIED_CHINESE.toString() -> transferredLanguageSystem = "zh_CN"
            Locale.TRADITIONAL_CHINESE.toString() -> transferredLanguageSystem = "zh_TW"
            Locale.US.toString() -> transferredLanguageSystem = "en_US"
            Locale.JAPAN.toString() -> transferredLanguageSystem = "ja"
            Locale.JAPANESE.toString() -> transferredLanguageSystem = "ja"
            else -> transferredLanguageSystem = "zh_CN"
        }
        return transferredLanguageSystem
    }

    fun transformLanguageByPreference(preference: LanguagePreference) =
        when (preference) {
            LanguagePreference.ZH_CN -> "zh_CN"
            LanguagePreference.ZH_TW -> "zh_TW"
            LanguagePreference.EN    -> "en_US"
            LanguagePreference.JA    -> "ja"
            else                     -> transformLanguage()
        }
}
