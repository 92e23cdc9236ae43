/*
 * Turns timestamps, LocalDate values, month or day strings and weekday codes into display labels.
 * Label text comes from app string resources, and timestamp formatting goes through DateUtil. init
 * must run before any label lookup: until then sContext is null and every resource lookup falls
 * back to an empty string. Several methods choose a Chinese pattern or suffix only when the
 * default locale equals Locale.CHINA exactly, so other Chinese locales take the non-Chinese
 * branch. getDateStringFromTimestamp joins getDateFromTimestamp and getTimeOfDay into one label.
 */
package com.nortazo.moodlightnlp.utils.local

import android.content.Context
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.utils.DateUtil
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

object LocalDateUtil {

    /**
     * Shared by every label method for resource lookups; it stays null until init has been called.
     */
    internal var sContext: Context? = null

    fun init(context: Context) {
        // Keeps the application context, which lives as long as the process, rather than the
        // passed context.
        sContext = context.applicationContext
    }

    fun getCurrentDate(pattern: String): String {
        return DateUtil.getStringFromTime(pattern = pattern)
    }

    /**
     * Returns the today label when isShowToday is set and the timestamp is today. Otherwise it
     * formats the timestamp with format and appends the day suffix only under Locale.CHINA with
     * isShowExtra.
     */
    fun getDateFromTimestamp(
        timestamp: Long,
        isShowToday: Boolean = false,
        isShowExtra: Boolean = false,
        format: String
    ): String {
        var dateFormat: String
        // When today applies, the label replaces the date entirely and the format is ignored.
        when (isShowToday && DateUtil.isToday(timestamp)) {
            true -> dateFormat =
                sContext?.resources?.getString(R.string.date_today) ?: ""
            // The also block returns from the whole function, so this branch never reaches the
            // final return below.
            false -> dateFormat = when (Locale.getDefault() == Locale.CHINA && isShowExtra) {
                true -> sContext?.resources?.getString(R.string.date_day_suffix) ?: ""
                false -> ""
            }
                .also { suffix ->
                    return DateUtil.getStringFromTime(timestamp, format) + suffix
                }
        }
        // Reached only in the today case.
        return dateFormat
    }

    /**
     * Picks chinaPattern only when the default locale equals Locale.CHINA; with any other default,
     * such as a US locale, otherPattern gives the abbreviated month name followed by the day and
     * year.
     */
    fun getDateFromTimestamp(
        timestamp: Long,
        chinaPattern: String = "yyyy年MM月dd日",
        otherPattern: String = "MMM d, yyyy"
    ): String {
        return when (Locale.getDefault() == Locale.CHINA) {
            true -> DateUtil.getStringFromTime(timestamp, chinaPattern)
            false -> DateUtil.getStringFromTime(timestamp, otherPattern)
        }
    }

    fun getDateFromLocalDate(
        date: LocalDate,
        chinaPattern: String = "yyyy年MM月dd日",
        otherPattern: String = "MMM d, yyyy"
    ): String {
        return when (Locale.getDefault() == Locale.CHINA) {
            // DateTimeFormatter.ofPattern uses the default locale, so month names in otherPattern
            // follow the device language.
            true -> date.format(DateTimeFormatter.ofPattern(chinaPattern))
            false -> date.format(DateTimeFormatter.ofPattern(otherPattern))
        }
    }

    fun getDateStringFromTimestamp(timestamp: Long): String {
        // Builds the label from MMMdd, plus the day suffix under Locale.CHINA, then a space and
        // the time-of-day label; the today label is never used here.
        return getDateFromTimestamp(timestamp,isShowToday = false,isShowExtra = true,"MMMdd") + " " + getTimeOfDay(timestamp)
    }

