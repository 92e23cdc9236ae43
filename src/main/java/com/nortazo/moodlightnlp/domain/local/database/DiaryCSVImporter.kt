package com.nortazo.moodlightnlp.domain.local.database

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enetity.DayEntity
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.data.enums.record.DayMood
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.data.enums.record.RecordEmotion
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao
import com.nortazo.moodlightnlp.domain.local.database.dao.DayDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.BulletService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads diary entries back from a CSV file: the export of [DiaryCSVExporter] (columns record_date,
 * date, content, bullet_id, cloud_id) or its fill-in template (time, content). Each new entry is
 * saved as a bullet of its day and, when the user is logged in, also created on the server.
 */
class DiaryCSVImporter(private val context: Context) {

    /**
     * What became of the file's rows. [errorMessage] is set, and the counts are 0, when the file
     * could not be read or held no valid row.
     */
    data class ImportResult(
        val importedCount: Int = 0,
        val duplicateCount: Int = 0,
        val uploadedCount: Int = 0,
        val uploadFailedCount: Int = 0,
        val errorMessage: String? = null
    )

    private class Entry(val timestamp: Long, val content: String, val cloudId: Long?)

    /**
     * Formats a row's time may come in, tried in this order: the export's ISO time with offset,
     * then the template's local times.
     */
    private val timePatterns = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd HH:mm",
        "yyyy-MM-dd"
    )
    private val dayFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        .apply { timeZone = TimeZone.getDefault() }
    private val recordDateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        .apply { timeZone = TimeZone.getDefault() }

    /**
     * An entry is a duplicate, and skipped, when the user already has a bullet with its cloud id,
     * or one with the same time and text (this also drops repeats within the file).
     * [onProgress] gets (rows done, rows in total) after each row.
     */
    suspend fun importFromUriWithCloudSync(
        uri: Uri,
        dayDao: DayDao,
        bulletDao: BulletDao,
        bulletService: BulletService,
        onProgress: ((Int, Int) -> Unit)? = null
    ): ImportResult {
        val text = withContext(Dispatchers.IO) {
            context.contentResolver.openInputStream(uri)?.use { it.readBytes().toString(Charsets.UTF_8) }
        } ?: return ImportResult(errorMessage = context.getString(R.string.setting_extra_cannot_read_file))

        val entries = readEntries(parseCSV(text.removePrefix("\uFEFF")))
        if (entries.isEmpty()) {
            return ImportResult(errorMessage = context.getString(R.string.setting_extra_no_valid_entries))
        }

        val userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) null
        else DataStoreController.loadUserId().toLong()
        val isUpload = DataStoreController.loadIsLogin() && userId != null

        val existing = bulletDao.loadBulletList(userId)
        val knownCloudIds = existing.mapNotNull { it.cloudId }.toMutableSet()
        val knownEntries = existing.map { it.timestamp to it.input }.toMutableSet()
        val dayIds = mutableMapOf<String, Long>()

        var importedCount = 0
        var duplicateCount = 0
        var uploadedCount = 0
        var uploadFailedCount = 0
        entries.forEachIndexed { index, entry ->
            if ((entry.cloudId != null && entry.cloudId in knownCloudIds) ||
                !knownEntries.add(entry.timestamp to entry.content)
            ) {
                duplicateCount++
            } else {
                val dateString = dayFormatter.format(Date(entry.timestamp))
                val dayId = dayIds.getOrPut(dateString) { loadOrAddDay(dayDao, userId, dateString) }

                var cloudId: Long? = null
                if (isUpload) {
                    cloudId = uploadEntry(bulletService, entry)
                    if (cloudId != null) uploadedCount++ else uploadFailedCount++
                }

                bulletDao.insert(
                    BulletEntity(
                        0L,
                        userId,
                        dayId,
                        "",
                        entry.content,
                        entry.timestamp,
                        RecordEmotion.NORMAL.emotion,
                        0.5,
                        RecordEmotion.NORMAL.emotionEmoji,
                        "",
                        "",
                        RecordClassify.OTHER.id,
                        null,
                        null,
                        null,
                        false,
                        false,
                        cloudId,
                        if (cloudId != null) UploadType.NONE.type else UploadType.UPLOAD_ADD.type,
                        cloudId != null,
                        true
                    )
                )
                cloudId?.let { knownCloudIds.add(it) }
                importedCount++
            }
            onProgress?.invoke(index + 1, entries.size)
        }
        return ImportResult(importedCount, duplicateCount, uploadedCount, uploadFailedCount)
    }

    /**
     * The rows that have a readable time and non-blank content. A header row is recognised by its
     * first cell not being a time; with the export's header the columns are found by name.
     */
    private fun readEntries(rows: List<List<String>>): List<Entry> {
        if (rows.isEmpty()) return emptyList()
        val header = rows.first().map { it.trim() }
        var timeColumn = 0
        var contentColumn = 1
        var cloudIdColumn = -1
        var dataRows = rows
        if ("record_date" in header) {
            timeColumn = header.indexOf("record_date")
            contentColumn = header.indexOf("content")
            cloudIdColumn = header.indexOf("cloud_id")
            dataRows = rows.drop(1)
        } else if (parseTime(header.getOrNull(0) ?: "") == null) {
            dataRows = rows.drop(1)
        }
        if (contentColumn < 0) return emptyList()
        return dataRows.mapNotNull { row ->
            val timestamp = parseTime(row.getOrNull(timeColumn) ?: "") ?: return@mapNotNull null
            val content = row.getOrNull(contentColumn)?.trim() ?: ""
            if (content.isEmpty()) return@mapNotNull null
            Entry(timestamp, content, row.getOrNull(cloudIdColumn)?.trim()?.toLongOrNull())
        }
    }

    private fun parseTime(value: String): Long? {
        val text = value.trim()
        for (pattern in timePatterns) {
            val format = SimpleDateFormat(pattern, Locale.US).apply {
                timeZone = TimeZone.getDefault()
                isLenient = false
            }
            val position = ParsePosition(0)
            val date = format.parse(text, position)
            // The whole cell must match, so "2025-01-01 08:30" is not taken as a bare date.
            if (date != null && position.index == text.length) return date.time
        }
        return null
    }

    /**
     * Splits CSV text into rows of fields. Quoted fields may hold commas, line breaks and quotes
     * written twice; lines end in CRLF or LF, and blank lines are dropped.
     */
    private fun parseCSV(text: String): List<List<String>> {
        val rows = mutableListOf<List<String>>()
        var row = mutableListOf<String>()
        val field = StringBuilder()
        var inQuotes = false
        var i = 0
        fun endRow() {
            row.add(field.toString())
            field.clear()
            if (row.size > 1 || row[0].isNotBlank()) rows.add(row)
            row = mutableListOf()
        }
        while (i < text.length) {
            val c = text[i]
            if (inQuotes) {
                if (c == '"') {
                    if (i + 1 < text.length && text[i + 1] == '"') {
                        field.append('"')
                        i++
                    } else {
                        inQuotes = false
                    }
                } else {
                    field.append(c)
                }
            } else {
                when (c) {
                    '"' -> inQuotes = true
                    ',' -> {
                        row.add(field.toString())
                        field.clear()
                    }
                    '\r' -> {
                        if (i + 1 < text.length && text[i + 1] == '\n') i++
                        endRow()
                    }
                    '\n' -> endRow()
                    else -> field.append(c)
                }
            }
            i++
        }
        if (field.isNotEmpty() || row.isNotEmpty()) endRow()
        return rows
    }

    /**
     * The id of the user's day [dateString], which is added with the neutral mood when missing.
     */
    private suspend fun loadOrAddDay(dayDao: DayDao, userId: Long?, dateString: String): Long {
        return dayDao.loadDayByDateString(userId, dateString)?.dayID ?: dayDao.insert(
            DayEntity(
                0L,
                userId,
                dateString,
                null,
                true,
                false,
                70,
                DayMood.NORMAL.mood,
                DayMood.NORMAL.color,
                false,
                UploadType.UPLOAD_ADD.type,
                false,
            )
        )
    }

    /**
     * Creates the entry on the server; the cloud id it got, or null when the request failed.
     */
    private suspend fun uploadEntry(bulletService: BulletService, entry: Entry): Long? {
        val params = hashMapOf<String, Any>(
            "eventId" to RecordClassify.OTHER.id,
            "input" to entry.content,
            "emotionScore" to 0.5,
            "emotionEmoji" to RecordEmotion.NORMAL.emotionEmoji,
            "crystalBulletTitle" to "",
            "language" to "zh_CN",
            "recordDate" to recordDateFormatter.format(Date(entry.timestamp)),
            "attachList" to emptyList<Any>(),
            "generateFacts" to false
        )
        return try {
            val response = bulletService.createRecord(params)
            if (RespUtil.isSuccess(response)) response.data?.toLongOrNull() else null
        } catch (e: Exception) {
            null
        }
    }
}
