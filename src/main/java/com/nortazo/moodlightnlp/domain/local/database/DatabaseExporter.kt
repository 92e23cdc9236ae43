/*
 * Exports every table of the app's two Room databases into one ZIP of CSV files inside a MoodLight
 * folder in the public Downloads directory. exportAllTablesToCSV runs on the IO dispatcher and
 * builds an ordered list that pairs each table name with a suspend export lambda. It reports
 * progress before each table and runs all lambdas against one shared ZipOutputStream. Each
 * per-table method fixes a column list, reads rows through a raw SELECT * in one of two matching
 * query helpers, and passes them to writeCSV, which adds one ZIP entry. The entries must be
 * written one after another, because a ZipOutputStream holds only one open entry at a time.
 */
package com.nortazo.moodlightnlp.domain.local.database

import android.content.Context
import android.database.Cursor
import android.os.Environment
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.BurialPointDatabase
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 数据库导出工具类
 * 用于将 Room 数据库的所有表导出为 CSV 文件并打包为 ZIP
 */
class DatabaseExporter(private val context: Context) {

    /**
     * 导出进度数据
     */
    data class ExportProgress(
        val current: Int,
        val total: Int,
        val tableName: String
    )

    /**
     * 导出所有表为 CSV 并打包为 ZIP
     * @param onProgress 进度回调
     * @return 导出的 ZIP 文件
     */
    suspend fun exportAllTablesToCSV(
        onProgress: (ExportProgress) -> Unit
    ): File = withContext(Dispatchers.IO) {
        // 创建导出目录：/Download/MoodLight/
        val externalDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "MoodLight"
        )
        /**
         * The result of mkdirs is not checked; if the folder still does not exist, opening the
         * FileOutputStream below throws FileNotFoundException.
         */
        if (!externalDir.exists()) {
            externalDir.mkdirs()
        }

        /**
         * The file name is fixed, and FileOutputStream truncates by default, so each export
         * replaces the previous ZIP in this folder.
         */
        val zipFile = File(externalDir, "lifelightExportData.zip")
        
        // 获取数据库实例
        val appDb = AppDatabase.getDatabase(context)
        /**
         * The burial point tables live in a separate database with its own openHelper, which is
         * why a second query helper typed to BurialPointDatabase exists.
         */
        val burialDb = BurialPointDatabase.getDatabase(context)
        
        // 创建 ZIP 输出流，出错时也会关闭
        ZipOutputStream(FileOutputStream(zipFile)).use { zipOut ->
            val tables = listOf<Pair<String, suspend () -> Unit>>(
                // AppDatabase 的表
                "day" to { exportDayTable(zipOut, appDb) },
                "bullet" to { exportBulletTable(zipOut, appDb) },
                "bullet_media" to { exportBulletMediaTable(zipOut, appDb) },
                "bullet_meta" to { exportBulletMetaTable(zipOut, appDb) },
                "crystal" to { exportCrystalTable(zipOut, appDb) },
                "record_classify" to { exportRecordClassifyTable(zipOut, appDb) },
                "ai_friend" to { exportAIFriendTable(zipOut, appDb) },
                "user_friend" to { exportUserFriendTable(zipOut, appDb) },
                "user" to { exportUserTable(zipOut, appDb) },
                "todo" to { exportTodoTable(zipOut, appDb) },

                "user_relation" to { exportUserRelationTable(zipOut, appDb) },
                
                // BurialPointDatabase 的表
                "burial_point_user" to { exportBurialPointUserTable(zipOut, burialDb) },
                "burial_point_event" to { exportBurialPointEventTable(zipOut, burialDb) }
            )

            // Progress is reported before each table is written, so current runs from 1 to total.
            // With the 13 entries above, the first callback is (1, 13, "day") and the last is (13,
            // 13, "burial_point_event"). The callback runs in the IO context, so a UI caller must
            // switch threads itself.
            tables.forEachIndexed { index, (tableName, exportFunction) ->
                onProgress(ExportProgress(index + 1, tables.size, tableName))
                // An exception from any table stops the remaining tables. The use block still
                // closes the stream, leaving the entries already written in zipFile, and the
                // exception reaches the caller.
                exportFunction()
            }
        }

