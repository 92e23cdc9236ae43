/*
 * Bundles one month's flip book data (days, memos, activities) with calendar layout values and two
 * display formatters.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.ui.graphics.Color

/**
 * 翻页本单月数据
 */
data class FlipBookMonth(
    val year: Int,              // 所属年份
    val month: Int,             // 月份 (1-12)
    val days: List<FlipBookDay>,
    val memoTitles: List<FlipBookMemo>,
    val activities: List<FlipBookActivity>,
    val totalRecordCount: Int,
    val themeColor: Color,      // 月份主题色
    val firstDayWeekday: Int,       // 月份第一天是星期几
    val numberOfDays: Int,          // 该月天数
    val requiredRows: Int           // 需要显示的行数
) {
    // 获取月份缩写，越界时返回空串
    fun getMonthAbbr(): String {
        // Month is 1-based, so 3 reads index 2; 0 or 13 yields the empty string.
        return FlipBookConfig.MONTH_ABBR_ZH.getOrNull(month - 1) ?: ""
    }

    // 获取格式化月份数字（如 "01"）
    fun getMonthNumber(): String {
        // Pads to two digits: 3 gives "03", 12 stays "12".
        return String.format("%02d", month)
    }
}
