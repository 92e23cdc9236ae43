/*
 * Writes diary bullets out as UTF-8 CSV with a byte-order mark, and also writes a two-column
 * import template. exportDiaryToCSV and generateTemplate create files in a MoodLight folder under
 * the public Downloads directory. exportToUri instead loads the current user's bullets itself,
 * writes to a caller-chosen Uri and reports failures in ExportResult rather than throwing. Both
 * export paths write a quoted header and then one quoted, CRLF-ended row per bullet, using the
 * shared formatters and escapeCSVField.
 */
package com.nortazo.moodlightnlp.domain.local.database

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.text.Charsets

class DiaryCSVExporter(private val context: Context) {

    /**
     * Both formatters read the bullet timestamp as epoch milliseconds and render it in the
     * device's default time zone. XXX prints an offset such as +08:00, or Z at UTC.
     */
    private val isoFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
        .apply { timeZone = TimeZone.getDefault() }
    private val dayFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        .apply { timeZone = TimeZone.getDefault() }


    /**
     * Overwrites any existing file with the same name and lets write errors propagate. onProgress
     * receives (done, total) after each row, for example (1, 3), (2, 3) and (3, 3).
     */
    suspend fun exportDiaryToCSV(
        bullets: List<BulletEntity>,
        onProgress: ((Int, Int) -> Unit)? = null  // ⬅️ 加進度回调，預設為 null
    ): File {
        val directory = File(Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MoodLight")
        if (!directory.exists()) directory.mkdirs()

        val file = File(directory, context.getString(R.string.setting_extra_csv_export_filename))

        // The BOM bytes go straight to fos before the writer has flushed anything, so they land
        // ahead of the header. Closing the writer then flushes its buffered rows.
        FileOutputStream(file).use { fos ->
            OutputStreamWriter(fos, Charsets.UTF_8).use { writer ->
                // 寫入 BOM
                fos.write(0xEF)
                fos.write(0xBB)
                fos.write(0xBF)

                // 寫入標題
                writer.write("\"record_date\",\"date\",\"content\",\"bullet_id\",\"cloud_id\"\r\n")

                val total = bullets.size
                bullets.forEachIndexed { index, bullet ->
                    val row =
                        "\"${isoFormatter.format(Date(bullet.timestamp))}\",\"" +
                                "${dayFormatter.format(Date(bullet.timestamp))}\",\"" +
                                "${escapeCSVField(bullet.input)}\",\"" +
                                "${bullet.bulletID}\",\"" +
                                "${bullet.cloudId?.toString() ?: ""}\"\r\n"
                    writer.write(row)

                    // ⬇️ 更新進度
                    onProgress?.invoke(index + 1, total)
                }
            }
        }

        return file
    }

    /** Outcome of [exportToUri]; this exporter syncs nothing, so syncSummary stays null. */
    data class ExportResult(
        val success: Boolean,
        val entryCount: Int = 0,
        val filePath: String? = null,
        val syncSummary: SyncSummary? = null,
        val errorMessage: String? = null,
    )

    data class SyncSummary(val averageEmotionUpdatedCount: Int, val priceUpdatedCount: Int)

    /**
     * Writes the current user's diary to [uri] in the same CSV form as [exportDiaryToCSV],
     * reporting (current, total, day) after each entry.
     */
    suspend fun exportToUri(uri: Uri, onProgress: (Int, Int, String) -> Unit): ExportResult {
        return try {
            // A user id that is not numeric becomes null, and that null is passed on to
            // loadBulletList.
            val userId = DataStoreController.loadUserId().toLongOrNull()
            val bullets = AppDatabase.getDatabase(context).bulletDao().loadBulletList(userId)
            // If no stream can be opened, the export ends with the uri text as errorMessage.
            val output = context.contentResolver.openOutputStream(uri)
                ?: return ExportResult(success = false, errorMessage = uri.toString())
            output.use { out ->
                out.write(byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte()))
                // This writer is never closed, so flush is what moves its buffered text into out
                // before use closes the stream.
                val writer = OutputStreamWriter(out, Charsets.UTF_8)
                writer.write("\"record_date\",\"date\",\"content\",\"bullet_id\",\"cloud_id\"\r\n")
                bullets.forEachIndexed { index, bullet ->
                    val day = dayFormatter.format(Date(bullet.timestamp))
                    writer.write(
                        "\"${isoFormatter.format(Date(bullet.timestamp))}\",\"$day\",\"" +
                                "${escapeCSVField(bullet.input)}\",\"${bullet.bulletID}\",\"" +
                                "${bullet.cloudId?.toString() ?: ""}\"\r\n"
                    )
                    onProgress(index + 1, bullets.size, day)
                }
                writer.flush()
            }
            ExportResult(success = true, entryCount = bullets.size, filePath = uri.toString())
        } catch (e: Exception) {
            ExportResult(success = false, errorMessage = e.message)
        }
    }

    /**
     * Writes an unquoted header taken from string resources, then one example row whose time
     * follows yyyy-MM-dd HH:mm:ss and whose content is quoted.
     */
    fun generateTemplate(): File {
        val directory = File(Environment.getExternalStoragePublicDirectory(Environment
                    .DIRECTORY_DOWNLOADS),"MoodLight")
        if (!directory.exists()) directory.mkdirs()

        val file = File(directory, context.getString(R.string.setting_extra_csv_template_filename))
        FileOutputStream(file).use { fos ->
            OutputStreamWriter(fos, Charsets.UTF_8).use { writer ->
                fos.write(0xEF)
                fos.write(0xBB)
                fos.write(0xBF)


                val timeHeader = context.getString(R.string.setting_extra_csv_header_time)
                val contentHeader = context.getString(R.string.setting_extra_csv_header_content)
                val exampleContent = context.getString(R.string.setting_extra_csv_template_example)

                writer.write("$timeHeader,$contentHeader\r\n")
                writer.write("2025-01-01 08:30:00,\"$exampleContent\"\r\n")
            }
        }
        return file
    }

    /**
     * Doubles each quote so the value stays inside its quoted field. For example, He said "hi"
     * becomes He said ""hi"". Commas and line breaks are left alone because the callers always
     * wrap the result in quotes.
     */
    private fun escapeCSVField(value: String): String {
        return value.replace("\"", "\"\"")
    }
}
