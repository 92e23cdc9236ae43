/*
 * Converts between epoch millisecond timestamps, java.time values and display strings, choosing
 * Chinese or English-style default patterns from the device locale. Each call builds its own
 * formatter, so no state is shared between calls. Failures fall back to 0, null or the input
 * string, and some are also reported to BuglyController. conversionDateDisplay builds on
 * getStringFromTime and LocalDateUtil to render relative day labels.
 */
package com.nortazo.moodlightnlp.utils

import android.text.TextUtils
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.utils.local.LocalDateUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {

    /**
     * 判断时间戳是否为今天
     */
    fun isToday(timestamp: Long): Boolean {
        // Both calendars use the default zone, so "today" means the device's local day, and a
        // timestamp just after local midnight counts as today.
        val targetCalendar = Calendar.getInstance().apply { timeInMillis = timestamp }
        val today = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }
        return targetCalendar[Calendar.YEAR] == today[Calendar.YEAR] &&
                targetCalendar[Calendar.MONTH] == today[Calendar.MONTH] &&
                targetCalendar[Calendar.DAY_OF_MONTH] == today[Calendar.DAY_OF_MONTH]
    }

    /**
     * 将时间转换为字符串，如Nov 6, 2017 08:13，本地化处理
     */
    fun getStringFromTime(time: Long = System.currentTimeMillis(),
                          pattern: String = if (Locale.getDefault() == Locale.CHINA) "yyyy年MM月dd日 HH:mm" else "MMM d, yyyy HH:mm"): String {
        // The Chinese default applies only when the locale equals Locale.CHINA exactly; any other
        // locale gets the English-style pattern, with month names in that locale.
        val simpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())
        return simpleDateFormat.format(Date(time))
    }

    /**
     * 将string时间转换为Long类型，根据系统语言使用不同的默认格式
     */
    fun getTimeFromString(timeString: String,
                          pattern: String = if (Locale.getDefault() == Locale.CHINA) "yyyy年MM月dd日 HH:mm" else "MMM d, yyyy HH:mm"): Long {
        return try {
            // A null parse result and a ParseException both yield 0L.
            SimpleDateFormat(pattern, Locale.getDefault()).parse(timeString)?.time ?: 0L
        } catch (e: ParseException) {
            BuglyController.postCatchException(e)
            0L
        }
    }

    fun getDateTimeFromISODate(dateTimeString: String): OffsetDateTime? {
        // Empty input returns null without parsing; text with no offset (no trailing Z or +08:00)
        // fails ISO_OFFSET_DATE_TIME and also returns null.
        if (TextUtils.isEmpty(dateTimeString)) {
            return null
        }
        return try {
            val inputFormat: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
            (OffsetDateTime.parse(dateTimeString, inputFormat))
        } catch (e: DateTimeParseException) {
            null
        }
    }

    fun getStringFromISODate(dateTimeString: String?): String? {
        if (TextUtils.isEmpty(dateTimeString)) {
            return null
        }
        return try {
            val inputFormat: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
            // The output keeps the wall-clock time of the parsed offset without converting to the
            // device zone, e.g. 10:00+08:00 prints 10:00:00.
            val outputFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            (OffsetDateTime.parse(dateTimeString, inputFormat)).format(outputFormat)
        } catch (e: DateTimeParseException) {
            null
        }
    }

    fun getTimeFormISODate(dateTimeString: String?): Long? {
        if (TextUtils.isEmpty(dateTimeString)) {
            return null
        }
        return try {
            val inputFormat: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
            // The offset is kept, so the result is the same instant in any device zone.
            // Fractional seconds are dropped.
            OffsetDateTime.parse(dateTimeString, inputFormat).toEpochSecond() * 1000L
        } catch (e: DateTimeParseException) {
            null
        }
    }

    fun convertDateFormat(date: String, inputFormatPattern: String, outputFormatPattern: String): String {
        val inputFormat = SimpleDateFormat(inputFormatPattern, Locale.getDefault())
        val outputFormat = SimpleDateFormat(outputFormatPattern, Locale.getDefault())
        return try {
            val parsedDate = inputFormat.parse(date)
            // If parse returns null, the current time is formatted instead; any exception returns
            // the original string unchanged.
            outputFormat.format(parsedDate ?: Date())
        } catch (e: Exception) {
            BuglyController.postCatchException(e)
            date
        }
    }

    fun fillMinuteZero(content: String): String {
        // Pads only one-character strings: "5" becomes "05", while "" and "12" come back as they
        // are.
        return if (content.length == 1) "0$content" else content
    }

    fun conversionDateDisplay(timestamp: Long): String {
        val remindDate =
            Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault()).toLocalDate()
        val today = LocalDate.now()
        var prefix = ""
        if (remindDate == today) {
            // Label text comes from the shared context's resources; if the context or its
            // resources is null, the label is empty and only a space precedes the time.
            prefix = LocalDateUtil.sContext?.resources?.getString(R.string.date_today) ?: ""
        } else if (remindDate == today.minusDays(1)) {
            prefix = LocalDateUtil.sContext?.resources?.getString(R.string.date_yesterday) ?: ""
        } else if (remindDate == today.plusDays(1)) {
            prefix = LocalDateUtil.sContext?.resources?.getString(R.string.date_tomorrow) ?: ""
        } else {
            // Dates more than one day away get a month-day label from LocalDateUtil instead of a
            // relative word.
            prefix = LocalDateUtil.getDateFromTimestamp(timestamp, "MM月dd日", "MMM d")
        }
        // For example, a timestamp at 21:05 yesterday yields the yesterday string followed by "
        // 21:05".
        val date = prefix + " " + getStringFromTime(pattern = "HH:mm", time = timestamp)
        return date
    }

    fun isValidDate(dateStr: String, format: String): Boolean {
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        // Strict mode rejects out-of-range fields such as month 13 rather than rolling them into
        // the next unit; the parsed value itself is discarded.
        sdf.isLenient = false
        return try {
            sdf.parse(dateStr)
            true
        } catch (e: ParseException) {
            false
        }
    }

    fun timestampToLocalDate(timestamp: Long): LocalDate {
        // The conversion uses the device zone, so one timestamp can map to different dates in
        // different zones.
        val localDate = java.time.ZonedDateTime.ofInstant(
            java.time.Instant.ofEpochMilli(timestamp),
            java.time.ZoneId.systemDefault()
        ).toLocalDate()
        return localDate
    }

    fun isoTimeToLocalString(isoTime: String, pattern: String = if (Locale.getDefault() == Locale.CHINA)
        "yyyy年MM月dd日 HH:mm:ss" else "MMM d, yyyy HH:mm:ss"): String {
        try {
            // Parses with the default ISO offset format, then shifts to the device zone so the
            // shown time is local; any failure returns the input text.
            val utcDateTime = OffsetDateTime.parse(isoTime)
            val localDateTime = utcDateTime.atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
            val formatter = DateTimeFormatter.ofPattern(pattern)
            return localDateTime.format(formatter)
        } catch (e: Exception) {
            BuglyController.postCatchException(e)
            return isoTime
        }
    }
}
