/*
 * Gathers the flip book's constants in one object: flip geometry, size and count limits, corner
 * radii, color palettes and month labels in several languages. The two lookup functions pick a
 * month-label list from the locale's language. Chinese in TW or HK gets the Traditional list,
 * other Chinese the Simplified one, and any language without its own list falls back to English.
 * They differ only in input: one takes a 1-based month, the other a 0-based index, and both return
 * an empty string when the input is out of range.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.ui.graphics.Color
import java.util.Locale

/**
 * FlipBook 配置常數
 * 集中管理所有配置，方便調整和維護
 */
object FlipBookConfig {
    // ========== 翻頁物理動畫參數 ==========
    
    /** 目標年份 */
    const val TARGET_YEAR = 2025
    
    /** 頁角開合的初始角度 */
    const val SPREAD_ANGLE = 25.0
    
    // ========== 圖片快取常數 ==========
    
    /** 縮圖預設大小 */
    const val THUMBNAIL_SIZE = 200
    
    // ========== 效能參數 ==========
    
    /** 封面照片最大數量 */
    const val MAX_COVER_PHOTOS = 9
    
    /** 堆疊頁面最大數量 */
    const val MAX_STACK_PAGES = 6
    
    /** 回憶標題最大數量 */
    const val MAX_MEMO_TITLES = 8
    
    /** 活動列表最大數量 */
    const val MAX_ACTIVITIES = 7
    
    // ========== 視覺效果 ==========
    
    /** 頁面圓角半徑 (普通裝置) */
    const val PAGE_CORNER_RADIUS = 24
    
    /** 平板裝置頁面圓角半徑 */
    const val PAGE_CORNER_RADIUS_TABLET = 36
    
    /** 呼吸效果振幅 */
    const val BREATHING_AMPLITUDE = 8f
    
    // ========== 月份顏色 ==========
    
    /** 月份主題色 */
    val MONTH_COLORS = listOf(
        Color(0xFFB85C5C), // 1月
        Color(0xFFD4A24C), // 2月
        Color(0xFF5A8F7B), // 3月
        Color(0xFFC97B84), // 4月
        Color(0xFF6A9CC4), // 5月
        Color(0xFF4A9B8C), // 6月
        Color(0xFF9B6B9B), // 7月
        Color(0xFFE07850), // 8月
        Color(0xFFC4956A), // 9月
        Color(0xFFC9736D), // 10月
        Color(0xFF9585B0), // 11月
        Color(0xFF4A8C9C)  // 12月
    )
    
    /** 粉嫩花園色系 */
    val PASTEL_COLORS = listOf(
        Color(0xFFFFB5BA),
        Color(0xFFFFDBA4),
        Color(0xFFFFF9B0),
        Color(0xFFB5EAEA),
        Color(0xFFC3B1E1),
        Color(0xFFA7D8FF),
        Color(0xFFFFCCE5)
    )
    
    /** 慶祝紙花顏色 */
    val CONFETTI_COLORS = listOf(
        Color(0xFFFFB5BA),
        Color(0xFFFFDBA4),
        Color(0xFFFFF9B0),
        Color(0xFFB5EAEA),
        Color(0xFFC3B1E1),
        Color(0xFFA7D8FF),
        Color(0xFFFFCCE5)
    )
    
    // ========== 月份縮寫配置 ==========
    
    /** 英文月份縮寫 */
    val MONTH_ABBR_EN = listOf(
        "JAN", "FEB", "MAR", "APR", "MAY", "JUN",
        "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"
    )
    
    /** 簡體中文月份縮寫 */
    val MONTH_ABBR_ZH = listOf(
        "一月", "二月", "三月", "四月", "五月", "六月",
        "七月", "八月", "九月", "十月", "十一月", "十二月"
    )
    
    /** 繁體中文月份縮寫 */
    val MONTH_ABBR_ZH_TW = listOf(
        "一月", "二月", "三月", "四月", "五月", "六月",
        "七月", "八月", "九月", "十月", "十一月", "十二月"
    )
    
    /** 日文月份縮寫 */
    val MONTH_ABBR_JA = listOf(
        "1月", "2月", "3月", "4月", "5月", "6月",
        "7月", "8月", "9月", "10月", "11月", "12月"
    )
    
    /** 韓文月份縮寫 */
    val MONTH_ABBR_KO = listOf(
        "1월", "2월", "3월", "4월", "5월", "6월",
        "7월", "8월", "9월", "10월", "11월", "12월"
    )
    
    /** 星期 (中文) */
    val WEEK_DAYS_ZH = listOf("一", "二", "三", "四", "五", "六", "日")
    
    /**
     * 根據 Locale 獲取月份縮寫
     */
    fun getLocalizedMonthAbbr(month: Int, locale: Locale): String {
        // Months are 1-based here: month 3 becomes index 2, which gives "MAR" for English.
        if (month < 1 || month > 12) return ""
        val index = month - 1
        
        // Locale reports the language in lowercase and the country in uppercase, matching the
        // literals compared below.
        val languageCode = locale.language
        val countryCode = locale.country
        
        return when {
            // The TW/HK branch must come before the plain "zh" branch, because when takes the
            // first match; zh with any other country, or none, gets the Simplified list.
            languageCode == "zh" && (countryCode == "TW" || countryCode == "HK") -> {
                MONTH_ABBR_ZH_TW.getOrElse(index) { "" }
            }
            languageCode == "zh" -> {
                MONTH_ABBR_ZH.getOrElse(index) { "" }
            }
            languageCode == "ja" -> {
                MONTH_ABBR_JA.getOrElse(index) { "" }
            }
            languageCode == "ko" -> {
                MONTH_ABBR_KO.getOrElse(index) { "" }
            }
            else -> {
                // Any language not matched above, not only English, gets the English
                // abbreviations.
                MONTH_ABBR_EN.getOrElse(index) { "" }
            }
        }
    }
    
    /**
     * 根據 Locale 獲取月份導航縮寫 (0=1月)
     */
    fun getLocalizedMonthNavAbbr(index: Int, locale: Locale): String {
        // The index is 0-based: 0 is January and 11 is December, while -1 or 12 return an empty
        // string.
        if (index < 0 || index >= 12) return ""
        
        val languageCode = locale.language
        val countryCode = locale.country
        
        // Uses the same branch order as getLocalizedMonthAbbr, so index i here gives the same
        // label as month i + 1 there; for example, Japanese index 2 gives "3月".
        return when {
            languageCode == "zh" && (countryCode == "TW" || countryCode == "HK") -> {
                MONTH_ABBR_ZH_TW.getOrElse(index) { "" }
            }
            languageCode == "zh" -> {
                MONTH_ABBR_ZH.getOrElse(index) { "" }
            }
            languageCode == "ja" -> {
                MONTH_ABBR_JA.getOrElse(index) { "" }
            }
            languageCode == "ko" -> {
                MONTH_ABBR_KO.getOrElse(index) { "" }
            }
            else -> {
                MONTH_ABBR_EN.getOrElse(index) { "" }
            }
        }
    }
}