        /**
         * The file is returned only after use has closed the stream, so the ZIP's central
         * directory has been written.
         */
        zipFile
    }

    /**
     * 导出 user_relation 表（只写入空文件）
     */
    private suspend fun exportUserRelationTable(zipOut: ZipOutputStream, db: AppDatabase) {
        // With no headers and no rows, writeCSV produces a user_relation.csv entry that holds only
        // the BOM. The db parameter is not read.
        val headers = emptyList<String>()
        val data = emptyList<List<Any>>()
        
        writeCSV(zipOut, "user_relation.csv", headers, data)
    }

    /**
     * 导出 day 表
     */
    private suspend fun exportDayTable(zipOut: ZipOutputStream, db: AppDatabase) {
        // These names are also the column names looked up in the cursor, and their order sets the
        // CSV column order. A name that matches no column gives an empty cell in every row rather
        // than an error.
        val headers = listOf(
            "dayID", "userId", "dateString", "pickedImageID",
            "isMoodAutoDetected", "isUserUpdatedMood", "moodIndex", "moodSorting",
            "selectedColor", "isDeleted", "uploadType", "isUploadToServer"
        )
        // The table name is placed straight into the SQL text; only the literal names written in
        // this class are passed here.
        val data = queryTableData(db, "day", headers)
        writeCSV(zipOut, "day.csv", headers, data)
    }

    /**
     * 导出 bullet 表
     */
    private suspend fun exportBulletTable(zipOut: ZipOutputStream, db: AppDatabase) {
        val headers = listOf(
            "bulletID", "userId", "dayID", "crystalBulletTitle", "input", "timestamp",
            "emotion", "emotionConfidence", "emotionEmoji", "eventEmoji", "eventText",
            "classifyId", "crystalIDIfExisted", "crystalCodeIfExisted",
            "todoListIDsIfExisted", "isMetaAttached", "isDeleted", "cloudId",
            "uploadType", "isUploadToServer", "isFinishImageAttachChange"
        )
        val data = queryTableData(db, "bullet", headers)
        writeCSV(zipOut, "bullet.csv", headers, data)
    }

    /**
     * 导出 bullet_media 表
     */
    private suspend fun exportBulletMediaTable(zipOut: ZipOutputStream, db: AppDatabase) {
        val headers = listOf(
            "id", "userId", "bulletID", "originalMediaFilePath", "thumbImageFilePath",
            "webUrl", "mediaType", "imageType", "videoType"
        )
        val data = queryTableData(db, "bullet_media", headers)
        writeCSV(zipOut, "bullet_media.csv", headers, data)
    }

    /**
     * 导出 bullet_meta 表
     */
    private suspend fun exportBulletMetaTable(zipOut: ZipOutputStream, db: AppDatabase) {
        val headers = listOf(
            "id", "userId", "bulletId", "isRecordingAdded", "recordingData",
            "recordingLength"
        )
        val data = queryTableData(db, "bullet_meta", headers)
        writeCSV(zipOut, "bullet_meta.csv", headers, data)
    }

    /**
     * 导出 crystal 表
     */
    private suspend fun exportCrystalTable(zipOut: ZipOutputStream, db: AppDatabase) {
        val headers = listOf(
            "crystalID", "userId", "aiFriendRelationID", "isBulletRelated", "bulletID",
            "timestamp", "aiName", "prompt", "chatHistory", "crystalVoiceData",
            "chatRound", "response", "isCrystalVoiceAttached", "isWeekly",
            "cloudId", "crystalCode", "isDeleted", "uploadType", "isUploadToServer"
        )
        val data = queryTableData(db, "crystal", headers)
        writeCSV(zipOut, "crystal.csv", headers, data)
    }

    /**
     * 导出 record_classify 表
     */
    private suspend fun exportRecordClassifyTable(zipOut: ZipOutputStream, db: AppDatabase) {
        val headers = listOf(
            "id", "userId", "emoji", "content", "contentEn", "isLocked",
            "isDeleted", "cloudId", "uploadType", "isUploadToServer"
        )
        val data = queryTableData(db, "record_classify", headers)
        writeCSV(zipOut, "record_classify.csv", headers, data)
    }

    /**
     * 导出 ai_friend 表
     */
    private suspend fun exportAIFriendTable(zipOut: ZipOutputStream, db: AppDatabase) {
        val headers = listOf(
            "aiFriendId", "userId", "addTimestamp", "imageData", "name", "voiceId",
            "userRelationshipType", "personalityDescription", "isLocked", "isDeleted",
            "cloudId", "uploadType", "isUploadToServer"
        )
        val data = queryTableData(db, "ai_friend", headers)
        writeCSV(zipOut, "ai_friend.csv", headers, data)
    }

    /**
     * 导出 user_friend 表
     */
    private suspend fun exportUserFriendTable(zipOut: ZipOutputStream, db: AppDatabase) {
        val headers = listOf(
            "userFriendId", "userId", "addTimestamp", "imageData", "name", "alias",
            "userRelationshipType", "personalityDescription", "isDeleted",
            "cloudId", "uploadType", "isUploadToServer"
        )
        val data = queryTableData(db, "user_friend", headers)
        writeCSV(zipOut, "user_friend.csv", headers, data)
    }

    /**
     * 导出 user 表
     */
    private suspend fun exportUserTable(zipOut: ZipOutputStream, db: AppDatabase) {
        val headers = listOf("id", "name", "gender", "describe", "phone")
        val data = queryTableData(db, "user", headers)
        writeCSV(zipOut, "user.csv", headers, data)
    }

    /**
     * 导出 todo 表
     */
    private suspend fun exportTodoTable(zipOut: ZipOutputStream, db: AppDatabase) {
        val headers = listOf(
            "todoId", "userId", "bulletId", "calendarEventId", "timestamp", "sort",
            "title", "reminderTime", "reminderText", "completionState", "completionTime",
            "cloudId", "uploadType", "isUploadToServer", "isFinishSourceIdChange"
        )
        val data = queryTableData(db, "todo", headers)
        writeCSV(zipOut, "todo.csv", headers, data)
    }


    /**
     * 导出 burial_point_user 表
     */
    private suspend fun exportBurialPointUserTable(zipOut: ZipOutputStream, db: BurialPointDatabase) {
        val headers = listOf(
            "userId", "phoneNumber", "email", "userName", "nickname", "gender",
            "isVip", "vipSubscriptionPlan", "registrationTime",
            "countryCode", "countryShortName", "city", "ip", "invitationCode"
        )
        // This call goes through the BurialPointDatabase helper; the AppDatabase helper's
        // signature does not accept this database type.
        val data = queryBurialPointTableData(db, "burial_point_user", headers)
        writeCSV(zipOut, "burial_point_user.csv", headers, data)
    }

    /**
     * 导出 burial_point_event 表
     */
    private suspend fun exportBurialPointEventTable(zipOut: ZipOutputStream, db: BurialPointDatabase) {
        val headers = listOf(
            "eventId", "eventName", "eventDescription", "eventTime", "eventDuration",
            "eventPage", "eventType", "customAttributes", "customAttributesJson"
        )
        val data = queryBurialPointTableData(db, "burial_point_event", headers)
        writeCSV(zipOut, "burial_point_event.csv", headers, data)
    }

    /**
     * 统一的查询方法（供 BurialPointDatabase 使用）
     */
    private fun queryBurialPointTableData(
        db: BurialPointDatabase,
        tableName: String,
        headers: List<String>
    ): List<List<Any?>> {
        val sqliteDb = db.openHelper.readableDatabase
        // The query has no bind arguments, and the whole table is collected into memory before
        // writeCSV sees any of it.
        val cursor = sqliteDb.query("SELECT * FROM $tableName")
        return cursor.use {
            val data = mutableListOf<List<Any?>>()
            while (it.moveToNext()) {
                val row = mutableListOf<Any?>()
                headers.forEach { columnName ->
                    val columnIndex = it.getColumnIndex(columnName)
                    // getColumnIndex returns -1 for an absent column; adding null in that case
                    // keeps every row the same width as headers, so the CSV fields stay aligned.
                    if (columnIndex != -1) {
                        val type = it.getType(columnIndex)
                        // Values keep their SQLite storage type: INTEGER becomes Long, which means
                        // Room booleans come out as 0 or 1, and FLOAT becomes Double. Text and
                        // blob columns fall to the getString branch.
                        val value = when (type) {
                            Cursor.FIELD_TYPE_NULL -> null
                            Cursor.FIELD_TYPE_INTEGER -> it.getLong(columnIndex)
                            Cursor.FIELD_TYPE_FLOAT -> it.getDouble(columnIndex)
                            else -> it.getString(columnIndex)
                        }
                        row.add(value)
                    } else {
                        row.add(null)
                    }
                }
                data.add(row)
            }
            data
        }
    }

    /**
     * 统一的查询方法（供 AppDatabase 使用）
     */
    private fun queryTableData(
        db: AppDatabase,
        tableName: String,
        headers: List<String>
    ): List<List<Any?>> {
        // This helper is line for line the same as the burial point helper and differs only in the
        // database parameter type.
        val sqliteDb = db.openHelper.readableDatabase
        val cursor = sqliteDb.query("SELECT * FROM $tableName")
        return cursor.use {
            val data = mutableListOf<List<Any?>>()
            while (it.moveToNext()) {
                val row = mutableListOf<Any?>()
                headers.forEach { columnName ->
                    val columnIndex = it.getColumnIndex(columnName)
                    if (columnIndex != -1) {
                        val type = it.getType(columnIndex)
                        val value = when (type) {
                            Cursor.FIELD_TYPE_NULL -> null
                            Cursor.FIELD_TYPE_INTEGER -> it.getLong(columnIndex)
                            Cursor.FIELD_TYPE_FLOAT -> it.getDouble(columnIndex)
                            else -> it.getString(columnIndex)
                        }
                        row.add(value)
                    } else {
                        row.add(null)
                    }
                }
                data.add(row)
            }
            data
        }
    }

    /**
     * 写入 CSV 文件到 ZIP 中
     */
    private fun writeCSV(
        zipOut: ZipOutputStream,
        fileName: String,
        headers: List<String>,
        data: List<List<Any?>>
    ) {
        val entry = ZipEntry(fileName)
        zipOut.putNextEntry(entry)

        // The writer is flushed but never closed, because closing it would also close zipOut and
        // end the whole archive before the later tables.
        val writer = OutputStreamWriter(zipOut, Charsets.UTF_8)

        // A BOM is written at the start of every entry, including empty ones, so spreadsheet
        // programs read the text as UTF-8.
        writer.write("\uFEFF") // 添加 UTF-8 BOM
        
        // 写入表头
        if (headers.isNotEmpty()) {
            // Header names are written unquoted and are skipped entirely when the list is empty.
            writer.write(headers.joinToString(",") + "\n")
        }

        // 写入数据行
        data.forEach { row ->
            val line = row.joinToString(",") { value ->
                when (value) {
                    // Null becomes an empty field. Every String is quoted and its inner quotes are
                    // doubled, so say "hi" is written as "say ""hi""". Other values use toString,
                    // so a Double 3.0 stays 3.0.
                    null -> ""
                    is String -> "\"${value.replace("\"", "\"\"")}\""
                    else -> value.toString()
                }
            }
            // Rows end with a bare newline. A newline inside a String value stays within its
            // quotes, so CSV readers keep it in the same field.
            writer.write("$line\n")
        }

        // The flush pushes the encoder's buffered bytes into the current entry. Without it, the
        // end of this CSV would land in the next entry or be lost once closeEntry runs.
        writer.flush()
        // Closing the entry completes this file's ZIP record, so the next putNextEntry call can
        // start the following table.
        zipOut.closeEntry()
    }
}
