/*
 * Implements RecordClassifyDao with Room, turning RecordClassifyEntity objects into rows of the
 * record_classify table and turning rows back into entities. Writes go through three adapters
 * built once in init and reused on every call, and each adapter binds entity fields to statement
 * parameters in column order. Queries prepare a SELECT, bind their arguments, resolve column
 * indexes by name, then step through the rows and rebuild entities. Every DAO method runs inside
 * performSuspending on the one RoomDatabase held in __db: writes run as non-read-only work in a
 * transaction, queries as read-only work without one. Booleans are stored as 1 or 0 and nullable
 * ids as SQL NULL, and reads undo both conversions.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.nortazo.moodlightnlp.data.enetity.RecordClassifyEntity
import kotlin.reflect.KClass

/**
 * The only state an instance keeps is __db and the three adapters, all set once in init. Query
 * methods prepare a fresh statement on each call and close it in a finally block, so no statement
 * outlives the call that opened it.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class RecordClassifyDao_Impl(
  __db: RoomDatabase,
) : RecordClassifyDao {
  /**
   * Each method passes this database to performSuspending, which supplies the connection its block
   * uses.
   */
  private val __db: RoomDatabase

  /**
   * Reused for every insert; it pairs the INSERT text with the field-to-parameter binding below.
   */
  private val __insertAdapterOfRecordClassifyEntity: EntityInsertAdapter<RecordClassifyEntity>

  /**
   * Binds only the key, so it deletes by id alone.
   */
  private val __deleteAdapterOfRecordClassifyEntity: EntityDeleteOrUpdateAdapter<RecordClassifyEntity>

  /**
   * Binds every column and then binds the key a second time for its WHERE clause.
   */
  private val __updateAdapterOfRecordClassifyEntity: EntityDeleteOrUpdateAdapter<RecordClassifyEntity>
  init {
    // The constructor parameter has the same name as the field, so this. is needed to store it.
    this.__db = __db
    this.__insertAdapterOfRecordClassifyEntity = object : EntityInsertAdapter<RecordClassifyEntity>() {
      // nullif(?, 0) writes NULL in place of an id of 0, which leaves the key to the database for
      // an entity created with id 0; any other id is inserted as given. OR ABORT makes a
      // conflicting row, such as a duplicate id, fail the statement with an exception instead of
      // replacing data.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `record_classify` (`id`,`userId`,`emoji`,`content`,`contentEn`,`isLocked`,`isDeleted`,`cloudId`,`uploadType`,`isUploadToServer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      // Parameter positions 1 to 10 follow the column list in createQuery. Reordering one without
      // the other writes fields into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: RecordClassifyEntity) {
        statement.bindLong(1, entity.id)
        val _tmpUserId: Long? = entity.userId
        // bindLong needs a non-null value, so a null userId is bound as SQL NULL instead.
        if (_tmpUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpUserId)
        }
        statement.bindText(3, entity.emoji)
        statement.bindText(4, entity.content)
        statement.bindText(5, entity.contentEn)
        // true is stored as 1 and false as 0. The queries filtering on isDeleted = 0 and
        // isUploadToServer = 0 or 1 depend on this encoding.
        statement.bindLong(6, if (entity.isLocked) 1L else 0L)
        statement.bindLong(7, if (entity.isDeleted) 1L else 0L)
        // Same NULL handling as userId. loadRecordClassifyByCloudId binds a non-null cloudId, so
        // it can never match a row stored with NULL here.
        val _tmpCloudId: Long? = entity.cloudId
        if (_tmpCloudId == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpCloudId)
        }
        statement.bindText(9, entity.uploadType)
        statement.bindLong(10, if (entity.isUploadToServer) 1L else 0L)
      }
    }
    this.__deleteAdapterOfRecordClassifyEntity = object : EntityDeleteOrUpdateAdapter<RecordClassifyEntity>() {
      // Only id is compared, so every other field of the passed entity is ignored. An id with no
      // row deletes nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `record_classify` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RecordClassifyEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfRecordClassifyEntity = object : EntityDeleteOrUpdateAdapter<RecordClassifyEntity>() {
      // Every column, id included, is rewritten. The WHERE clause uses the same entity.id, so the
      // row keeps its key, and an id that is not present updates zero rows. OR ABORT turns a
      // constraint conflict into an exception.
      protected override fun createQuery(): String = "UPDATE OR ABORT `record_classify` SET `id` = ?,`userId` = ?,`emoji` = ?,`content` = ?,`contentEn` = ?,`isLocked` = ?,`isDeleted` = ?,`cloudId` = ?,`uploadType` = ?,`isUploadToServer` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RecordClassifyEntity) {
        statement.bindLong(1, entity.id)
        val _tmpUserId: Long? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpUserId)
        }
        statement.bindText(3, entity.emoji)
        statement.bindText(4, entity.content)
        statement.bindText(5, entity.contentEn)
        statement.bindLong(6, if (entity.isLocked) 1L else 0L)
        statement.bindLong(7, if (entity.isDeleted) 1L else 0L)
        val _tmpCloudId: Long? = entity.cloudId
        if (_tmpCloudId == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpCloudId)
        }
        statement.bindText(9, entity.uploadType)
        statement.bindLong(10, if (entity.isUploadToServer) 1L else 0L)
        // Parameter 11 feeds the WHERE clause with the same id as parameter 1, which is why update
        // cannot change a row's key.
        statement.bindLong(11, entity.id)
      }
    }
  }

  /**
   * Runs as a write (isReadOnly false) inside a transaction and returns the row id the database
   * reports. With an entity whose id is 0, the return value is the only way the caller learns the
   * assigned key, because the passed object still holds 0.
   */
  public override suspend fun insert(classify: RecordClassifyEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfRecordClassifyEntity.insertAndReturnId(_connection, classify)
    _result
  }

  /**
   * Same write transaction as insert. The affected-row count from handle is discarded, so callers
   * cannot tell whether any row matched.
   */
  public override suspend fun delete(classify: RecordClassifyEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfRecordClassifyEntity.handle(_connection, classify)
  }

  /**
   * The affected-row count is dropped here too, so updating an entity that was never inserted
   * finishes silently without changing anything.
   */
  public override suspend fun update(classify: RecordClassifyEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfRecordClassifyEntity.handle(_connection, classify)
  }

  /**
   * Looks up one row by owner and key. When userId is null, the SQL test userId = NULL is never
   * true, so this returns null even for rows stored without a user.
   * loadRecordClassifyWithoutUserList reaches those rows with IS NULL.
   */
  public override suspend fun loadRecordClassifyById(userId: Long?, id: Long): RecordClassifyEntity? {
    val _sql: String = "SELECT * FROM record_classify WHERE userId = ? AND id = ?"
    // Flags are (isReadOnly = true, inTransaction = false), the reverse of the write methods.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, userId)
        }
        // Parameter 2 is the id. The index variable is reused, so binding order has to match the
        // placeholders in _sql.
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        // Indexes are resolved by name because the query uses SELECT *. A missing column throws
        // here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfEmoji: Int = getColumnIndexOrThrow(_stmt, "emoji")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfContentEn: Int = getColumnIndexOrThrow(_stmt, "contentEn")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _result: RecordClassifyEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpEmoji: String
          _tmpEmoji = _stmt.getText(_columnIndexOfEmoji)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpContentEn: String
          _tmpContentEn = _stmt.getText(_columnIndexOfContentEn)
          val _tmpIsLocked: Boolean
          val _tmp: Int
          // The stored integer is read as Long, narrowed to Int and compared with 0. For example,
          // 1 gives true and 0 gives false.
          _tmp = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp != 0
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          val _tmpCloudId: Long?
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _tmpCloudId = null
          } else {
            _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
          }
          val _tmpUploadType: String
          _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          val _tmpIsUploadToServer: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          _tmpIsUploadToServer = _tmp_2 != 0
          // Arguments are positional and must stay in the entity constructor's parameter order.
          _result = RecordClassifyEntity(_tmpId,_tmpUserId,_tmpEmoji,_tmpContent,_tmpContentEn,_tmpIsLocked,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when binding or reading throws.
        _stmt.close()
      }
    }
  }

  /**
   * Same steps as loadRecordClassifyById, but keyed by cloudId. If several of a user's rows share
   * one cloudId, only the first row the database returns is mapped, and there is no ORDER BY to
   * fix which one. A null userId matches nothing here as well.
   */
  public override suspend fun loadRecordClassifyByCloudId(userId: Long?, cloudId: Long): RecordClassifyEntity? {
    val _sql: String = "SELECT * FROM record_classify WHERE userId = ? AND cloudId = ?"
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
        // cloudId is non-nullable in this signature, so it is bound with no null branch.
        _stmt.bindLong(_argIndex, cloudId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfEmoji: Int = getColumnIndexOrThrow(_stmt, "emoji")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfContentEn: Int = getColumnIndexOrThrow(_stmt, "contentEn")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _result: RecordClassifyEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpEmoji: String
          _tmpEmoji = _stmt.getText(_columnIndexOfEmoji)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpContentEn: String
          _tmpContentEn = _stmt.getText(_columnIndexOfContentEn)
          val _tmpIsLocked: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp != 0
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          val _tmpCloudId: Long?
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _tmpCloudId = null
          } else {
            _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
          }
          val _tmpUploadType: String
          _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          val _tmpIsUploadToServer: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          _tmpIsUploadToServer = _tmp_2 != 0
          _result = RecordClassifyEntity(_tmpId,_tmpUserId,_tmpEmoji,_tmpContent,_tmpContentEn,_tmpIsLocked,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer)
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
   * Returns the user's rows whose isDeleted holds 0, the value the adapters write for false. There
   * is no ORDER BY, so row order is whatever the database yields. No match gives an empty list,
   * and a null userId always gives an empty list.
   */
  public override suspend fun loadRecordClassifyList(userId: Long?): List<RecordClassifyEntity> {
    val _sql: String = "SELECT * FROM record_classify WHERE userId = ? AND isDeleted = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, userId)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfEmoji: Int = getColumnIndexOrThrow(_stmt, "emoji")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfContentEn: Int = getColumnIndexOrThrow(_stmt, "contentEn")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _result: MutableList<RecordClassifyEntity> = mutableListOf()
        // Each step advances one row, and the loop ends when step returns false. Every row becomes
        // a new entity, appended in the order read.
        while (_stmt.step()) {
          val _item: RecordClassifyEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpEmoji: String
          _tmpEmoji = _stmt.getText(_columnIndexOfEmoji)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpContentEn: String
          _tmpContentEn = _stmt.getText(_columnIndexOfContentEn)
          val _tmpIsLocked: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp != 0
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          val _tmpCloudId: Long?
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _tmpCloudId = null
          } else {
            _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
          }
          val _tmpUploadType: String
          _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          val _tmpIsUploadToServer: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          _tmpIsUploadToServer = _tmp_2 != 0
          _item = RecordClassifyEntity(_tmpId,_tmpUserId,_tmpEmoji,_tmpContent,_tmpContentEn,_tmpIsLocked,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer)
          _result.add(_item)
        }
        // An empty mutable list, never null, is returned when no row matched.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads only the content column of the user's non-deleted rows. Duplicate strings are kept, one
   * entry per row.
   */
  public override suspend fun loadRecordClassifyContentList(userId: Long?): List<String> {
    val _sql: String = "SELECT content FROM record_classify WHERE userId = ? AND isDeleted = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, userId)
        }
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // Index 0 is used directly because the SELECT names exactly one column.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * userId is non-nullable here, so it goes straight to bindLong. Rows whose isUploadToServer
   * holds 0 are returned, and deleted rows are included because isDeleted is not checked.
   */
  public override suspend fun loadRecordClassifyWithoutUploadList(userId: Long): List<RecordClassifyEntity> {
    val _sql: String = "SELECT * FROM record_classify WHERE userId = ? AND isUploadToServer = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfEmoji: Int = getColumnIndexOrThrow(_stmt, "emoji")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfContentEn: Int = getColumnIndexOrThrow(_stmt, "contentEn")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _result: MutableList<RecordClassifyEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecordClassifyEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpEmoji: String
          _tmpEmoji = _stmt.getText(_columnIndexOfEmoji)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpContentEn: String
          _tmpContentEn = _stmt.getText(_columnIndexOfContentEn)
          val _tmpIsLocked: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp != 0
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          val _tmpCloudId: Long?
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _tmpCloudId = null
          } else {
            _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
          }
          val _tmpUploadType: String
          _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          val _tmpIsUploadToServer: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          _tmpIsUploadToServer = _tmp_2 != 0
          _item = RecordClassifyEntity(_tmpId,_tmpUserId,_tmpEmoji,_tmpContent,_tmpContentEn,_tmpIsLocked,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Mirrors loadRecordClassifyWithoutUploadList with isUploadToServer = 1, again without an
   * isDeleted check. Because the adapters write only 1 or 0, each row they store falls into
   * exactly one of these two lists for its user.
   */
  public override suspend fun loadRecordClassifyWithUploadList(userId: Long): List<RecordClassifyEntity> {
    val _sql: String = "SELECT * FROM record_classify WHERE userId = ? AND isUploadToServer = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfEmoji: Int = getColumnIndexOrThrow(_stmt, "emoji")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfContentEn: Int = getColumnIndexOrThrow(_stmt, "contentEn")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _result: MutableList<RecordClassifyEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecordClassifyEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpEmoji: String
          _tmpEmoji = _stmt.getText(_columnIndexOfEmoji)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpContentEn: String
          _tmpContentEn = _stmt.getText(_columnIndexOfContentEn)
          val _tmpIsLocked: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp != 0
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          val _tmpCloudId: Long?
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _tmpCloudId = null
          } else {
            _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
          }
          val _tmpUploadType: String
          _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          val _tmpIsUploadToServer: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          _tmpIsUploadToServer = _tmp_2 != 0
          _item = RecordClassifyEntity(_tmpId,_tmpUserId,_tmpEmoji,_tmpContent,_tmpContentEn,_tmpIsLocked,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Has no parameters and no userId condition, so it scans rows of every user, deleted rows
   * included.
   */
  public override suspend fun loadRecordClassifyWithoutContentEnList(): List<RecordClassifyEntity> {
    val _sql: String = "SELECT * FROM record_classify WHERE contentEn = ''"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfEmoji: Int = getColumnIndexOrThrow(_stmt, "emoji")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfContentEn: Int = getColumnIndexOrThrow(_stmt, "contentEn")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _result: MutableList<RecordClassifyEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecordClassifyEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpEmoji: String
          _tmpEmoji = _stmt.getText(_columnIndexOfEmoji)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpContentEn: String
          _tmpContentEn = _stmt.getText(_columnIndexOfContentEn)
          val _tmpIsLocked: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp != 0
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          val _tmpCloudId: Long?
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _tmpCloudId = null
          } else {
            _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
          }
          val _tmpUploadType: String
          _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          val _tmpIsUploadToServer: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          _tmpIsUploadToServer = _tmp_2 != 0
          _item = RecordClassifyEntity(_tmpId,_tmpUserId,_tmpEmoji,_tmpContent,_tmpContentEn,_tmpIsLocked,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses IS NULL, which is the only comparison in SQL that matches rows stored without a user. The
   * userId = ? queries above can never return these rows.
   */
  public override suspend fun loadRecordClassifyWithoutUserList(): List<RecordClassifyEntity> {
    val _sql: String = "SELECT * FROM record_classify WHERE userId IS NULL"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfEmoji: Int = getColumnIndexOrThrow(_stmt, "emoji")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfContentEn: Int = getColumnIndexOrThrow(_stmt, "contentEn")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _result: MutableList<RecordClassifyEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecordClassifyEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpEmoji: String
          _tmpEmoji = _stmt.getText(_columnIndexOfEmoji)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpContentEn: String
          _tmpContentEn = _stmt.getText(_columnIndexOfContentEn)
          val _tmpIsLocked: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp != 0
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          val _tmpCloudId: Long?
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _tmpCloudId = null
          } else {
            _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
          }
          val _tmpUploadType: String
          _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          val _tmpIsUploadToServer: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          _tmpIsUploadToServer = _tmp_2 != 0
          _item = RecordClassifyEntity(_tmpId,_tmpUserId,_tmpEmoji,_tmpContent,_tmpContentEn,_tmpIsLocked,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row for every user as one write in a transaction.
   */
  public override suspend fun deleteAllData() {
    val _sql: String = "DELETE FROM record_classify"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step runs the DELETE, which produces no result rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Room asks for this list of type converters. It is empty because every column maps directly
     * to Long, String or Boolean, and the Boolean conversion is done inline above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
