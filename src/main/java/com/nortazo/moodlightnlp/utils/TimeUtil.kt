/*
 * Converts between epoch milliseconds and HH:mm clock strings in the device's default time zone.
 */
package com.nortazo.moodlightnlp.utils

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar

object TimeUtil {

    /**
     * 将时间戳转换成时刻，格式为：HH : mm
     */
    fun formatTimestampToTime(timestamp: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // Fields are zero-padded, so 08:05 in the device zone renders as "08:05".
        return "${hour.toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')}"
    }

    /**
     * 将时刻转换成时间戳
     */
    fun formatTimeToTimestamp(date: LocalDate, time: String): String {
        // The pattern needs two-digit fields, so "9:30" throws DateTimeParseException to the
        // caller; the result is epoch milliseconds as a decimal string, and times skipped by a
        // daylight-saving jump are shifted forward by atZone.
        val formatter = DateTimeFormatter.ofPattern("HH:mm")
        val localTime = LocalTime.parse(time, formatter)
        val localDateTime = LocalDateTime.of(date, localTime)
        val instant = localDateTime.atZone(ZoneId.systemDefault()).toInstant()
        val timestamp = instant.toEpochMilli()
        return timestamp.toString()
    }
}
