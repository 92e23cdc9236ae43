/*
 * Stores BulletMetaEntity rows in `bullet_meta` and reads them back for coroutine callers. Insert,
 * delete and update go through adapters that init builds once. The two loaders each prepare a
 * SELECT, bind an id or bulletId together with userId, and copy at most one row into an entity.
 * isRecordingAdded is kept as an integer and recordingLength is stored as an integer column that
 * is read back with toInt(). A null userId matches no row in the loaders, because the SQL compares
 * with `=`.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.nortazo.moodlightnlp.data.enetity.BulletMetaEntity
import kotlin.reflect.KClass

/**
 * Room implementation of BulletMetaDao over the `bullet_meta` table (the table the database
 * creates; the entity annotation still names `bullet_meta_data`).
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class BulletMetaDao_Impl(
  __db: RoomDatabase,
) : BulletMetaDao {
  /**
   * Database that every call runs on through performSuspending.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfBulletMetaEntity: EntityInsertAdapter<BulletMetaEntity>

  private val __deleteAdapterOfBulletMetaEntity: EntityDeleteOrUpdateAdapter<BulletMetaEntity>

  private val __updateAdapterOfBulletMetaEntity: EntityDeleteOrUpdateAdapter<BulletMetaEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfBulletMetaEntity = object : EntityInsertAdapter<BulletMetaEntity>() {
      // nullif(?, 0) stores an id of 0 as NULL so that SQLite supplies the key, and stores any
      // other id as given. OR ABORT throws on a conflicting row, such as a duplicate id.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `bullet_meta` (`id`,`userId`,`bulletId`,`isRecordingAdded`,`recordingData`,`recordingLength`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BulletMetaEntity) {
        statement.bindLong(1, entity.id)
        val _tmpUserId: Long? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpUserId)
        }
        statement.bindLong(3, entity.bulletId)
        // The boolean is stored as 1 for true and 0 for false.
        val _tmp: Int = if (entity.isRecordingAdded) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        statement.bindText(5, entity.recordingData)
        // recordingLength is widened from Int to Long for binding.
        statement.bindLong(6, entity.recordingLength.toLong())
      }
    }
    this.__deleteAdapterOfBulletMetaEntity = object : EntityDeleteOrUpdateAdapter<BulletMetaEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `bullet_meta` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BulletMetaEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfBulletMetaEntity = object : EntityDeleteOrUpdateAdapter<BulletMetaEntity>() {
      // The row is matched and rewritten by id, and parameter 7 repeats entity.id, so the key
      // stays the same.
      protected override fun createQuery(): String = "UPDATE OR ABORT `bullet_meta` SET `id` = ?,`userId` = ?,`bulletId` = ?,`isRecordingAdded` = ?,`recordingData` = ?,`recordingLength` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BulletMetaEntity) {
        statement.bindLong(1, entity.id)
        val _tmpUserId: Long? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpUserId)
        }
        statement.bindLong(3, entity.bulletId)
        val _tmp: Int = if (entity.isRecordingAdded) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        statement.bindText(5, entity.recordingData)
        statement.bindLong(6, entity.recordingLength.toLong())
        statement.bindLong(7, entity.id)
      }
    }
  }

  /**
   * Returns the new row's rowid from a write transaction; when the entity's id was 0, this is the
   * generated key.
   */
  public override suspend fun insert(bulletMedia: BulletMetaEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfBulletMetaEntity.insertAndReturnId(_connection, bulletMedia)
    _result
  }

  /**
   * Deletes by id only; finding no matching row is not an error.
   */
  public override suspend fun delete(bulletMedia: BulletMetaEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfBulletMetaEntity.handle(_connection, bulletMedia)
  }

  /**
   * Every element is updated by its own key, in one transaction.
   */
  public override suspend fun update(vararg bulletMedia: BulletMetaEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfBulletMetaEntity.handleMultiple(_connection, bulletMedia)
  }

  /**
   * Looks up one row by its id and owning userId. The result is null when no row has both,
   * including every call with a null userId.
   */
  public override suspend fun loadBulletMeta(userId: Long?, id: Long): BulletMetaEntity? {
    val _sql: String = "SELECT * FROM bullet_meta WHERE id = ? AND userId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        _argIndex = 2
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, userId)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfBulletId: Int = getColumnIndexOrThrow(_stmt, "bulletId")
        val _columnIndexOfIsRecordingAdded: Int = getColumnIndexOrThrow(_stmt, "isRecordingAdded")
        val _columnIndexOfRecordingData: Int = getColumnIndexOrThrow(_stmt, "recordingData")
        val _columnIndexOfRecordingLength: Int = getColumnIndexOrThrow(_stmt, "recordingLength")
        val _result: BulletMetaEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpBulletId: Long
          _tmpBulletId = _stmt.getLong(_columnIndexOfBulletId)
          val _tmpIsRecordingAdded: Boolean
          val _tmp: Int
          // Any nonzero stored value reads as true: 1 or 2 gives true, and 0 gives false.
          _tmp = _stmt.getLong(_columnIndexOfIsRecordingAdded).toInt()
          _tmpIsRecordingAdded = _tmp != 0
          val _tmpRecordingData: String
          _tmpRecordingData = _stmt.getText(_columnIndexOfRecordingData)
          val _tmpRecordingLength: Int
          // Read as a Long and narrowed to Int, mirroring the widening done on write.
          _tmpRecordingLength = _stmt.getLong(_columnIndexOfRecordingLength).toInt()
          _result = BulletMetaEntity(_tmpId,_tmpUserId,_tmpBulletId,_tmpIsRecordingAdded,_tmpRecordingData,_tmpRecordingLength)
        } else {
          _result = null
        }
        _result
      } finally {
        // The statement is closed whether the read returns an entity, returns null or throws.
        _stmt.close()
      }
    }
  }

  /**
   * Finds the row for a bullet and user. If several rows share that pair, only the first one
   * stepped is returned, and that order is not fixed because the SQL has no ORDER BY.
   */
  public override suspend fun loadBulletMetaByBulletId(userId: Long?, bulletId: Long): BulletMetaEntity? {
    val _sql: String = "SELECT * FROM bullet_meta WHERE bulletId = ? AND userId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, bulletId)
        _argIndex = 2
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, userId)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfBulletId: Int = getColumnIndexOrThrow(_stmt, "bulletId")
        val _columnIndexOfIsRecordingAdded: Int = getColumnIndexOrThrow(_stmt, "isRecordingAdded")
        val _columnIndexOfRecordingData: Int = getColumnIndexOrThrow(_stmt, "recordingData")
        val _columnIndexOfRecordingLength: Int = getColumnIndexOrThrow(_stmt, "recordingLength")
        val _result: BulletMetaEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpBulletId: Long
          _tmpBulletId = _stmt.getLong(_columnIndexOfBulletId)
          val _tmpIsRecordingAdded: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsRecordingAdded).toInt()
          _tmpIsRecordingAdded = _tmp != 0
          val _tmpRecordingData: String
          _tmpRecordingData = _stmt.getText(_columnIndexOfRecordingData)
          val _tmpRecordingLength: Int
          _tmpRecordingLength = _stmt.getLong(_columnIndexOfRecordingLength).toInt()
          _result = BulletMetaEntity(_tmpId,_tmpUserId,_tmpBulletId,_tmpIsRecordingAdded,_tmpRecordingData,_tmpRecordingLength)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * This DAO needs no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
