package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.nortazo.moodlightnlp.data.enetity.TodoEntity
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION")
public class TodoDao_Impl(
  __db: RoomDatabase,
) : TodoDao {
  /**
   * Database that every method passes to performSuspending. Connections come from it per call and
   * are never kept between calls.
   */
  private val __db: RoomDatabase

  /**
   * Insert-or-replace adapter, used only by insert.
   */
  private val __insertAdapterOfTodoEntity: EntityInsertAdapter<TodoEntity>

  private val __deleteAdapterOfTodoEntity: EntityDeleteOrUpdateAdapter<TodoEntity>

  private val __updateAdapterOfTodoEntity: EntityDeleteOrUpdateAdapter<TodoEntity>
  /**
   * Builds the adapters before any method can run, so each one's SQL text and binding logic are
   * fixed for the life of the instance.
   */
  init {
    this.__db = __db
    // Binds the 15 fields positionally, so position N in bind must match the Nth column named in
    // the INSERT list. Moving a column in one place and not the other writes values into the wrong
    // columns without any error.
    this.__insertAdapterOfTodoEntity = object : EntityInsertAdapter<TodoEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `todo` (`todoId`,`userId`,`bulletId`,`calendarEventId`,`timestamp`,`sort`,`title`,`reminderTime`,`reminderText`,`completionState`,`completionTime`,`cloudId`,`uploadType`,`isUploadToServer`,`isFinishSourceIdChange`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // The entity's nullable Long fields (userId, bulletId, calendarEventId, cloudId) are bound
      // with bindNull when they are null and with bindLong otherwise. All other fields are
      // non-null and bound directly.
      protected override fun bind(statement: SQLiteStatement, entity: TodoEntity) {
        statement.bindLong(1, entity.todoId)
        val _tmpUserId: Long? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpUserId)
        }
        val _tmpBulletId: Long? = entity.bulletId
        if (_tmpBulletId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpBulletId)
        }
        val _tmpCalendarEventId: Long? = entity.calendarEventId
        if (_tmpCalendarEventId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpCalendarEventId)
        }
        // The timestamp Long is stored unchanged. This code gives it no unit or range.
        statement.bindLong(5, entity.timestamp)
        // sort and completionState are Ints widened to Long for binding, so every Int value
        // round-trips exactly.
        statement.bindLong(6, entity.sort.toLong())
        // Text fields are bound with bindText and are never null here, because the entity types
        // them as non-null String.
        statement.bindText(7, entity.title)
        statement.bindText(8, entity.reminderTime)
        statement.bindText(9, entity.reminderText)
        statement.bindLong(10, entity.completionState.toLong())
        statement.bindText(11, entity.completionTime)
        val _tmpCloudId: Long? = entity.cloudId
        if (_tmpCloudId == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpCloudId)
        }
        // uploadType is stored as raw text. No enum or converter is applied.
        statement.bindText(13, entity.uploadType)
        // Booleans are stored as integers: true becomes 1 and false becomes 0. The upload-state
        // queries below compare against exactly these two values.
        val _tmp: Int = if (entity.isUploadToServer) 1 else 0
        statement.bindLong(14, _tmp.toLong())
        // Same 1/0 encoding as isUploadToServer, which
        // loadTodoWithUploadAndWithoutFinishSourceIdChangeList relies on when it filters with `=
        // 0`.
        val _tmp_1: Int = if (entity.isFinishSourceIdChange) 1 else 0
        statement.bindLong(15, _tmp_1.toLong())
      }
    }
    this.__deleteAdapterOfTodoEntity = object : EntityDeleteOrUpdateAdapter<TodoEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `todo` WHERE `todoId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TodoEntity) {
        // The only parameter. Its index must stay 1 to match the single placeholder.
        statement.bindLong(1, entity.todoId)
      }
    }
    // Uses the same 15-field binding order as the insert adapter, plus a 16th parameter for the
    // WHERE key.
    this.__updateAdapterOfTodoEntity = object : EntityDeleteOrUpdateAdapter<TodoEntity>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `todo` SET `todoId` = ?,`userId` = ?,`bulletId` = ?,`calendarEventId` = ?,`timestamp` = ?,`sort` = ?,`title` = ?,`reminderTime` = ?,`reminderText` = ?,`completionState` = ?,`completionTime` = ?,`cloudId` = ?,`uploadType` = ?,`isUploadToServer` = ?,`isFinishSourceIdChange` = ? WHERE `todoId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TodoEntity) {
        // SET value for the key, equal to the WHERE value bound at position 16.
        statement.bindLong(1, entity.todoId)
        val _tmpUserId: Long? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpUserId)
        }
        val _tmpBulletId: Long? = entity.bulletId
        if (_tmpBulletId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpBulletId)
        }
        val _tmpCalendarEventId: Long? = entity.calendarEventId
        if (_tmpCalendarEventId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpCalendarEventId)
        }
        // Positions 5 to 15 mirror the insert adapter exactly. Any new column must be added to
        // both adapters and to the SET list.
        statement.bindLong(5, entity.timestamp)
        statement.bindLong(6, entity.sort.toLong())
        statement.bindText(7, entity.title)
        statement.bindText(8, entity.reminderTime)
        statement.bindText(9, entity.reminderText)
        statement.bindLong(10, entity.completionState.toLong())
        statement.bindText(11, entity.completionTime)
        val _tmpCloudId: Long? = entity.cloudId
        if (_tmpCloudId == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpCloudId)
        }
        statement.bindText(13, entity.uploadType)
        val _tmp: Int = if (entity.isUploadToServer) 1 else 0
        statement.bindLong(14, _tmp.toLong())
        val _tmp_1: Int = if (entity.isFinishSourceIdChange) 1 else 0
        statement.bindLong(15, _tmp_1.toLong())
        // WHERE key. It must be the last binding, because it belongs to the 16th placeholder,
        // after the SET list.
        statement.bindLong(16, entity.todoId)
      }
    }
  }

  public override suspend fun insert(todo: TodoEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfTodoEntity.insertAndReturnId(_connection, todo)
    _result
  }

  /**
   * Write path: a non-read-only connection in a transaction. The count of deleted rows is
   * discarded, so the caller cannot tell whether anything was removed.
   */
  public override suspend fun delete(todo: TodoEntity) {
    // The transaction makes the delete atomic with respect to other Room writes on this database.
    performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfTodoEntity.handle(_connection, todo)
    }
  }

  /**
   * Same transaction setup as delete. A missing row is not reported, because the count from handle
   * is dropped.
   */
  public override suspend fun update(todo: TodoEntity) {
    // handle binds and executes the UPDATE for this single entity.
    performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfTodoEntity.handle(_connection, todo)
    }
  }

  public override suspend fun loadTodoById(userId: Long?, id: Long): TodoEntity? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM todo WHERE userId = ? AND todoId = ?"
    // The statement must be closed whatever happens below, which is why all of the following work
    // sits inside try/finally.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Parameter 1 is the user filter. Null takes the bindNull branch, which then matches
      // nothing, as noted above.
      if (userId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, userId)
      }
      _argIndex = 2
      _stmt.bindLong(_argIndex, id)
      // Columns are found by name in the SELECT * result, so column order in the table does not
      // matter. A missing column makes getColumnIndexOrThrow throw before any row is read.
      val _columnIndexOfTodoId: Int = getColumnIndexOrThrow(_stmt, "todoId")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfBulletId: Int = getColumnIndexOrThrow(_stmt, "bulletId")
      val _columnIndexOfCalendarEventId: Int = getColumnIndexOrThrow(_stmt, "calendarEventId")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfReminderTime: Int = getColumnIndexOrThrow(_stmt, "reminderTime")
      val _columnIndexOfReminderText: Int = getColumnIndexOrThrow(_stmt, "reminderText")
      val _columnIndexOfCompletionState: Int = getColumnIndexOrThrow(_stmt, "completionState")
      val _columnIndexOfCompletionTime: Int = getColumnIndexOrThrow(_stmt, "completionTime")
      val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
      val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
      val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
      val _columnIndexOfIsFinishSourceIdChange: Int = getColumnIndexOrThrow(_stmt, "isFinishSourceIdChange")
      val _result: TodoEntity?
      if (_stmt.step()) {
        val _tmpTodoId: Long
        _tmpTodoId = _stmt.getLong(_columnIndexOfTodoId)
        val _tmpUserId_1: Long?
        if (_stmt.isNull(_columnIndexOfUserId)) {
          _tmpUserId_1 = null
        } else {
          _tmpUserId_1 = _stmt.getLong(_columnIndexOfUserId)
        }
        val _tmpBulletId: Long?
        if (_stmt.isNull(_columnIndexOfBulletId)) {
          _tmpBulletId = null
        } else {
          _tmpBulletId = _stmt.getLong(_columnIndexOfBulletId)
        }
        val _tmpCalendarEventId: Long?
        if (_stmt.isNull(_columnIndexOfCalendarEventId)) {
          _tmpCalendarEventId = null
        } else {
          _tmpCalendarEventId = _stmt.getLong(_columnIndexOfCalendarEventId)
        }
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpSort: Int
        // Stored as a 64-bit value but narrowed to Int with toInt(), which keeps the low 32 bits.
        // A stored 4294967297 (2^32 + 1) would read back as 1. Values written by the adapters are
        // always Int, so they round-trip unchanged.
        _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
        val _tmpTitle: String
        // Non-null String fields are read with getText without an isNull check, matching the
        // non-null binding on the write side.
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpReminderTime: String
        _tmpReminderTime = _stmt.getText(_columnIndexOfReminderTime)
        val _tmpReminderText: String
        _tmpReminderText = _stmt.getText(_columnIndexOfReminderText)
        val _tmpCompletionState: Int
        // Narrowed from Long to Int in the same way as sort.
        _tmpCompletionState = _stmt.getLong(_columnIndexOfCompletionState).toInt()
        val _tmpCompletionTime: String
        _tmpCompletionTime = _stmt.getText(_columnIndexOfCompletionTime)
        // cloudId tests the negated isNull condition and swaps the branches. The outcome is the
        // same as for the other nullable Longs: NULL becomes null, otherwise the stored value.
        val _tmpCloudId: Long?
        if (!_stmt.isNull(_columnIndexOfCloudId)) {
          _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
        } else {
          _tmpCloudId = null
        }
        val _tmpUploadType: String
        _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
        // Integer-to-Boolean decoding: any nonzero value, not only 1, becomes true. A stored 2
        // reads as true, and 0 reads as false.
        val _tmpIsUploadToServer: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
        _tmpIsUploadToServer = _tmp != 0
        val _tmpIsFinishSourceIdChange: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsFinishSourceIdChange).toInt()
        _tmpIsFinishSourceIdChange = _tmp_1 != 0
        _result = TodoEntity(_tmpTodoId,_tmpUserId_1,_tmpBulletId,_tmpCalendarEventId,_tmpTimestamp,_tmpSort,_tmpTitle,_tmpReminderTime,_tmpReminderText,_tmpCompletionState,_tmpCompletionTime,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishSourceIdChange)
      } else {
        // No matching row, or a null userId, ends up here.
        _result = null
      }
      _result
    } finally {
      // Closing releases the prepared statement before the connection is handed back by
      // performSuspending.
      _stmt.close()
    }
  }

  public override suspend fun loadTodoList(userId: Long?): List<TodoEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM todo WHERE userId = ?"
    // Prepared per call and closed in finally. Statements are not cached between calls.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Only one placeholder exists, so parameter 2 is never bound here.
      if (userId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, userId)
      }
      // The index lookup happens once per query, before the loop, so each row only costs column
      // reads.
      val _columnIndexOfTodoId: Int = getColumnIndexOrThrow(_stmt, "todoId")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfBulletId: Int = getColumnIndexOrThrow(_stmt, "bulletId")
      val _columnIndexOfCalendarEventId: Int = getColumnIndexOrThrow(_stmt, "calendarEventId")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfReminderTime: Int = getColumnIndexOrThrow(_stmt, "reminderTime")
      val _columnIndexOfReminderText: Int = getColumnIndexOrThrow(_stmt, "reminderText")
      val _columnIndexOfCompletionState: Int = getColumnIndexOrThrow(_stmt, "completionState")
      val _columnIndexOfCompletionTime: Int = getColumnIndexOrThrow(_stmt, "completionTime")
      val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
      val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
      val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
      val _columnIndexOfIsFinishSourceIdChange: Int = getColumnIndexOrThrow(_stmt, "isFinishSourceIdChange")
      // The list starts empty and stays empty when no row matches. The method never returns null.
      val _result: MutableList<TodoEntity> = mutableListOf()
      // Each step() advances to the next row, and the loop ends when step() returns false after
      // the last one.
      while (_stmt.step()) {
        val _item: TodoEntity
        val _tmpTodoId: Long
        _tmpTodoId = _stmt.getLong(_columnIndexOfTodoId)
        val _tmpUserId: Long?
        if (_stmt.isNull(_columnIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
        }
        val _tmpBulletId: Long?
        if (_stmt.isNull(_columnIndexOfBulletId)) {
          _tmpBulletId = null
        } else {
          _tmpBulletId = _stmt.getLong(_columnIndexOfBulletId)
        }
        val _tmpCalendarEventId: Long?
        if (_stmt.isNull(_columnIndexOfCalendarEventId)) {
          _tmpCalendarEventId = null
        } else {
          _tmpCalendarEventId = _stmt.getLong(_columnIndexOfCalendarEventId)
        }
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpSort: Int
        // The Int narrowing is applied to every row in the same way as in loadTodoById.
        _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpReminderTime: String
        _tmpReminderTime = _stmt.getText(_columnIndexOfReminderTime)
        val _tmpReminderText: String
        _tmpReminderText = _stmt.getText(_columnIndexOfReminderText)
        val _tmpCompletionState: Int
        _tmpCompletionState = _stmt.getLong(_columnIndexOfCompletionState).toInt()
        val _tmpCompletionTime: String
        _tmpCompletionTime = _stmt.getText(_columnIndexOfCompletionTime)
        val _tmpCloudId: Long?
        if (!_stmt.isNull(_columnIndexOfCloudId)) {
          _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
        } else {
          _tmpCloudId = null
        }
        val _tmpUploadType: String
        _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
        val _tmpIsUploadToServer: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
        // Nonzero means true here as well, even though the upload queries below match only the
        // exact values 0 or 1.
        _tmpIsUploadToServer = _tmp != 0
        val _tmpIsFinishSourceIdChange: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsFinishSourceIdChange).toInt()
        _tmpIsFinishSourceIdChange = _tmp_1 != 0
        // The constructor order is the same as in loadTodoById. Both mappers, and the four other
        // list mappers, must be changed together.
        _item = TodoEntity(_tmpTodoId,_tmpUserId,_tmpBulletId,_tmpCalendarEventId,_tmpTimestamp,_tmpSort,_tmpTitle,_tmpReminderTime,_tmpReminderText,_tmpCompletionState,_tmpCompletionTime,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishSourceIdChange)
        _result.add(_item)
      }
      // The list is built fresh for each call, so changing it does not affect the database or
      // later results.
      _result
    } finally {
      // The finally block also runs when a column lookup or getText throws, so the statement is
      // never left open.
      _stmt.close()
    }
  }

  /**
   * Overload that adds a completionState filter. The Int is compared as an integer, so it matches
   * only rows whose stored value equals completionState.toLong(). A null userId again returns an
   * empty list.
   */
  public override suspend fun loadTodoList(userId: Long?, completionState: Int): List<TodoEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM todo WHERE userId = ? AND completionState = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Parameter 1 is the user, bound as NULL or a Long in the same way as the single-argument
      // overload.
      var _argIndex: Int = 1
      if (userId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, userId)
      }
      // Parameter 2 is the state filter. Setting the index explicitly keeps it aligned with the
      // second placeholder.
      _argIndex = 2
      // Widened from Int to Long to match how the adapters store completionState, so a value of 3
      // binds as 3L and equals the stored 3.
      _stmt.bindLong(_argIndex, completionState.toLong())
      val _columnIndexOfTodoId: Int = getColumnIndexOrThrow(_stmt, "todoId")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfBulletId: Int = getColumnIndexOrThrow(_stmt, "bulletId")
      val _columnIndexOfCalendarEventId: Int = getColumnIndexOrThrow(_stmt, "calendarEventId")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfReminderTime: Int = getColumnIndexOrThrow(_stmt, "reminderTime")
      val _columnIndexOfReminderText: Int = getColumnIndexOrThrow(_stmt, "reminderText")
      val _columnIndexOfCompletionState: Int = getColumnIndexOrThrow(_stmt, "completionState")
      val _columnIndexOfCompletionTime: Int = getColumnIndexOrThrow(_stmt, "completionTime")
      val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
      val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
      val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
      val _columnIndexOfIsFinishSourceIdChange: Int = getColumnIndexOrThrow(_stmt, "isFinishSourceIdChange")
      val _result: MutableList<TodoEntity> = mutableListOf()
      // Every returned row already has the requested completionState, though the column is still
      // read and mapped like any other.
      while (_stmt.step()) {
        val _item: TodoEntity
        val _tmpTodoId: Long
        _tmpTodoId = _stmt.getLong(_columnIndexOfTodoId)
        val _tmpUserId: Long?
        if (_stmt.isNull(_columnIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
        }
        val _tmpBulletId: Long?
        if (_stmt.isNull(_columnIndexOfBulletId)) {
          _tmpBulletId = null
        } else {
          _tmpBulletId = _stmt.getLong(_columnIndexOfBulletId)
        }
        val _tmpCalendarEventId: Long?
        if (_stmt.isNull(_columnIndexOfCalendarEventId)) {
          _tmpCalendarEventId = null
        } else {
          _tmpCalendarEventId = _stmt.getLong(_columnIndexOfCalendarEventId)
        }
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpSort: Int
        _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpReminderTime: String
        _tmpReminderTime = _stmt.getText(_columnIndexOfReminderTime)
        val _tmpReminderText: String
        _tmpReminderText = _stmt.getText(_columnIndexOfReminderText)
        val _tmpCompletionState: Int
        // This value always equals the completionState argument, because the WHERE clause filters
        // on it.
        _tmpCompletionState = _stmt.getLong(_columnIndexOfCompletionState).toInt()
        val _tmpCompletionTime: String
        _tmpCompletionTime = _stmt.getText(_columnIndexOfCompletionTime)
        val _tmpCloudId: Long?
        if (!_stmt.isNull(_columnIndexOfCloudId)) {
          _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
        } else {
          _tmpCloudId = null
        }
        val _tmpUploadType: String
        _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
        val _tmpIsUploadToServer: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
        _tmpIsUploadToServer = _tmp != 0
        val _tmpIsFinishSourceIdChange: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsFinishSourceIdChange).toInt()
        _tmpIsFinishSourceIdChange = _tmp_1 != 0
        // Builds the entity with the same 15-argument order as every other reader.
        _item = TodoEntity(_tmpTodoId,_tmpUserId,_tmpBulletId,_tmpCalendarEventId,_tmpTimestamp,_tmpSort,_tmpTitle,_tmpReminderTime,_tmpReminderText,_tmpCompletionState,_tmpCompletionTime,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishSourceIdChange)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Counts the user's rows without loading them. A null userId counts 0, because `userId = NULL`
   * matches nothing.
   */
  public override suspend fun loadTodoCount(userId: Long?): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM todo WHERE userId = ?"
    // Uses the same prepare, bind, step and close sequence as the list queries, but reads a single
    // value.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Same NULL-or-Long binding as the list queries.
      if (userId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, userId)
      }
      // COUNT(*) returns exactly one row, even when nothing matches, in which case the row holds
      // 0.
      val _result: Int
      // Normally true, because an aggregate always yields a row.
      if (_stmt.step()) {
        val _tmp: Int
        // The count is read from column 0, the only column in the result, and narrowed to Int.
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        // Fallback for a missing row. It matches COUNT's own zero result.
        _result = 0
      }
      // The returned value is the count, or 0 when nothing matched.
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun loadTodoWithoutUploadList(userId: Long): List<TodoEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM todo WHERE userId = ? AND isUploadToServer = 0"
    // The flag value is written into the SQL, so the only parameter is the user.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Always bound with bindLong, because the parameter type cannot be null.
      _stmt.bindLong(_argIndex, userId)
      val _columnIndexOfTodoId: Int = getColumnIndexOrThrow(_stmt, "todoId")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfBulletId: Int = getColumnIndexOrThrow(_stmt, "bulletId")
      val _columnIndexOfCalendarEventId: Int = getColumnIndexOrThrow(_stmt, "calendarEventId")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfReminderTime: Int = getColumnIndexOrThrow(_stmt, "reminderTime")
      val _columnIndexOfReminderText: Int = getColumnIndexOrThrow(_stmt, "reminderText")
      val _columnIndexOfCompletionState: Int = getColumnIndexOrThrow(_stmt, "completionState")
      val _columnIndexOfCompletionTime: Int = getColumnIndexOrThrow(_stmt, "completionTime")
      val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
      val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
      val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
      val _columnIndexOfIsFinishSourceIdChange: Int = getColumnIndexOrThrow(_stmt, "isFinishSourceIdChange")
      val _result: MutableList<TodoEntity> = mutableListOf()
      // Same row loop and mapping as loadTodoList.
      while (_stmt.step()) {
        val _item: TodoEntity
        val _tmpTodoId: Long
        _tmpTodoId = _stmt.getLong(_columnIndexOfTodoId)
        val _tmpUserId: Long?
        if (_stmt.isNull(_columnIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
        }
        val _tmpBulletId: Long?
        if (_stmt.isNull(_columnIndexOfBulletId)) {
          _tmpBulletId = null
        } else {
          _tmpBulletId = _stmt.getLong(_columnIndexOfBulletId)
        }
        val _tmpCalendarEventId: Long?
        if (_stmt.isNull(_columnIndexOfCalendarEventId)) {
          _tmpCalendarEventId = null
        } else {
          _tmpCalendarEventId = _stmt.getLong(_columnIndexOfCalendarEventId)
        }
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpSort: Int
        _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpReminderTime: String
        _tmpReminderTime = _stmt.getText(_columnIndexOfReminderTime)
        val _tmpReminderText: String
        _tmpReminderText = _stmt.getText(_columnIndexOfReminderText)
        val _tmpCompletionState: Int
        _tmpCompletionState = _stmt.getLong(_columnIndexOfCompletionState).toInt()
        val _tmpCompletionTime: String
        _tmpCompletionTime = _stmt.getText(_columnIndexOfCompletionTime)
        val _tmpCloudId: Long?
        if (!_stmt.isNull(_columnIndexOfCloudId)) {
          _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
        } else {
          _tmpCloudId = null
        }
        val _tmpUploadType: String
        _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
        val _tmpIsUploadToServer: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
        // Always false for rows from this query, given the `= 0` filter.
        _tmpIsUploadToServer = _tmp != 0
        val _tmpIsFinishSourceIdChange: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsFinishSourceIdChange).toInt()
        _tmpIsFinishSourceIdChange = _tmp_1 != 0
        _item = TodoEntity(_tmpTodoId,_tmpUserId,_tmpBulletId,_tmpCalendarEventId,_tmpTimestamp,_tmpSort,_tmpTitle,_tmpReminderTime,_tmpReminderText,_tmpCompletionState,_tmpCompletionTime,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishSourceIdChange)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Counterpart of loadTodoWithoutUploadList that selects rows stored with isUploadToServer = 1. A
   * row holding some other nonzero value would read back as true but is not matched by either
   * query.
   */
  public override suspend fun loadTodoWithUploadList(userId: Long): List<TodoEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM todo WHERE userId = ? AND isUploadToServer = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The single parameter is the user id.
      _stmt.bindLong(_argIndex, userId)
      val _columnIndexOfTodoId: Int = getColumnIndexOrThrow(_stmt, "todoId")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfBulletId: Int = getColumnIndexOrThrow(_stmt, "bulletId")
      val _columnIndexOfCalendarEventId: Int = getColumnIndexOrThrow(_stmt, "calendarEventId")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfReminderTime: Int = getColumnIndexOrThrow(_stmt, "reminderTime")
      val _columnIndexOfReminderText: Int = getColumnIndexOrThrow(_stmt, "reminderText")
      val _columnIndexOfCompletionState: Int = getColumnIndexOrThrow(_stmt, "completionState")
      val _columnIndexOfCompletionTime: Int = getColumnIndexOrThrow(_stmt, "completionTime")
      val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
      val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
      val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
      val _columnIndexOfIsFinishSourceIdChange: Int = getColumnIndexOrThrow(_stmt, "isFinishSourceIdChange")
      val _result: MutableList<TodoEntity> = mutableListOf()
      // Rows are mapped one at a time and collected into the list.
      while (_stmt.step()) {
        val _item: TodoEntity
        val _tmpTodoId: Long
        _tmpTodoId = _stmt.getLong(_columnIndexOfTodoId)
        val _tmpUserId: Long?
        if (_stmt.isNull(_columnIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
        }
        val _tmpBulletId: Long?
        if (_stmt.isNull(_columnIndexOfBulletId)) {
          _tmpBulletId = null
        } else {
          _tmpBulletId = _stmt.getLong(_columnIndexOfBulletId)
        }
        val _tmpCalendarEventId: Long?
        if (_stmt.isNull(_columnIndexOfCalendarEventId)) {
          _tmpCalendarEventId = null
        } else {
          _tmpCalendarEventId = _stmt.getLong(_columnIndexOfCalendarEventId)
        }
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpSort: Int
        _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpReminderTime: String
        _tmpReminderTime = _stmt.getText(_columnIndexOfReminderTime)
        val _tmpReminderText: String
        _tmpReminderText = _stmt.getText(_columnIndexOfReminderText)
        val _tmpCompletionState: Int
        _tmpCompletionState = _stmt.getLong(_columnIndexOfCompletionState).toInt()
        val _tmpCompletionTime: String
        _tmpCompletionTime = _stmt.getText(_columnIndexOfCompletionTime)
        val _tmpCloudId: Long?
        if (!_stmt.isNull(_columnIndexOfCloudId)) {
          _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
        } else {
          _tmpCloudId = null
        }
        val _tmpUploadType: String
        _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
        val _tmpIsUploadToServer: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
        // Always true here, because the WHERE clause selects only the value 1.
        _tmpIsUploadToServer = _tmp != 0
        val _tmpIsFinishSourceIdChange: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsFinishSourceIdChange).toInt()
        _tmpIsFinishSourceIdChange = _tmp_1 != 0
        _item = TodoEntity(_tmpTodoId,_tmpUserId,_tmpBulletId,_tmpCalendarEventId,_tmpTimestamp,_tmpSort,_tmpTitle,_tmpReminderTime,_tmpReminderText,_tmpCompletionState,_tmpCompletionTime,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishSourceIdChange)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Combines both flags: selects rows stored as uploaded (1) whose isFinishSourceIdChange is still
   * stored as 0. Both literals match the 1/0 encoding used by the adapters.
   */
  public override suspend fun loadTodoWithUploadAndWithoutFinishSourceIdChangeList(userId: Long): List<TodoEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM todo WHERE userId = ? AND isUploadToServer = 1 AND isFinishSourceIdChange = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The single parameter is the user id. Both flag conditions are literal values in the SQL.
      _stmt.bindLong(_argIndex, userId)
      val _columnIndexOfTodoId: Int = getColumnIndexOrThrow(_stmt, "todoId")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfBulletId: Int = getColumnIndexOrThrow(_stmt, "bulletId")
      val _columnIndexOfCalendarEventId: Int = getColumnIndexOrThrow(_stmt, "calendarEventId")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfReminderTime: Int = getColumnIndexOrThrow(_stmt, "reminderTime")
      val _columnIndexOfReminderText: Int = getColumnIndexOrThrow(_stmt, "reminderText")
      val _columnIndexOfCompletionState: Int = getColumnIndexOrThrow(_stmt, "completionState")
      val _columnIndexOfCompletionTime: Int = getColumnIndexOrThrow(_stmt, "completionTime")
      val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
      val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
      val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
      val _columnIndexOfIsFinishSourceIdChange: Int = getColumnIndexOrThrow(_stmt, "isFinishSourceIdChange")
      val _result: MutableList<TodoEntity> = mutableListOf()
      // Uses the same row-to-entity mapping as the other list queries.
      while (_stmt.step()) {
        val _item: TodoEntity
        val _tmpTodoId: Long
        _tmpTodoId = _stmt.getLong(_columnIndexOfTodoId)
        val _tmpUserId: Long?
        if (_stmt.isNull(_columnIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
        }
        val _tmpBulletId: Long?
        if (_stmt.isNull(_columnIndexOfBulletId)) {
          _tmpBulletId = null
        } else {
          _tmpBulletId = _stmt.getLong(_columnIndexOfBulletId)
        }
        val _tmpCalendarEventId: Long?
        if (_stmt.isNull(_columnIndexOfCalendarEventId)) {
          _tmpCalendarEventId = null
        } else {
          _tmpCalendarEventId = _stmt.getLong(_columnIndexOfCalendarEventId)
        }
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpSort: Int
        _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpReminderTime: String
        _tmpReminderTime = _stmt.getText(_columnIndexOfReminderTime)
        val _tmpReminderText: String
        _tmpReminderText = _stmt.getText(_columnIndexOfReminderText)
        val _tmpCompletionState: Int
        _tmpCompletionState = _stmt.getLong(_columnIndexOfCompletionState).toInt()
        val _tmpCompletionTime: String
        _tmpCompletionTime = _stmt.getText(_columnIndexOfCompletionTime)
        val _tmpCloudId: Long?
        if (!_stmt.isNull(_columnIndexOfCloudId)) {
          _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
        } else {
          _tmpCloudId = null
        }
        val _tmpUploadType: String
        _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
        val _tmpIsUploadToServer: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
        // Always true for this result set.
        _tmpIsUploadToServer = _tmp != 0
        val _tmpIsFinishSourceIdChange: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsFinishSourceIdChange).toInt()
        // Always false for this result set.
        _tmpIsFinishSourceIdChange = _tmp_1 != 0
        _item = TodoEntity(_tmpTodoId,_tmpUserId,_tmpBulletId,_tmpCalendarEventId,_tmpTimestamp,_tmpSort,_tmpTitle,_tmpReminderTime,_tmpReminderText,_tmpCompletionState,_tmpCompletionTime,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishSourceIdChange)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Selects rows whose userId is NULL using IS NULL. This is the only query here that can match
   * those rows, since `userId = ?` with a NULL parameter never matches.
   */
  public override suspend fun loadTodoWithoutUserList(): List<TodoEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM todo WHERE userId IS NULL"
    // There are no placeholders, so nothing is bound before stepping.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // The column lookup comes directly after prepare, because there are no bindings to make
      // first.
      val _columnIndexOfTodoId: Int = getColumnIndexOrThrow(_stmt, "todoId")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfBulletId: Int = getColumnIndexOrThrow(_stmt, "bulletId")
      val _columnIndexOfCalendarEventId: Int = getColumnIndexOrThrow(_stmt, "calendarEventId")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfReminderTime: Int = getColumnIndexOrThrow(_stmt, "reminderTime")
      val _columnIndexOfReminderText: Int = getColumnIndexOrThrow(_stmt, "reminderText")
      val _columnIndexOfCompletionState: Int = getColumnIndexOrThrow(_stmt, "completionState")
      val _columnIndexOfCompletionTime: Int = getColumnIndexOrThrow(_stmt, "completionTime")
      val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
      val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
      val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
      val _columnIndexOfIsFinishSourceIdChange: Int = getColumnIndexOrThrow(_stmt, "isFinishSourceIdChange")
      val _result: MutableList<TodoEntity> = mutableListOf()
      // Each row is read into an entity using the same field reads as the other list queries.
      while (_stmt.step()) {
        val _item: TodoEntity
        val _tmpTodoId: Long
        _tmpTodoId = _stmt.getLong(_columnIndexOfTodoId)
        val _tmpUserId: Long?
        if (_stmt.isNull(_columnIndexOfUserId)) {
          // Always the branch taken for this query, because every returned row has a NULL userId.
          _tmpUserId = null
        } else {
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
        }
        val _tmpBulletId: Long?
        if (_stmt.isNull(_columnIndexOfBulletId)) {
          _tmpBulletId = null
        } else {
          _tmpBulletId = _stmt.getLong(_columnIndexOfBulletId)
        }
        val _tmpCalendarEventId: Long?
        if (_stmt.isNull(_columnIndexOfCalendarEventId)) {
          _tmpCalendarEventId = null
        } else {
          _tmpCalendarEventId = _stmt.getLong(_columnIndexOfCalendarEventId)
        }
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpSort: Int
        _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpReminderTime: String
        _tmpReminderTime = _stmt.getText(_columnIndexOfReminderTime)
        val _tmpReminderText: String
        _tmpReminderText = _stmt.getText(_columnIndexOfReminderText)
        val _tmpCompletionState: Int
        _tmpCompletionState = _stmt.getLong(_columnIndexOfCompletionState).toInt()
        val _tmpCompletionTime: String
        _tmpCompletionTime = _stmt.getText(_columnIndexOfCompletionTime)
        val _tmpCloudId: Long?
        if (!_stmt.isNull(_columnIndexOfCloudId)) {
          _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
        } else {
          _tmpCloudId = null
        }
        val _tmpUploadType: String
        _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
        val _tmpIsUploadToServer: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
        _tmpIsUploadToServer = _tmp != 0
        val _tmpIsFinishSourceIdChange: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsFinishSourceIdChange).toInt()
        _tmpIsFinishSourceIdChange = _tmp_1 != 0
        _item = TodoEntity(_tmpTodoId,_tmpUserId,_tmpBulletId,_tmpCalendarEventId,_tmpTimestamp,_tmpSort,_tmpTitle,_tmpReminderTime,_tmpReminderText,_tmpCompletionState,_tmpCompletionTime,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishSourceIdChange)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every row in the table for all users, including rows with a NULL userId. It runs as a
   * write transaction, like the adapter-based writes.
   */
  public override suspend fun deleteAllData() {
    // The flags are isReadOnly=false and inTransaction=true, the same as insert, update and
    // delete.
    performSuspending(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM todo"
      // A plain statement is used instead of an adapter, because there is no entity to bind.
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step() executes the DELETE. The statement returns no rows, so the result of
        // step() is ignored.
        _stmt.step()
      } finally {
        // The finally block closes the statement even if the delete fails.
        _stmt.close()
      }
    }
  }

  /**
   * Holds the converter list that Room asks for when it builds this DAO.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
