/*
 * Stores and reads `day` rows in SQLite through Room, converting between table rows and DayEntity
 * objects. Three statement adapters for insert, delete and full-row update are built once in the
 * constructor. The suspend methods reuse them inside `performSuspending`, which runs writes in a
 * transaction and reads as read-only without one. The query methods each prepare their own SQL,
 * bind parameters by 1-based position, and map result columns by name into the 13-argument
 * DayEntity constructor. No call order is required beyond constructing the class with an open
 * RoomDatabase; the only state shared across calls is the database and the three adapters.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.nortazo.moodlightnlp.data.enetity.DayEntity
import kotlin.reflect.KClass

/**
 * Implements DayDao against one RoomDatabase. Every method goes through that database's connection
 * handling, so a caller never touches a connection or statement directly.
 */
@Suppress("UNCHECKED_CAST")
public class DayDao_Impl(
    __db: RoomDatabase,
) : DayDao {
    /**
     * Database used by every method, passed to `performSuspending` to get a connection. It is set
     * once in `init` and never replaced.
     */
    private val __db: RoomDatabase

    /**
     * Insert adapter built once and reused by `insert`. Its SQL and its `bind` must list the same
     * 13 columns in the same order.
     */
    private val __insertAdapterOfDayEntity: EntityInsertAdapter<DayEntity>

    /**
     * Delete adapter that matches rows only on `dayID`; every other field of the entity passed in
     * is ignored.
     */
    private val __deleteAdapterOfDayEntity: EntityDeleteOrUpdateAdapter<DayEntity>

    /**
     * Update adapter that rewrites all 13 columns of the row whose `dayID` equals the entity's
     * `dayID`.
     */
    private val __updateAdapterOfDayEntity: EntityDeleteOrUpdateAdapter<DayEntity>

    init {
        // The field and the constructor parameter share a name, so `this.` is what makes the
        // parameter get stored in the field.
        this.__db = __db
        this.__insertAdapterOfDayEntity = object : EntityInsertAdapter<DayEntity>() {
            // `nullif(?, 0)` sends a `dayID` of 0 as NULL, so an entity built with id 0 lets the
            // database choose the key, assuming the column is an auto-assigned key. Any other
            // value, such as 42, is stored as given. `OR IGNORE` makes a row that breaks a
            // constraint be skipped without throwing.
            protected override fun createQuery(): String = "INSERT OR IGNORE INTO `day` (`dayID`,`userId`,`dateString`,`pickedImageID`,`isMoodAutoDetected`,`isUserUpdatedMood`,`moodIndex`,`moodSorting`,`selectedColor`,`isDeleted`,`uploadType`,`isUploadToServer`,`dayCandidateReservedSummary`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

            // Placeholders are 1-based and follow the column list in `createQuery`. Moving a
            // column in one place but not the other would write values into the wrong columns.
            protected override fun bind(statement: SQLiteStatement, entity: DayEntity) {
                // Binds the raw id. The `nullif` in the SQL, not this line, turns 0 into NULL.
                statement.bindLong(1, entity.dayID)
                val _tmpUserId: Long? = entity.userId
                // Nullable values need an explicit `bindNull`, because `bindLong` takes a non-null
                // Long.
                if (_tmpUserId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmpUserId)
                }
                statement.bindText(3, entity.dateString)
                val _tmpPickedImage: Long? = entity.pickedImageID
                if (_tmpPickedImage == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmpPickedImage)
                }
                // SQLite has no boolean type, so each flag is stored as an integer, for example
                // true → 1 and false → 0. The readers below turn any non-zero value back into
                // true.
                val _tmp: Int = if (entity.isMoodAutoDetected) 1 else 0
                statement.bindLong(5, _tmp.toLong())
                val _tmp_1: Int = if (entity.isUserUpdatedMood) 1 else 0
                statement.bindLong(6, _tmp_1.toLong())
                statement.bindLong(7, entity.moodIndex.toLong())
                // `moodSorting`, `selectedColor` and `uploadType` are non-null Strings and are
                // bound directly. Only `dateString` and these three text columns skip the null
                // check.
                statement.bindText(8, entity.moodSorting)
                statement.bindText(9, entity.selectedColor)
                val _tmp_2: Int = if (entity.isDeleted) 1 else 0
                statement.bindLong(10, _tmp_2.toLong())
                statement.bindText(11, entity.uploadType)
                val _tmp_3: Int = if (entity.isUploadToServer) 1 else 0
                statement.bindLong(12, _tmp_3.toLong())
                // Only `userId`, `pickedImageID` and this summary may be NULL in a written row.
                // The readers use `isNull` checks for exactly these three columns.
                val _tmpDayCandidateReservedSummary: String? = entity.dayCandidateReservedSummary
                if (_tmpDayCandidateReservedSummary == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, _tmpDayCandidateReservedSummary)
                }
            }
        }
        // Deletes by primary-key match only. If no row has that `dayID`, nothing is removed and no
        // error is raised.
        this.__deleteAdapterOfDayEntity = object : EntityDeleteOrUpdateAdapter<DayEntity>() {
            protected override fun createQuery(): String = "DELETE FROM `day` WHERE `dayID` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: DayEntity) {
                // The single placeholder is the `WHERE dayID = ?` value.
                statement.bindLong(1, entity.dayID)
            }
        }
        // Writes every column back from the entity, so any field left stale in the object
        // overwrites the stored value.
        this.__updateAdapterOfDayEntity = object : EntityDeleteOrUpdateAdapter<DayEntity>() {
            // `OR ABORT` makes a constraint violation cancel this statement and raise an error,
            // unlike the insert's `OR IGNORE`. The 14th placeholder is the `WHERE` key.
            protected override fun createQuery(): String = "UPDATE OR ABORT `day` SET `dayID` = ?,`userId` = ?,`dateString` = ?,`pickedImageID` = ?,`isMoodAutoDetected` = ?,`isUserUpdatedMood` = ?,`moodIndex` = ?,`moodSorting` = ?,`selectedColor` = ?,`isDeleted` = ?,`uploadType` = ?,`isUploadToServer` = ?,`dayCandidateReservedSummary` = ? WHERE `dayID` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: DayEntity) {
                // Placeholders 1 to 13 repeat the insert's binding order exactly; only the 14th,
                // bound at the end, is new.
                statement.bindLong(1, entity.dayID)
                val _tmpUserId: Long? = entity.userId
                if (_tmpUserId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmpUserId)
                }
                statement.bindText(3, entity.dateString)
                val _tmpPickedImage: Long? = entity.pickedImageID
                if (_tmpPickedImage == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmpPickedImage)
                }
                val _tmp: Int = if (entity.isMoodAutoDetected) 1 else 0
                statement.bindLong(5, _tmp.toLong())
                val _tmp_1: Int = if (entity.isUserUpdatedMood) 1 else 0
                statement.bindLong(6, _tmp_1.toLong())
                statement.bindLong(7, entity.moodIndex.toLong())
                statement.bindText(8, entity.moodSorting)
                statement.bindText(9, entity.selectedColor)
                val _tmp_2: Int = if (entity.isDeleted) 1 else 0
                statement.bindLong(10, _tmp_2.toLong())
                statement.bindText(11, entity.uploadType)
                val _tmp_3: Int = if (entity.isUploadToServer) 1 else 0
                statement.bindLong(12, _tmp_3.toLong())
                val _tmpDayCandidateReservedSummary: String? = entity.dayCandidateReservedSummary
                if (_tmpDayCandidateReservedSummary == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, _tmpDayCandidateReservedSummary)
                }
                // The same `dayID` is bound as both the new value (1) and the match key (14), so
                // the key itself never changes. A `dayID` with no matching row updates zero rows
                // without failing.
                statement.bindLong(14, entity.dayID)
            }
        }
    }

    /**
     * Returns the key of the inserted row. When `OR IGNORE` skips the row, Room's
     * `insertAndReturnId` reports -1 instead of a key.
     */
    public override suspend fun insert(day: DayEntity): Long {
        // Arguments are (database, read-only = false, in-transaction = true), so the write runs in
        // a transaction on a writable connection.
        return performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfDayEntity.insertAndReturnId(_connection, day)
        }
    }

    /**
     * Runs the delete in a write transaction. The affected-row count from `handle` is discarded,
     * so the caller cannot tell whether a row matched.
     */
    public override suspend fun delete(day: DayEntity) {
        performSuspending(__db, false, true) { _connection ->
            __deleteAdapterOfDayEntity.handle(_connection, day)
        }
    }

    /**
     * Runs the full-row update in a write transaction. As with `delete`, the number of matched
     * rows is not returned.
     */
    public override suspend fun update(day: DayEntity) {
        performSuspending(__db, false, true) { _connection ->
            __updateAdapterOfDayEntity.handle(_connection, day)
        }
    }

    /**
     * Returns the first row whose `userId` and `dateString` both match, or null when none does.
     * Rows with `isDeleted` set are included here, unlike in `loadDayList`.
     */
    public override suspend fun loadDayByDateString(userId: Long?, date: String): DayEntity? {
        val _sql: String = "SELECT * FROM day WHERE userId = ? AND dateString = ?"
        // Arguments are (database, read-only = true, in-transaction = false), the pattern every
        // read method here uses.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Binding NULL makes `userId = ?` evaluate to NULL in SQL, which never counts as a
                // match. A null `userId` therefore finds no rows; rows without a user are
                // reachable only through `loadDayWithoutUserList`.
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, userId)
                }
                _argIndex = 2
                // Parameter 2 is the exact date text. Matching is by string equality, so the
                // caller's format must equal the stored format character for character.
                _stmt.bindText(_argIndex, date)
                // Columns are looked up by name rather than position, so `SELECT *` keeps working
                // if the table's column order changes. A missing column throws before any row is
                // read.
                val _columnIndexOfDay: Int = getColumnIndexOrThrow(_stmt, "dayID")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "dateString")
                val _columnIndexOfPickedImage: Int = getColumnIndexOrThrow(_stmt, "pickedImageID")
                val _columnIndexOfIsAutoGenMood: Int = getColumnIndexOrThrow(_stmt, "isMoodAutoDetected")
                val _columnIndexOfIsUserUpdateMood: Int = getColumnIndexOrThrow(_stmt, "isUserUpdatedMood")
                val _columnIndexOfMoodIndex: Int = getColumnIndexOrThrow(_stmt, "moodIndex")
                val _columnIndexOfMoodSorting: Int = getColumnIndexOrThrow(_stmt, "moodSorting")
                val _columnIndexOfSelectedColor: Int = getColumnIndexOrThrow(_stmt, "selectedColor")
                val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
                val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
                val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
                val _columnIndexOfDayCandidateReservedSummary: Int = getColumnIndexOrThrow(_stmt, "dayCandidateReservedSummary")
                // `step()` is called at most once, so if several rows match, only the first one
                // returned by SQLite is used and the rest are ignored.
                val _result: DayEntity?
                if (_stmt.step()) {
                    val _tmpDay: Long
                    _tmpDay = _stmt.getLong(_columnIndexOfDay)
                    val _tmpUserId: Long?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
                    }
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpPickedImage: Long?
                    if (_stmt.isNull(_columnIndexOfPickedImage)) {
                        _tmpPickedImage = null
                    } else {
                        _tmpPickedImage = _stmt.getLong(_columnIndexOfPickedImage)
                    }
                    val _tmpIsAutoGenMood: Boolean
                    val _tmp: Int
                    // The stored integer is narrowed to Int and compared with 0. For example, 1
                    // gives true, 0 gives false, and any other non-zero value in range also gives
                    // true.
                    _tmp = _stmt.getLong(_columnIndexOfIsAutoGenMood).toInt()
                    _tmpIsAutoGenMood = _tmp != 0
                    val _tmpIsUserUpdateMood: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsUserUpdateMood).toInt()
                    _tmpIsUserUpdateMood = _tmp_1 != 0
                    val _tmpMoodIndex: Int
                    // `toInt()` keeps only the low 32 bits of the stored 64-bit value, so
                    // `moodIndex` round-trips unchanged only within the Int range.
                    _tmpMoodIndex = _stmt.getLong(_columnIndexOfMoodIndex).toInt()
                    val _tmpMoodSorting: String
                    _tmpMoodSorting = _stmt.getText(_columnIndexOfMoodSorting)
                    val _tmpSelectedColor: String
                    _tmpSelectedColor = _stmt.getText(_columnIndexOfSelectedColor)
                    val _tmpDeleted: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfDeleted).toInt()
                    _tmpDeleted = _tmp_2 != 0
                    val _tmpUploadType: String
                    _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
                    val _tmpIsUploadToServer: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
                    _tmpIsUploadToServer = _tmp_3 != 0
                    val _tmpDayCandidateReservedSummary: String?
                    if (_stmt.isNull(_columnIndexOfDayCandidateReservedSummary)) {
                        _tmpDayCandidateReservedSummary = null
                    } else {
                        _tmpDayCandidateReservedSummary = _stmt.getText(_columnIndexOfDayCandidateReservedSummary)
                    }
                    // Arguments are passed by position and must match the order of DayEntity's
                    // constructor parameters, which is also the column order used by the write
                    // adapters.
                    _result = DayEntity(_tmpDay, _tmpUserId, _tmpDate, _tmpPickedImage, _tmpIsAutoGenMood, _tmpIsUserUpdateMood, _tmpMoodIndex, _tmpMoodSorting, _tmpSelectedColor, _tmpDeleted, _tmpUploadType, _tmpIsUploadToServer, _tmpDayCandidateReservedSummary)
                } else {
                    // No matching row leaves the result null rather than throwing.
                    _result = null
                }
                _result
            } finally {
                // The statement is closed in `finally`, so it is released even when binding, a
                // column lookup or a read throws.
                _stmt.close()
            }
        }
    }

    /**
     * Same lookup as `loadDayByDateString`, but matched on `dayID` instead of the date. Both
     * `userId` and `dayID` must match, so a correct id paired with a different or null user
     * returns null.
     */
    public override suspend fun loadDayById(userId: Long?, id: Long): DayEntity? {
        val _sql: String = "SELECT * FROM day WHERE userId = ? AND dayID = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, userId)
                }
                _argIndex = 2
                // The id is bound as an integer to match the numeric `dayID` column.
                _stmt.bindLong(_argIndex, id)
                val _columnIndexOfDay: Int = getColumnIndexOrThrow(_stmt, "dayID")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "dateString")
                val _columnIndexOfPickedImage: Int = getColumnIndexOrThrow(_stmt, "pickedImageID")
                val _columnIndexOfIsAutoGenMood: Int = getColumnIndexOrThrow(_stmt, "isMoodAutoDetected")
                val _columnIndexOfIsUserUpdateMood: Int = getColumnIndexOrThrow(_stmt, "isUserUpdatedMood")
                val _columnIndexOfMoodIndex: Int = getColumnIndexOrThrow(_stmt, "moodIndex")
                val _columnIndexOfMoodSorting: Int = getColumnIndexOrThrow(_stmt, "moodSorting")
                val _columnIndexOfSelectedColor: Int = getColumnIndexOrThrow(_stmt, "selectedColor")
                val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
                val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
                val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
                val _columnIndexOfDayCandidateReservedSummary: Int = getColumnIndexOrThrow(_stmt, "dayCandidateReservedSummary")
                val _result: DayEntity?
                if (_stmt.step()) {
                    val _tmpDay: Long
                    _tmpDay = _stmt.getLong(_columnIndexOfDay)
                    val _tmpUserId: Long?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
                    }
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpPickedImage: Long?
                    if (_stmt.isNull(_columnIndexOfPickedImage)) {
                        _tmpPickedImage = null
                    } else {
                        _tmpPickedImage = _stmt.getLong(_columnIndexOfPickedImage)
                    }
                    val _tmpIsAutoGenMood: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsAutoGenMood).toInt()
                    _tmpIsAutoGenMood = _tmp != 0
                    val _tmpIsUserUpdateMood: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsUserUpdateMood).toInt()
                    _tmpIsUserUpdateMood = _tmp_1 != 0
                    val _tmpMoodIndex: Int
                    _tmpMoodIndex = _stmt.getLong(_columnIndexOfMoodIndex).toInt()
                    val _tmpMoodSorting: String
                    _tmpMoodSorting = _stmt.getText(_columnIndexOfMoodSorting)
                    val _tmpSelectedColor: String
                    _tmpSelectedColor = _stmt.getText(_columnIndexOfSelectedColor)
                    val _tmpDeleted: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfDeleted).toInt()
                    _tmpDeleted = _tmp_2 != 0
                    val _tmpUploadType: String
                    _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
                    val _tmpIsUploadToServer: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
                    _tmpIsUploadToServer = _tmp_3 != 0
                    val _tmpDayCandidateReservedSummary: String?
                    if (_stmt.isNull(_columnIndexOfDayCandidateReservedSummary)) {
                        _tmpDayCandidateReservedSummary = null
                    } else {
                        _tmpDayCandidateReservedSummary = _stmt.getText(_columnIndexOfDayCandidateReservedSummary)
                    }
                    _result = DayEntity(_tmpDay, _tmpUserId, _tmpDate, _tmpPickedImage, _tmpIsAutoGenMood, _tmpIsUserUpdateMood, _tmpMoodIndex, _tmpMoodSorting, _tmpSelectedColor, _tmpDeleted, _tmpUploadType, _tmpIsUploadToServer, _tmpDayCandidateReservedSummary)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns every non-deleted row for one user, in whatever order SQLite yields them, since the
     * query has no ORDER BY. An empty list, never null, means no rows matched.
     */
    public override suspend fun loadDayList(userId: Long?): List<DayEntity> {
        // `isDeleted = 0` filters out rows whose flag was stored as 1 by the write adapters.
        val _sql: String = "SELECT * FROM day WHERE userId = ? AND isDeleted = 0"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // As in the single-row lookups, a null `userId` matches nothing, so this returns
                // an empty list.
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, userId)
                }
                val _columnIndexOfDay: Int = getColumnIndexOrThrow(_stmt, "dayID")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "dateString")
                val _columnIndexOfPickedImage: Int = getColumnIndexOrThrow(_stmt, "pickedImageID")
                val _columnIndexOfIsAutoGenMood: Int = getColumnIndexOrThrow(_stmt, "isMoodAutoDetected")
                val _columnIndexOfIsUserUpdateMood: Int = getColumnIndexOrThrow(_stmt, "isUserUpdatedMood")
                val _columnIndexOfMoodIndex: Int = getColumnIndexOrThrow(_stmt, "moodIndex")
                val _columnIndexOfMoodSorting: Int = getColumnIndexOrThrow(_stmt, "moodSorting")
                val _columnIndexOfSelectedColor: Int = getColumnIndexOrThrow(_stmt, "selectedColor")
                val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
                val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
                val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
                val _columnIndexOfDayCandidateReservedSummary: Int = getColumnIndexOrThrow(_stmt, "dayCandidateReservedSummary")
                // A new mutable list is filled one entity per `step()` until `step()` returns
                // false.
                val _result: MutableList<DayEntity> = mutableListOf<DayEntity>()
                // Each loop pass maps the current row through the same column-to-field steps used
                // by the single-row readers.
                while (_stmt.step()) {
                    val _item: DayEntity
                    val _tmpDay: Long
                    _tmpDay = _stmt.getLong(_columnIndexOfDay)
                    val _tmpUserId: Long?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
                    }
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpPickedImage: Long?
                    if (_stmt.isNull(_columnIndexOfPickedImage)) {
                        _tmpPickedImage = null
                    } else {
                        _tmpPickedImage = _stmt.getLong(_columnIndexOfPickedImage)
                    }
                    val _tmpIsAutoGenMood: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsAutoGenMood).toInt()
                    _tmpIsAutoGenMood = _tmp != 0
                    val _tmpIsUserUpdateMood: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsUserUpdateMood).toInt()
                    _tmpIsUserUpdateMood = _tmp_1 != 0
                    val _tmpMoodIndex: Int
                    _tmpMoodIndex = _stmt.getLong(_columnIndexOfMoodIndex).toInt()
                    val _tmpMoodSorting: String
                    _tmpMoodSorting = _stmt.getText(_columnIndexOfMoodSorting)
                    val _tmpSelectedColor: String
                    _tmpSelectedColor = _stmt.getText(_columnIndexOfSelectedColor)
                    val _tmpDeleted: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfDeleted).toInt()
                    _tmpDeleted = _tmp_2 != 0
                    val _tmpUploadType: String
                    _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
                    val _tmpIsUploadToServer: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
                    _tmpIsUploadToServer = _tmp_3 != 0
                    val _tmpDayCandidateReservedSummary: String?
                    if (_stmt.isNull(_columnIndexOfDayCandidateReservedSummary)) {
                        _tmpDayCandidateReservedSummary = null
                    } else {
                        _tmpDayCandidateReservedSummary = _stmt.getText(_columnIndexOfDayCandidateReservedSummary)
                    }
                    _item = DayEntity(_tmpDay, _tmpUserId, _tmpDate, _tmpPickedImage, _tmpIsAutoGenMood, _tmpIsUserUpdateMood, _tmpMoodIndex, _tmpMoodSorting, _tmpSelectedColor, _tmpDeleted, _tmpUploadType, _tmpIsUploadToServer, _tmpDayCandidateReservedSummary)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Counts the same rows `loadDayList` would return, without building any entities.
     */
    public override suspend fun loadDayCount(userId: Long?): Int {
        // `COUNT(*)` yields exactly one row even when nothing matches; in that case the value is
        // 0.
        val _sql: String = "SELECT COUNT(*) FROM day WHERE userId = ? AND isDeleted = 0"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, userId)
                }
                val _result: Int
                // Column 0 is the only column in the result, so it is read by position with no
                // name lookup.
                if (_stmt.step()) {
                    val _tmp: Int
                    // The 64-bit count is narrowed to Int.
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    // This fallback applies only if `step()` returns no row, which `COUNT(*)`
                    // itself does not do, so a count of 0 normally comes from the branch above.
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns every row that has no user, including rows with `isDeleted` set, since this query
     * does not filter on that flag.
     */
    public override suspend fun loadDayWithoutUserList(): List<DayEntity> {
        // `IS NULL` is needed here because `userId = NULL` would never match, as noted for the
        // other queries.
        val _sql: String = "SELECT * FROM day WHERE userId IS NULL"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfDay: Int = getColumnIndexOrThrow(_stmt, "dayID")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "dateString")
                val _columnIndexOfPickedImage: Int = getColumnIndexOrThrow(_stmt, "pickedImageID")
                val _columnIndexOfIsAutoGenMood: Int = getColumnIndexOrThrow(_stmt, "isMoodAutoDetected")
                val _columnIndexOfIsUserUpdateMood: Int = getColumnIndexOrThrow(_stmt, "isUserUpdatedMood")
                val _columnIndexOfMoodIndex: Int = getColumnIndexOrThrow(_stmt, "moodIndex")
                val _columnIndexOfMoodSorting: Int = getColumnIndexOrThrow(_stmt, "moodSorting")
                val _columnIndexOfSelectedColor: Int = getColumnIndexOrThrow(_stmt, "selectedColor")
                val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
                val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
                val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
                val _columnIndexOfDayCandidateReservedSummary: Int = getColumnIndexOrThrow(_stmt, "dayCandidateReservedSummary")
                val _result: MutableList<DayEntity> = mutableListOf<DayEntity>()
                while (_stmt.step()) {
                    val _item: DayEntity
                    val _tmpDay: Long
                    _tmpDay = _stmt.getLong(_columnIndexOfDay)
                    val _tmpUserId: Long?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
                    }
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpPickedImage: Long?
                    if (_stmt.isNull(_columnIndexOfPickedImage)) {
                        _tmpPickedImage = null
                    } else {
                        _tmpPickedImage = _stmt.getLong(_columnIndexOfPickedImage)
                    }
                    val _tmpIsAutoGenMood: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsAutoGenMood).toInt()
                    _tmpIsAutoGenMood = _tmp != 0
                    val _tmpIsUserUpdateMood: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsUserUpdateMood).toInt()
                    _tmpIsUserUpdateMood = _tmp_1 != 0
                    val _tmpMoodIndex: Int
                    _tmpMoodIndex = _stmt.getLong(_columnIndexOfMoodIndex).toInt()
                    val _tmpMoodSorting: String
                    _tmpMoodSorting = _stmt.getText(_columnIndexOfMoodSorting)
                    val _tmpSelectedColor: String
                    _tmpSelectedColor = _stmt.getText(_columnIndexOfSelectedColor)
                    val _tmpDeleted: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfDeleted).toInt()
                    _tmpDeleted = _tmp_2 != 0
                    val _tmpUploadType: String
                    _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
                    val _tmpIsUploadToServer: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
                    _tmpIsUploadToServer = _tmp_3 != 0
                    val _tmpDayCandidateReservedSummary: String?
                    if (_stmt.isNull(_columnIndexOfDayCandidateReservedSummary)) {
                        _tmpDayCandidateReservedSummary = null
                    } else {
                        _tmpDayCandidateReservedSummary = _stmt.getText(_columnIndexOfDayCandidateReservedSummary)
                    }
                    _item = DayEntity(_tmpDay, _tmpUserId, _tmpDate, _tmpPickedImage, _tmpIsAutoGenMood, _tmpIsUserUpdateMood, _tmpMoodIndex, _tmpMoodSorting, _tmpSelectedColor, _tmpDeleted, _tmpUploadType, _tmpIsUploadToServer, _tmpDayCandidateReservedSummary)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns a user's non-deleted rows whose `dateString` ends with the given text, counted from
     * the sixth character, and so matches across every year.
     */
    public override suspend fun loadDaysByMonthDay(userId: Long?, monthDay: String): List<DayEntity> {
        // SQLite `substr` is 1-based, so `substr(dateString, 6)` drops the first five characters.
        // For "abcdefgh" it yields "fgh". For a value shaped like YYYY-MM-DD it yields the MM-DD
        // part, which must equal `monthDay` exactly.
        val _sql: String = "SELECT * FROM day WHERE userId = ? AND isDeleted = 0 AND substr(dateString, 6) = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, userId)
                }
                _argIndex = 2
                // `monthDay` must carry the same separators and zero padding as the stored string,
                // because the comparison is plain text equality.
                _stmt.bindText(_argIndex, monthDay)
                val _columnIndexOfDay: Int = getColumnIndexOrThrow(_stmt, "dayID")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "dateString")
                val _columnIndexOfPickedImage: Int = getColumnIndexOrThrow(_stmt, "pickedImageID")
                val _columnIndexOfIsAutoGenMood: Int = getColumnIndexOrThrow(_stmt, "isMoodAutoDetected")
                val _columnIndexOfIsUserUpdateMood: Int = getColumnIndexOrThrow(_stmt, "isUserUpdatedMood")
                val _columnIndexOfMoodIndex: Int = getColumnIndexOrThrow(_stmt, "moodIndex")
                val _columnIndexOfMoodSorting: Int = getColumnIndexOrThrow(_stmt, "moodSorting")
                val _columnIndexOfSelectedColor: Int = getColumnIndexOrThrow(_stmt, "selectedColor")
                val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
                val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
                val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
                val _columnIndexOfDayCandidateReservedSummary: Int = getColumnIndexOrThrow(_stmt, "dayCandidateReservedSummary")
                val _result: MutableList<DayEntity> = mutableListOf<DayEntity>()
                while (_stmt.step()) {
                    val _item: DayEntity
                    val _tmpDay: Long
                    _tmpDay = _stmt.getLong(_columnIndexOfDay)
                    val _tmpUserId: Long?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
                    }
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpPickedImage: Long?
                    if (_stmt.isNull(_columnIndexOfPickedImage)) {
                        _tmpPickedImage = null
                    } else {
                        _tmpPickedImage = _stmt.getLong(_columnIndexOfPickedImage)
                    }
                    val _tmpIsAutoGenMood: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsAutoGenMood).toInt()
                    _tmpIsAutoGenMood = _tmp != 0
                    val _tmpIsUserUpdateMood: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsUserUpdateMood).toInt()
                    _tmpIsUserUpdateMood = _tmp_1 != 0
                    val _tmpMoodIndex: Int
                    _tmpMoodIndex = _stmt.getLong(_columnIndexOfMoodIndex).toInt()
                    val _tmpMoodSorting: String
                    _tmpMoodSorting = _stmt.getText(_columnIndexOfMoodSorting)
                    val _tmpSelectedColor: String
                    _tmpSelectedColor = _stmt.getText(_columnIndexOfSelectedColor)
                    val _tmpDeleted: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfDeleted).toInt()
                    _tmpDeleted = _tmp_2 != 0
                    val _tmpUploadType: String
                    _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
                    val _tmpIsUploadToServer: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
                    _tmpIsUploadToServer = _tmp_3 != 0
                    val _tmpDayCandidateReservedSummary: String?
                    if (_stmt.isNull(_columnIndexOfDayCandidateReservedSummary)) {
                        _tmpDayCandidateReservedSummary = null
                    } else {
                        _tmpDayCandidateReservedSummary = _stmt.getText(_columnIndexOfDayCandidateReservedSummary)
                    }
                    _item = DayEntity(_tmpDay, _tmpUserId, _tmpDate, _tmpPickedImage, _tmpIsAutoGenMood, _tmpIsUserUpdateMood, _tmpMoodIndex, _tmpMoodSorting, _tmpSelectedColor, _tmpDeleted, _tmpUploadType, _tmpIsUploadToServer, _tmpDayCandidateReservedSummary)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Sets the summary text on rows whose `dateString` equals the given value. The statement has
     * no `userId` or `isDeleted` condition, so it touches every matching row across all users and
     * deleted rows alike.
     */
    public override suspend fun updateDayCandidateReservedSummary(dateString: String, title: String) {
        // Parameter 1 is the new summary (`title`) and parameter 2 is the date key; the binding
        // order below follows this placeholder order.
        val _sql: String = "UPDATE day SET dayCandidateReservedSummary = ? WHERE dateString = ?"
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, title)
                _argIndex = 2
                _stmt.bindText(_argIndex, dateString)
                // A single `step()` runs the UPDATE. The number of changed rows is not read, so a
                // date with no rows passes silently.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Empties the whole `day` table for every user, including rows without a user and rows already
     * flagged deleted.
     */
    public override suspend fun deleteAllData() {
        // A DELETE with no WHERE clause removes all rows but keeps the table and its schema.
        val _sql: String = "DELETE FROM day"
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // One `step()` runs the statement inside the write transaction opened by
                // `performSuspending`.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Room uses this to learn which type converters the DAO depends on.
     */
    public companion object {
        /**
         * The list is empty because every column is read and written as a plain Long, Int, Boolean
         * or String directly, so no converter is needed.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
