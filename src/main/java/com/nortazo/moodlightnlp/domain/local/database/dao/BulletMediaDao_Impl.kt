/*
 * Maps BulletMediaEntity objects to and from rows of `bullet_media` for coroutine callers. Each
 * suspend method passes a block to performSuspending on the single RoomDatabase. The write methods
 * use three adapters that init builds once; each adapter binds an entity's fields to placeholders
 * in column order. The read methods prepare SQL, bind arguments, look up column indexes by name
 * and copy each row into a new entity. Every statement is closed in a finally block before its
 * result leaves the block. Reads scoped by userId compare with `=`, so they never match rows whose
 * userId is NULL; loadBulletMediaWithoutUserList is the method that reads those rows.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity
import kotlin.reflect.KClass

/**
 * Room implementation of BulletMediaDao over the `bullet_media` table. Writes run inside a
 * transaction (false, true); reads run read-only without one (true, false).
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class BulletMediaDao_Impl(
  __db: RoomDatabase,
) : BulletMediaDao {
  /**
   * Database that every method runs its block on; it is set once in init and never replaced.
   */
  private val __db: RoomDatabase

  /**
   * Shared by every insert call; its statement text and binding are fixed when the DAO is
   * constructed.
   */
  private val __insertAdapterOfBulletMediaEntity: EntityInsertAdapter<BulletMediaEntity>

  /**
   * Matches a row by the entity's id alone; the entity's other fields play no part in the delete.
   */
  private val __deleteAdapterOfBulletMediaEntity: EntityDeleteOrUpdateAdapter<BulletMediaEntity>

  private val __updateAdapterOfBulletMediaEntity: EntityDeleteOrUpdateAdapter<BulletMediaEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfBulletMediaEntity = object : EntityInsertAdapter<BulletMediaEntity>() {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite supplies a rowid when `id` is an
      // integer primary key; any other id, say 42, is stored as 42. OR ABORT makes a conflicting
      // row, such as a duplicate id, throw rather than replace the existing row.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `bullet_media` (`id`,`userId`,`bulletID`,`originalMediaFilePath`,`thumbImageFilePath`,`webUrl`,`mediaType`,`imageType`,`videoType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      // Placeholders are numbered from 1 in the order of the column list. Only userId and webUrl
      // can be null, and they get bindNull in that case; every other field is bound as it is.
      protected override fun bind(statement: SQLiteStatement, entity: BulletMediaEntity) {
        statement.bindLong(1, entity.id)
        val _tmpUserId: Long? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpUserId)
        }
        statement.bindLong(3, entity.bulletID)
        statement.bindText(4, entity.originalMediaFilePath)
        statement.bindText(5, entity.thumbImageFilePath)
        val _tmpWebUrl: String? = entity.webUrl
        if (_tmpWebUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpWebUrl)
        }
        statement.bindText(7, entity.mediaType)
        statement.bindText(8, entity.imageType)
        statement.bindText(9, entity.videoType)
      }
    }
    this.__deleteAdapterOfBulletMediaEntity = object : EntityDeleteOrUpdateAdapter<BulletMediaEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `bullet_media` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BulletMediaEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfBulletMediaEntity = object : EntityDeleteOrUpdateAdapter<BulletMediaEntity>() {
      // SET id and WHERE id both take entity.id, so the key never changes. The row is found and
      // overwritten by id, and an entity whose id has no row changes nothing.
      protected override fun createQuery(): String = "UPDATE OR ABORT `bullet_media` SET `id` = ?,`userId` = ?,`bulletID` = ?,`originalMediaFilePath` = ?,`thumbImageFilePath` = ?,`webUrl` = ?,`mediaType` = ?,`imageType` = ?,`videoType` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BulletMediaEntity) {
        statement.bindLong(1, entity.id)
        val _tmpUserId: Long? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpUserId)
        }
        statement.bindLong(3, entity.bulletID)
        statement.bindText(4, entity.originalMediaFilePath)
        statement.bindText(5, entity.thumbImageFilePath)
        val _tmpWebUrl: String? = entity.webUrl
        if (_tmpWebUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpWebUrl)
        }
        statement.bindText(7, entity.mediaType)
        statement.bindText(8, entity.imageType)
        statement.bindText(9, entity.videoType)
        // Placeholder 10 is the WHERE key and carries the same value as placeholder 1.
        statement.bindLong(10, entity.id)
      }
    }
  }

  /**
   * Runs in a write transaction and returns the rowid of the new row; for an entity passed with id
   * 0, this is the generated key. A conflict surfaces as an exception, not as a return value.
   */
  public override suspend fun insert(bulletMedia: BulletMediaEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfBulletMediaEntity.insertAndReturnId(_connection, bulletMedia)
    _result
  }

  /**
   * Deletes the row whose id equals bulletMedia.id; if no such row exists, the call finishes
   * without error.
   */
  public override suspend fun delete(bulletMedia: BulletMediaEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfBulletMediaEntity.handle(_connection, bulletMedia)
  }

  /**
   * Every element is updated by its own key, in one transaction.
   */
  public override suspend fun update(vararg bulletMedia: BulletMediaEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfBulletMediaEntity.handleMultiple(_connection, bulletMedia)
  }

  /**
   * Binds bulletId to the first placeholder and userId to the second, then reads every matching
   * row into a list, newest id first: ids 3, 7 and 5 come back as 7, 5, 3. The SQL says bulletId
   * while the column is bulletID; SQLite ignores case in column names, so they match. No match
   * gives an empty list.
   */
  public override suspend fun loadBulletMediaList(userId: Long?, bulletId: Long): List<BulletMediaEntity> {
    // The given query orders by create_time, which the generated table lacks; id keeps that order.
    val _sql: String = "SELECT * FROM bullet_media WHERE bulletId = ? AND userId = ? ORDER BY id DESC"
    // Read-only and outside a transaction; the whole list is built before the statement closes.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, bulletId)
        _argIndex = 2
        // A null userId binds SQL NULL, and `userId = NULL` is never true, so a null userId yields
        // an empty list.
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, userId)
        }
        // Indexes are looked up once by column name before stepping and then reused for every row;
        // a column missing from SELECT * throws here.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfOriginalMediaFilePath: Int = getColumnIndexOrThrow(_stmt, "originalMediaFilePath")
        val _columnIndexOfThumbImageFilePath: Int = getColumnIndexOrThrow(_stmt, "thumbImageFilePath")
        val _columnIndexOfWebUrl: Int = getColumnIndexOrThrow(_stmt, "webUrl")
        val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
        val _columnIndexOfImageType: Int = getColumnIndexOrThrow(_stmt, "imageType")
        val _columnIndexOfVideoType: Int = getColumnIndexOrThrow(_stmt, "videoType")
        val _result: MutableList<BulletMediaEntity> = mutableListOf()
        // Each true step() is one row and false ends the loop, so a query with no rows leaves the
        // list empty.
        while (_stmt.step()) {
          val _item: BulletMediaEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // userId and webUrl are the only nullable fields; they are checked with isNull, and the
          // rest are read straight into non-null values.
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpBulletID: Long
          _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          val _tmpOriginalMediaFilePath: String
          _tmpOriginalMediaFilePath = _stmt.getText(_columnIndexOfOriginalMediaFilePath)
          val _tmpThumbImageFilePath: String
          _tmpThumbImageFilePath = _stmt.getText(_columnIndexOfThumbImageFilePath)
          val _tmpWebUrl: String?
          if (_stmt.isNull(_columnIndexOfWebUrl)) {
            _tmpWebUrl = null
          } else {
            _tmpWebUrl = _stmt.getText(_columnIndexOfWebUrl)
          }
          val _tmpMediaType: String
          _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
          val _tmpImageType: String
          _tmpImageType = _stmt.getText(_columnIndexOfImageType)
          val _tmpVideoType: String
          _tmpVideoType = _stmt.getText(_columnIndexOfVideoType)
          // Positional arguments follow the same order as the insert's column list.
          _item = BulletMediaEntity(_tmpId,_tmpUserId,_tmpBulletID,_tmpOriginalMediaFilePath,_tmpThumbImageFilePath,_tmpWebUrl,_tmpMediaType,_tmpImageType,_tmpVideoType)
          _result.add(_item)
        }
        _result
      } finally {
        // Closes the prepared statement even when binding, a column lookup or a read throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row whose userId is NULL, in no set order because the SQL has no ORDER BY. The
   * query has no placeholders, so nothing is bound.
   */
  public override suspend fun loadBulletMediaWithoutUserList(): List<BulletMediaEntity> {
    val _sql: String = "SELECT * FROM bullet_media WHERE userId is null"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfOriginalMediaFilePath: Int = getColumnIndexOrThrow(_stmt, "originalMediaFilePath")
        val _columnIndexOfThumbImageFilePath: Int = getColumnIndexOrThrow(_stmt, "thumbImageFilePath")
        val _columnIndexOfWebUrl: Int = getColumnIndexOrThrow(_stmt, "webUrl")
        val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
        val _columnIndexOfImageType: Int = getColumnIndexOrThrow(_stmt, "imageType")
        val _columnIndexOfVideoType: Int = getColumnIndexOrThrow(_stmt, "videoType")
        val _result: MutableList<BulletMediaEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BulletMediaEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpBulletID: Long
          _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          val _tmpOriginalMediaFilePath: String
          _tmpOriginalMediaFilePath = _stmt.getText(_columnIndexOfOriginalMediaFilePath)
          val _tmpThumbImageFilePath: String
          _tmpThumbImageFilePath = _stmt.getText(_columnIndexOfThumbImageFilePath)
          val _tmpWebUrl: String?
          if (_stmt.isNull(_columnIndexOfWebUrl)) {
            _tmpWebUrl = null
          } else {
            _tmpWebUrl = _stmt.getText(_columnIndexOfWebUrl)
          }
          val _tmpMediaType: String
          _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
          val _tmpImageType: String
          _tmpImageType = _stmt.getText(_columnIndexOfImageType)
          val _tmpVideoType: String
          _tmpVideoType = _stmt.getText(_columnIndexOfVideoType)
          _item = BulletMediaEntity(_tmpId,_tmpUserId,_tmpBulletID,_tmpOriginalMediaFilePath,_tmpThumbImageFilePath,_tmpWebUrl,_tmpMediaType,_tmpImageType,_tmpVideoType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fetches the row with this id for this user, and both must match. A row with the id but another
   * userId gives null, and so does a null userId.
   */
  public override suspend fun loadBulletMedia(userId: Long?, id: Long): BulletMediaEntity? {
    val _sql: String = "SELECT * FROM bullet_media WHERE id = ? AND userId = ?"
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
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfOriginalMediaFilePath: Int = getColumnIndexOrThrow(_stmt, "originalMediaFilePath")
        val _columnIndexOfThumbImageFilePath: Int = getColumnIndexOrThrow(_stmt, "thumbImageFilePath")
        val _columnIndexOfWebUrl: Int = getColumnIndexOrThrow(_stmt, "webUrl")
        val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
        val _columnIndexOfImageType: Int = getColumnIndexOrThrow(_stmt, "imageType")
        val _columnIndexOfVideoType: Int = getColumnIndexOrThrow(_stmt, "videoType")
        // Only the first row is read; when step() finds no row, the result is null.
        val _result: BulletMediaEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpBulletID: Long
          _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          val _tmpOriginalMediaFilePath: String
          _tmpOriginalMediaFilePath = _stmt.getText(_columnIndexOfOriginalMediaFilePath)
          val _tmpThumbImageFilePath: String
          _tmpThumbImageFilePath = _stmt.getText(_columnIndexOfThumbImageFilePath)
          val _tmpWebUrl: String?
          if (_stmt.isNull(_columnIndexOfWebUrl)) {
            _tmpWebUrl = null
          } else {
            _tmpWebUrl = _stmt.getText(_columnIndexOfWebUrl)
          }
          val _tmpMediaType: String
          _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
          val _tmpImageType: String
          _tmpImageType = _stmt.getText(_columnIndexOfImageType)
          val _tmpVideoType: String
          _tmpVideoType = _stmt.getText(_columnIndexOfVideoType)
          _result = BulletMediaEntity(_tmpId,_tmpUserId,_tmpBulletID,_tmpOriginalMediaFilePath,_tmpThumbImageFilePath,_tmpWebUrl,_tmpMediaType,_tmpImageType,_tmpVideoType)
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
   * Counts the rows for one user. COUNT without GROUP BY always yields one row, so the 0 branch is
   * only a fallback. A null userId counts 0 because `= NULL` never matches.
   */
  public override suspend fun loadMediaCount(userId: Long?): Int {
    val _sql: String = "SELECT COUNT(1) FROM bullet_media WHERE userId = ?"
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
        if (_stmt.step()) {
          val _tmp: Int
          // The count arrives as a Long and is narrowed to Int with toInt().
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row of bullet_media, with or without a userId, inside one write transaction; no
   * other table is touched.
   */
  public override suspend fun deleteAllData() {
    val _sql: String = "DELETE FROM bullet_media"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One step() runs the DELETE; the statement returns no rows, so the result of step() is
        // ignored.
        _stmt.step()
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
