/*
 * Restores data from a ZIP of CSV files into AppDatabase and BurialPointDatabase.
 * importAllTablesFromCSV runs on the IO dispatcher and walks the archive entries in order. For
 * each CSV it decodes the text, rebuilds records whose quoted fields span several lines, and
 * splits them with parseCSVLine. It then picks a per-table importer from the file name; each
 * importer maps fields by position into an entity and inserts rows one at a time. The String
 * extensions turn blank or literal "null" cells into null, false or a default, and any exception
 * ends the whole import as Result.failure.
 */
package com.nortazo.moodlightnlp.domain.local.database

import android.content.Context
import android.util.Log

import com.nortazo.moodlightnlp.data.enetity.AIFriendEntity
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity
import com.nortazo.moodlightnlp.data.enetity.BulletMetaEntity
import com.nortazo.moodlightnlp.data.enetity.CrystalEntity
import com.nortazo.moodlightnlp.data.enetity.DayEntity
import com.nortazo.moodlightnlp.data.enetity.RecordClassifyEntity
import com.nortazo.moodlightnlp.data.enetity.TodoEntity
import com.nortazo.moodlightnlp.data.enetity.UserEntity
import com.nortazo.moodlightnlp.data.enetity.UserFriendEntity
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.BurialPointDatabase
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.entity.BurialPointEventEntity
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.entity.BurialPointUserEntity

import java.io.File
import java.util.Collections
import java.util.zip.ZipFile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds only a Context, used to obtain both databases, so one instance can run several imports one
 * after another.
 */