    fun getTimeOfDay(timestamp: Long): String {
        // Calendar.getInstance uses the default time zone, so the hour buckets reflect local time.
        val cal = Calendar.getInstance().apply { timeInMillis = timestamp }
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        // Buckets run 5-11, 12-17 and 18-23, and hours 0-4 fall to the else branch; for example,
        // hour 14 gives the afternoon label.
        return when (hour) {
            in 5..11 -> sContext?.resources?.getString(R.string.date_morning) ?: ""
            in 12..17 -> sContext?.resources?.getString(R.string.date_afternoon) ?: ""
            in 18..23 -> sContext?.resources?.getString(R.string.date_evening) ?: ""
            else -> sContext?.resources?.getString(R.string.date_dawn) ?: ""
        }
    }

    fun getWeekInMonthFromTimestamp(timestamp: Long): String {
        val cal = Calendar.getInstance().apply { timeInMillis = timestamp }
        // Weeks are counted with the default locale's first day of week, so a month can reach week
        // 6 or start in week 0; those fold into the nearest labelled week.
        val weekNo = cal.get(Calendar.WEEK_OF_MONTH).coerceIn(1, 5)
        // After coerceIn, weekNo is always 1 to 5, so the else branch only satisfies when.
        return when (weekNo) {
            1 -> sContext?.resources?.getString(R.string.date_week_one) ?: ""
            2 -> sContext?.resources?.getString(R.string.date_week_two) ?: ""
            3 -> sContext?.resources?.getString(R.string.date_week_three) ?: ""
            4 -> sContext?.resources?.getString(R.string.date_week_four) ?: ""
            5 -> sContext?.resources?.getString(R.string.date_week_five) ?: ""
            else -> ""
        }
    }

    fun getDateFromMonth(month: String): String {
        // Parses the month string with pattern MM, then reformats it as MMM, the abbreviated month
        // name.
        return DateUtil.getStringFromTime(DateUtil.getTimeFromString(month,"MM"),"MMM")
    }

    fun getDateFromDay(day: String): String {
        // Parses and reformats the day with pattern dd, then adds the day suffix only when the
        // default locale equals Locale.CHINA.
        return DateUtil.getStringFromTime(DateUtil.getTimeFromString(day,"dd"),"dd") + when (Locale.getDefault() == Locale.CHINA ) {
            true -> sContext?.resources?.getString(R.string.date_day_suffix) ?: ""
            false -> ""
        }
    }

    fun getWeek(dayOfWeek: DayOfWeek): String {
        // The when covers every DayOfWeek value, so no else branch is needed.
        return when (dayOfWeek) {
            DayOfWeek.MONDAY -> sContext?.resources?.getString(R.string.date_monday) ?: ""
            DayOfWeek.TUESDAY -> sContext?.resources?.getString(R.string.date_tuesday) ?: ""
            DayOfWeek.WEDNESDAY -> sContext?.resources?.getString(R.string.date_wednesday) ?: ""
            DayOfWeek.THURSDAY -> sContext?.resources?.getString(R.string.date_thursday) ?: ""
            DayOfWeek.FRIDAY -> sContext?.resources?.getString(R.string.date_friday) ?: ""
            DayOfWeek.SATURDAY -> sContext?.resources?.getString(R.string.date_saturday) ?: ""
            DayOfWeek.SUNDAY -> sContext?.resources?.getString(R.string.date_sunday) ?: ""
        }
    }

    fun getWeek(dayOfWeek: String): String {
        // Codes follow Calendar numbering, where "1" is Sunday and "7" is Saturday; any other
        // string yields an empty label.
        return when (dayOfWeek) {
            "1" -> sContext?.resources?.getString(R.string.date_sunday) ?: ""
            "2" -> sContext?.resources?.getString(R.string.date_monday) ?: ""
            "3" -> sContext?.resources?.getString(R.string.date_tuesday) ?: ""
            "4" -> sContext?.resources?.getString(R.string.date_wednesday) ?: ""
            "5" -> sContext?.resources?.getString(R.string.date_thursday) ?: ""
            "6" -> sContext?.resources?.getString(R.string.date_friday) ?: ""
            "7" -> sContext?.resources?.getString(R.string.date_saturday) ?: ""
            else -> ""
        }
    }
}