class DatabaseImporter(
    private val context: Context
) {
    /**
     * 导入进度
     */
    data class ImportProgress(
        val current: Int,
        val total: Int,
        val tableName: String
    )
    
    /**
     * 从ZIP文件导入所有表的CSV
     */
    suspend fun importAllTablesFromCSV(
        zipFile: File,
        onProgress: (ImportProgress) -> Unit
    ): Result<Unit> = withContext(Dispatchers.IO) {
        /**
         * Any exception from opening the ZIP, decoding a file or inserting a row lands in the
         * catch below. No transaction is opened here, so rows inserted before the failure are not
         * undone by this method.
         */
        try {
            // Both databases are obtained up front, even when the archive holds no matching table.
            val db = AppDatabase.getDatabase(context)
            val burialDb = BurialPointDatabase.getDatabase(context)
            
            // use closes the ZIP on both normal exit and exception.
            ZipFile(zipFile).use { zip ->
                val entries = Collections.list(zip.entries())
                // 总数为 ZIP 中的全部条目数
                val totalTables = entries.size
                // Counts only entries that pass the directory, extension and macOS filters, and is
                // bumped before the table is read.
                var current = 0
                
                // Tables are imported in archive order, and nothing here reorders them.
                entries.forEach { entry ->
                    // 跳过目录和非 CSV 文件
                    if (entry.isDirectory || !entry.name.endsWith(".csv")) return@forEach
                    // 提取文件名（去除路径），从ZIP entry的name字段获取文件名
                    val fileName = entry.name.substringAfterLast('/')
                    // The folder path is dropped, so "backup/bullet.csv" becomes "bullet". The
                    // extension test above is case-sensitive, so "bullet.CSV" is skipped. A name
                    // not matched in the when below is still read and then ignored.
                    val tableName = fileName.removeSuffix(".csv")
                    // 跳过 macOS 压缩包生成的隐藏文件（__MACOSX、._*）
                    if (entry.name.contains("__MACOSX") || fileName.startsWith("._")) {
                        // This check runs after the extension filter, so "__MACOSX/._bullet.csv"
                        // reaches it and is dropped here instead of being imported as a table.
                        Log.d("DatabaseImporter", "跳过系统文件: ${entry.name}")
                        return@forEach
                    }
                    // onProgress is called from inside withContext(Dispatchers.IO), so the
                    // callback runs on an IO thread, not on the main thread.
                    current++
                    onProgress(ImportProgress(current, totalTables, tableName))
                    
                    // 读取 CSV（包含表头）
                    val fileContent = zip.getInputStream(entry).bufferedReader(Charsets.UTF_8).use { reader ->
                        reader.mark(1)
                        // The reader already decodes UTF-8, so a byte-order mark shows up as the
                        // single char 0xFEFF. mark(1) lets exactly that one char be taken back. An
                        // empty file returns -1 here, is reset, and then yields a null header.
                        val first = reader.read()
                        if (first != 0xFEFF) { 
                            // 非BOM，重置
                            reader.reset()
                        }
                        // 读取表头
                        val headerLine = reader.readLine()
                        // The header is consumed so it never reaches the importers, which ignore
                        // header names and rely on column order.
                        Log.d("DatabaseImporter", "读取表 $tableName (路径: ${entry.name}) 的表头: ${headerLine?.take(100)}")
                        val headers = headerLine?.split(",")?.map { it.trim() } ?: emptyList()
                        val readData = mutableListOf<List<String>>()
                        // Counts physical lines, header included, so for a record spread over
                        // three lines the logged number is that of its last line.
                        var lineCount = 1 // 表头行
                        // A quoted field may span several physical lines, so lines are joined
                        // until the record no longer ends inside quotes.
                        val pending = StringBuilder()
                        // readLine-style splitting strips "\n", "\r\n" or "\r", so a line break
                        // inside a quoted field is rebuilt below as a single '\n', whatever the
                        // original terminator was.
                        reader.lineSequence().forEach { rawLine ->
                            lineCount++
                            if (pending.isNotEmpty()) pending.append('\n')
                            // pending holds the record built so far. Example: "1,\"a" then "b\",2"
                            // are joined into "1,\"a\nb\",2", which parses to ["1", "a\nb", "2"].
                            pending.append(rawLine)
                            val line = pending.toString()
                            // An open quote means the record continues, so parsing waits for the
                            // next physical line.
                            if (isInsideQuotes(line)) return@forEach
                            pending.clear()
                            // Blank lines between records are dropped. A blank line inside an open
                            // quoted field is never seen here, because the quote check above keeps
                            // it in pending.
                            if (line.isNotBlank()) {
                                val row = parseCSVLine(line)
                                readData.add(row)
                                // bullet 表前几行打印调试信息
                                if (lineCount <= 3 && tableName == "bullet") {
                                    Log.d("DatabaseImporter", "表 $tableName 第 $lineCount 行原始数据: ${line.take(100)}...")
                                    Log.d("DatabaseImporter", "解析后字段数: ${row.size}, 前5个字段: ${row.take(5)}")
                                }
                            }
                        }
                        // At end of file, text with a never-closed quote is still parsed.
                        // parseCSVLine then treats the rest as field content, so "1,\"abc" gives
                        // ["1", "abc"].
                        if (pending.isNotBlank()) {
                            readData.add(parseCSVLine(pending.toString()))
                        }
                        // Rows exclude the header; each row is a list of untrimmed field strings.
                        readData
                    }
                    
                    // The count covers data records, not physical lines.
                    Log.d("DatabaseImporter", "表 $tableName 共读取 ${fileContent.size} 行数据")
                    
                    // 根据表名导入数据（表头已跳过）
                    when (tableName) {
                        "user" -> importUserTable(db, fileContent)
                        "todo" -> importTodoTable(db, fileContent)
                        "day" -> importDayTable(db, fileContent)
                        "user_friend" -> importUserFriendTable(db, fileContent)
                        "ai_friend" -> importAIFriendTable(db, fileContent)
                        "crystal" -> importCrystalTable(db, fileContent)
                        "bullet" -> importBulletTable(db, fileContent)
                        "bullet_meta" -> importBulletMetaTable(db, fileContent)
                        "bullet_media" -> importBulletMediaTable(db, fileContent)
                        "record_classify" -> importRecordClassifyTable(db, fileContent)
                        "burial_point_user" -> importBurialPointUserTable(burialDb, fileContent)
                        "burial_point_event" -> importBurialPointEventTable(burialDb, fileContent)
                    }
                }
            }
            // Success only means no exception occurred; an archive whose names match no table also
            // ends here.
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * 解析CSV行（处理引号和逗号）
     */
    private fun parseCSVLine(line: String): List<String> {
        // A small state machine over the characters. sb collects the current field and inQuotes
        // tells whether a comma is literal.
        val tokens = mutableListOf<String>()
        val sb = StringBuilder()
        var inQuotes = false
        var i = 0
        
        while (i < line.length) {
            val ch = line[i]
            when {
                // A quote opens a quoted field only while the field buffer is empty. A quote later
                // in an unquoted field is kept as text, so ab"c stays ab"c.
                ch == '"' && sb.isEmpty() && !inQuotes -> inQuotes = true
                // Inside quotes, a doubled quote gives one literal quote, and the extra i++ skips
                // its partner. So "a""b" becomes a"b.
                ch == '"' && inQuotes && i + 1 < line.length && line[i + 1] == '"' -> {
                    sb.append('"')
                    i++
                }
                // A lone quote closes the field. Characters after it up to the next comma are
                // still appended, so "ab"c gives abc.
                ch == '"' && inQuotes -> inQuotes = false
                // Only commas outside quotes split fields; field text is not trimmed here.
                ch == ',' && !inQuotes -> {
                    tokens.add(sb.toString())
                    sb.clear()
                }
                else -> sb.append(ch)
            }
            i++
        }
        // The last field is always added, so an empty string gives [""] and "a," gives ["a", ""].
        tokens.add(sb.toString())
        return tokens
    }

    /**
     * Follows the same quote rules as parseCSVLine and tells whether the text ends inside a
     * quoted field.
     */
    private fun isInsideQuotes(text: String): Boolean {
        // Must stay in step with parseCSVLine. If the two disagree on quote state, the read loop
        // would join or split records differently from how they are then parsed.
        var inQuotes = false
        // Stands for parseCSVLine's sb.isEmpty(). The opening and closing quotes leave it
        // unchanged, just as they add nothing to sb.
        var fieldEmpty = true
        var i = 0
        while (i < text.length) {
            val ch = text[i]
            when {
                ch == '"' && fieldEmpty && !inQuotes -> inQuotes = true
                // An escaped quote counts as field content, matching the append in parseCSVLine.
                ch == '"' && inQuotes && i + 1 < text.length && text[i + 1] == '"' -> {
                    fieldEmpty = false
                    i++
                }
                ch == '"' && inQuotes -> inQuotes = false
                // A comma outside quotes starts a new, empty field, so the next quote may open
                // quoting.
                ch == ',' && !inQuotes -> fieldEmpty = true
                else -> fieldEmpty = false
            }
            i++
        }
        // True means the text ends inside a quoted field, so the caller needs more physical lines.
        return inQuotes
    }

    /**
     * Blank or "null" gives null. Otherwise Long parsing comes first, then a double that is
     * truncated: "12" gives 12, "12.0" gives 12, "1.9" gives 1, "1e3" gives 1000. Text that is not
     * a number gives null.
     */
    private fun String.toLongOrNullSafe(): Long? {
        val value = trim().takeIf { it.isNotEmpty() && it != "null" } ?: return null
        return value.toLongOrNull() ?: value.toDoubleOrNull()?.toLong()
    }

    /**
     * Unlike the Long helper there is no decimal fallback, so "3.5" yields the default; for
     * moodIndex, a blank cell yields 70.
     */
    private fun String.toIntOrDefaultSafe(default: Int = 0): Int {
        return trim().takeIf { it.isNotEmpty() && it != "null" }?.toIntOrNull() ?: default
    }

    /**
     * Blank, "null" or text that is not a number yields the default, 0.0 unless given.
     */
    private fun String.toDoubleOrDefaultSafe(default: Double = 0.0): Double {
        return trim().takeIf { it.isNotEmpty() && it != "null" }?.toDoubleOrNull() ?: default
    }

    /**
     * Only "1" or "true" in any letter case count as true; "yes", "0", blank and "null" all give
     * false.
     */
    private fun String.toBooleanSafe(): Boolean {
        val value = trim().takeIf { it.isNotEmpty() && it != "null" } ?: return false
        return value == "1" || value.equals("true", ignoreCase = true)
    }
    
    /**
     * Rows with fewer than 12 fields are dropped without logging, and fields past index 11 are
     * ignored. Plain text columns such as dateString keep empty strings and the literal "null"
     * unchanged.
     */
    private suspend fun importDayTable(db: AppDatabase, data: List<List<String>>) {
        data.forEach { row ->
            if (row.size >= 12) {
                // A missing dayID becomes 0L, while userId and pickedImageID stay nullable.
                val entity = DayEntity(
                    dayID = row[0].toLongOrNullSafe() ?: 0L,    // 0
                    userId = row[1].toLongOrNullSafe(),    // 1
                    dateString = row[2],    // 2
                    pickedImageID = row[3].toLongOrNullSafe(),    // 3
                    isMoodAutoDetected = row[4].toBooleanSafe(),    // 4
                    isUserUpdatedMood = row[5].toBooleanSafe(),    // 5
                    moodIndex = row[6].toIntOrDefaultSafe(70),    // 6
                    moodSorting = row[7],    // 7
                    selectedColor = row[8],    // 8
                    isDeleted = row[9].toBooleanSafe(),    // 9
                    uploadType = row[10],    // 10
                    isUploadToServer = row[11].toBooleanSafe()    // 11
                )
                // One insert call per row, each suspending on its own.
                db.dayDao().insert(entity)
            }
        }
    }
    
    /**
     * Differs from the other importers only in logging each inserted row and warning on rows with
     * fewer than 21 fields.
     */
    private suspend fun importBulletTable(db: AppDatabase, data: List<List<String>>) {
        android.util.Log.d("DatabaseImporter", "开始导入 bullet 表，共 ${data.size} 行")
        data.forEachIndexed { index, row ->
            // 字段数：0-20 共21个字段
            if (row.size >= 21) {
                // Parsed once so the same value goes into both the entity and the log lines.
                val bulletID = row[0].toLongOrNullSafe() ?: 0L
                val input = row[4]
                android.util.Log.d("DatabaseImporter", "导入第 $index 行: bulletID=$bulletID, input前20字符=${input.take(20)}")
                val entity = BulletEntity(
                    bulletID = bulletID,    // 0
                    userId = row[1].toLongOrNullSafe(),    // 1
                    dayID = row[2].toLongOrNullSafe() ?: 0L,    // 2
                    crystalBulletTitle = row[3],    // 3
                    input = input,    // 4
                    timestamp = row[5].toLongOrNullSafe() ?: 0L,    // 5
                    emotion = row[6],    // 6
                    emotionConfidence = row[7].toDoubleOrDefaultSafe(),    // 7
                    emotionEmoji = row[8],    // 8
                    eventEmoji = row[9],    // 9
                    eventText = row[10],    // 10
                    classifyId = row[11].toLongOrNullSafe() ?: 0L,    // 11
                    crystalIDIfExisted = row[12].toLongOrNullSafe(),    // 12
                    crystalCodeIfExisted = row[13].takeIf { it.isNotEmpty() && it != "null" },    // 13
                    todoListIDsIfExisted = row[14].takeIf { it.isNotEmpty() && it != "null" },    // 14
                    isMetaAttached = row[15].toBooleanSafe(),    // 15
                    isDeleted = row[16].toBooleanSafe(),    // 16
                    cloudId = row[17].toLongOrNullSafe(),    // 17
                    uploadType = row[18],    // 18
                    isUploadToServer = row[19].toBooleanSafe(),    // 19
                    isFinishImageAttachChange = row[20].toBooleanSafe()    // 20
                )
                // Whatever the DAO insert returns is only logged; nothing here checks it.
                val result = db.bulletDao().insert(entity)
                android.util.Log.d("DatabaseImporter", "插入结果: bulletID=$bulletID, resultId=$result")
            } else {
                android.util.Log.w("DatabaseImporter", "第 $index 行字段数不足: ${row.size} < 21")
            }
        }
        android.util.Log.d("DatabaseImporter", "bullet 表导入完成")
    }
    
    /**
     * Needs at least 9 fields. webUrl is the only column turned into null for empty or "null"; the
     * two file paths are kept as text.
     */
    private suspend fun importBulletMediaTable(db: AppDatabase, data: List<List<String>>) {
        data.forEach { row ->
            if (row.size >= 9) {
                val entity = BulletMediaEntity(
                    id = row[0].toLongOrNullSafe() ?: 0L,    // 0
                    userId = row[1].toLongOrNullSafe(),    // 1
                    bulletID = row[2].toLongOrNullSafe() ?: 0L,    // 2
                    originalMediaFilePath = row[3],    // 3
                    thumbImageFilePath = row[4],    // 4
                    webUrl = row[5].takeIf { it.isNotEmpty() && it != "null" },    // 5
                    mediaType = row[6],    // 6
                    imageType = row[7],    // 7
                    videoType = row[8]    // 8
                )
                db.bulletMediaDao().insert(entity)
            }
        }
    }
    
    /**
     * Needs 6 fields. recordingData is stored as raw text, and recordingLength falls back to 0.
     */
    private suspend fun importBulletMetaTable(db: AppDatabase, data: List<List<String>>) {
        data.forEach { row ->
            if (row.size >= 6) {
                val entity = BulletMetaEntity(
                    id = row[0].toLongOrNullSafe() ?: 0L,    // 0
                    userId = row[1].toLongOrNullSafe(),    // 1
                    bulletId = row[2].toLongOrNullSafe() ?: 0L,    // 2
                    isRecordingAdded = row[3].toBooleanSafe(),    // 3
                    recordingData = row[4],    // 4
                    recordingLength = row[5].toIntOrDefaultSafe()    // 5
                )
                db.bulletMetaDao().insert(entity)
            }
        }
    }
    
    /**
     * Needs 19 fields. crystalVoiceData and crystalCode become null when empty or "null", and
     * aiFriendRelationID defaults to 0L instead of null.
     */
    private suspend fun importCrystalTable(db: AppDatabase, data: List<List<String>>) {
        data.forEach { row ->
            if (row.size >= 19) {
                val entity = CrystalEntity(
                    crystalID = row[0].toLongOrNullSafe() ?: 0L,    // 0
                    userId = row[1].toLongOrNullSafe(),    // 1
                    aiFriendRelationID = row[2].toLongOrNullSafe() ?: 0L,    // 2
                    isBulletRelated = row[3].toBooleanSafe(),    // 3
                    bulletID = row[4].toLongOrNullSafe(),    // 4
                    timestamp = row[5].toLongOrNullSafe() ?: 0L,    // 5
                    aiName = row[6],    // 6
                    prompt = row[7],    // 7
                    chatHistory = row[8],    // 8
                    crystalVoiceData = row[9].takeIf { it.isNotEmpty() && it != "null" },    // 9
                    chatRound = row[10].toIntOrDefaultSafe(),    // 10
                    response = row[11],    // 11
                    isCrystalVoiceAttached = row[12].toBooleanSafe(),    // 12
                    isWeekly = row[13].toBooleanSafe(),    // 13
                    cloudId = row[14].toLongOrNullSafe(),    // 14
                    crystalCode = row[15].takeIf { it.isNotEmpty() && it != "null" },    // 15
                    isDeleted = row[16].toBooleanSafe(),    // 16
                    uploadType = row[17],    // 17
                    isUploadToServer = row[18].toBooleanSafe()    // 18
                )
                db.crystalDao().insert(entity)
            }
        }
    }
    
    /**
     * Needs 10 fields. emoji, content and contentEn are stored exactly as parsed.
     */
    private suspend fun importRecordClassifyTable(db: AppDatabase, data: List<List<String>>) {
        data.forEach { row ->
            if (row.size >= 10) {
                val entity = RecordClassifyEntity(
                    id = row[0].toLongOrNullSafe() ?: 0L,    // 0
                    userId = row[1].toLongOrNullSafe(),    // 1
                    emoji = row[2],    // 2
                    content = row[3],    // 3
                    contentEn = row[4],    // 4
                    isLocked = row[5].toBooleanSafe(),    // 5
                    isDeleted = row[6].toBooleanSafe(),    // 6
                    cloudId = row[7].toLongOrNullSafe(),    // 7
                    uploadType = row[8],    // 8
                    isUploadToServer = row[9].toBooleanSafe()    // 9
                )
                db.recordClassifyDao().insert(entity)
            }
        }
    }
    
    /**
     * Needs 13 fields. addTimestamp defaults to 0L, while cloudId stays null when blank.
     */
    private suspend fun importAIFriendTable(db: AppDatabase, data: List<List<String>>) {
        data.forEach { row ->
            if (row.size >= 13) {
                val entity = AIFriendEntity(
                    aiFriendId = row[0].toLongOrNullSafe() ?: 0L,    // 0
                    userId = row[1].toLongOrNullSafe(),    // 1
                    addTimestamp = row[2].toLongOrNullSafe() ?: 0L,    // 2
                    imageData = row[3],    // 3
                    name = row[4],    // 4
                    voiceId = row[5],    // 5
                    userRelationshipType = row[6],    // 6
                    personalityDescription = row[7],    // 7
                    isLocked = row[8].toBooleanSafe(),    // 8
                    isDeleted = row[9].toBooleanSafe(),    // 9
                    cloudId = row[10].toLongOrNullSafe(),    // 10
                    uploadType = row[11],    // 11
                    isUploadToServer = row[12].toBooleanSafe()    // 12
                )
                db.aiFriendDao().insert(entity)
            }
        }
    }
    
    /**
     * Needs 12 fields. Same layout as the AI friend table, except that alias replaces voiceId and
     * there is no isLocked column.
     */
    private suspend fun importUserFriendTable(db: AppDatabase, data: List<List<String>>) {
        data.forEach { row ->
            if (row.size >= 12) {
                val entity = UserFriendEntity(
                    userFriendId = row[0].toLongOrNullSafe() ?: 0L,    // 0
                    userId = row[1].toLongOrNullSafe(),    // 1
                    addTimestamp = row[2].toLongOrNullSafe() ?: 0L,    // 2
                    imageData = row[3],    // 3
                    name = row[4],    // 4
                    alias = row[5],    // 5
                    userRelationshipType = row[6],    // 6
                    personalityDescription = row[7],    // 7
                    isDeleted = row[8].toBooleanSafe(),    // 8
                    cloudId = row[9].toLongOrNullSafe(),    // 9
                    uploadType = row[10],    // 10
                    isUploadToServer = row[11].toBooleanSafe()    // 11
                )
                db.userFriendDao().insert(entity)
            }
        }
    }
    
    /**
     * Needs 5 fields. This table has no userId column; the phone number is kept as text.
     */
    private suspend fun importUserTable(db: AppDatabase, data: List<List<String>>) {
        data.forEach { row ->
            if (row.size >= 5) {
                val entity = UserEntity(
                    id = row[0].toLongOrNullSafe() ?: 0L,    // 0
                    name = row[1],    // 1
                    gender = row[2],    // 2
                    describe = row[3],    // 3
                    phone = row[4]    // 4
                )
                db.userDao().insert(entity)
            }
        }
    }
    
    /**
     * Needs 15 fields. reminderTime and completionTime are stored as raw text, and completionState
     * and sort fall back to 0.
     */
    private suspend fun importTodoTable(db: AppDatabase, data: List<List<String>>) {
        data.forEach { row ->
            if (row.size >= 15) {
                val entity = TodoEntity(
                    todoId = row[0].toLongOrNullSafe() ?: 0L,    // 0
                    userId = row[1].toLongOrNullSafe(),    // 1
                    bulletId = row[2].toLongOrNullSafe(),    // 2
                    calendarEventId = row[3].toLongOrNullSafe(),    // 3
                    timestamp = row[4].toLongOrNullSafe() ?: 0L,    // 4
                    sort = row[5].toIntOrDefaultSafe(),    // 5
                    title = row[6],    // 6
                    reminderTime = row[7],    // 7
                    reminderText = row[8],    // 8
                    completionState = row[9].toIntOrDefaultSafe(),    // 9
                    completionTime = row[10],    // 10
                    cloudId = row[11].toLongOrNullSafe(),    // 11
                    uploadType = row[12],    // 12
                    isUploadToServer = row[13].toBooleanSafe(),    // 13
                    isFinishSourceIdChange = row[14].toBooleanSafe()    // 14
                )
                db.todoDao().insert(entity)
            }
        }
    }

    /**
     * Writes to BurialPointDatabase. The constructor takes positional arguments, so CSV column
     * order must match its parameter order; only field 6 is converted, to a Boolean.
     */
    private suspend fun importBurialPointUserTable(db: BurialPointDatabase, data: List<List<String>>) {
        data.forEach { row ->
            if (row.size >= 14) {
                val entity = BurialPointUserEntity(
                    row[0],                    // 0
                    row[1],                    // 1
                    row[2],                    // 2
                    row[3],                    // 3
                    row[4],                    // 4
                    row[5],                    // 5
                    row[6].toBooleanSafe(),    // 6
                    row[7],                    // 7
                    row[8],                    // 8
                    row[9],                    // 9
                    row[10],                   // 10
                    row[11],                   // 11
                    row[12],                   // 12
                    row[13]                    // 13
                )
                db.burialPointUserDao().insert(entity)
            }
        }
    }

    /**
     * Needs 9 fields. Every column, eventTime and eventDuration included, is stored as the raw
     * parsed string.
     */
    private suspend fun importBurialPointEventTable(db: BurialPointDatabase, data: List<List<String>>) {
        data.forEach { row ->
            if (row.size >= 9) {
                val entity = BurialPointEventEntity(
                    eventId = row[0],                 // 0
                    eventName = row[1],                        // 1
                    eventDescription = row[2],                     // 2
                    eventTime = row[3],                     // 3
                    eventDuration = row[4],                     // 4
                    eventPage = row[5],                   // 5
                    eventType = row[6],                    // 6
                    customAttributes = row[7],        // 7
                    customAttributesJson = row[8]        // 8
                )
                db.burialPointEventDao().insert(entity)
            }
        }
    }
}
