/*
 * Stores, loads and removes friend records in the user_friend table through a RoomDatabase. The
 * constructor builds three reusable adapters: one inserts a row, one deletes by key, and one
 * updates by key. Each read method prepares its SQL, binds the arguments and looks up every column
 * index by name. It then maps each row into a UserFriendEntity and closes the statement in a
 * finally block. Writes run through performSuspending on a writable connection inside a
 * transaction. Reads run read-only without one. Booleans are stored as 1/0 integers, and nullable
 * Long fields are stored as SQL NULL.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.nortazo.moodlightnlp.data.enetity.UserFriendEntity
import kotlin.reflect.KClass

/**
 * Room implementation of UserFriendDao over the `user_friend` table, whose key column is
 * userFriendId.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class UserFriendDao_Impl(
  __db: RoomDatabase,
) : UserFriendDao {
  /**
   * The database that every method hands to performSuspending, which supplies the connection each
   * query or adapter runs on.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by insert; its bind fills the twelve placeholders of its INSERT
   * in column order.
   */
  private val __insertAdapterOfUserFriendEntity: EntityInsertAdapter<UserFriendEntity>

  /**
   * Used only by delete; it binds just the key, so the other fields of the passed entity have no
   * effect on which row goes.
   */
  private val __deleteAdapterOfUserFriendEntity: EntityDeleteOrUpdateAdapter<UserFriendEntity>

  /**
   * Used only by update; it binds all twelve columns plus the key again for the WHERE clause.
   */
  private val __updateAdapterOfUserFriendEntity: EntityDeleteOrUpdateAdapter<UserFriendEntity>
  /**
   * The adapters are created once here, so each call only binds values and runs them, with no SQL
   * text built per call.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfUserFriendEntity = object : EntityInsertAdapter<UserFriendEntity>() {
      // nullif(?, 0) turns a key of 0 into NULL, which for an integer key column lets SQLite
      // choose a new row id; any other key is written as given. OR ABORT makes a duplicate key
      // fail the statement with an exception instead of replacing the row.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `user_friend` (`userFriendId`,`userId`,`addTimestamp`,`imageData`,`name`,`alias`,`userRelationshipType`,`personalityDescription`,`isDeleted`,`cloudId`,`uploadType`,`isUploadToServer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based and must follow the column list above: 1 is userFriendId, 2
      // userId, and so on up to 12 isUploadToServer. Reordering either side would store values in
      // the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: UserFriendEntity) {
        statement.bindLong(1, entity.userFriendId)
        val _tmpUserId: Long? = entity.userId
        // A null userId is stored as SQL NULL. Such rows are later found only by
        // loadUserFriendWithoutUserList, because "userId = ?" never matches NULL.
        if (_tmpUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpUserId)
        }
        statement.bindLong(3, entity.addTimestamp)
        statement.bindText(4, entity.imageData)
        statement.bindText(5, entity.name)
        statement.bindText(6, entity.alias)
        statement.bindText(7, entity.userRelationshipType)
        statement.bindText(8, entity.personalityDescription)
        // Booleans are stored as integers: true becomes 1 and false becomes 0. The readers below
        // turn any nonzero value back into true.
        val _tmp: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        // cloudId keeps NULL apart from 0; both count as not uploaded in
        // loadUserFriendWithoutUploadList.
        val _tmpCloudId: Long? = entity.cloudId
        if (_tmpCloudId == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpCloudId)
        }
        statement.bindText(11, entity.uploadType)
        val _tmp_1: Int = if (entity.isUploadToServer) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
      }
    }
    this.__deleteAdapterOfUserFriendEntity = object : EntityDeleteOrUpdateAdapter<UserFriendEntity>() {
      // Only the key selects the row; deleting an entity whose key is not in the table changes
      // nothing.
      protected override fun createQuery(): String = "DELETE FROM `user_friend` WHERE `userFriendId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserFriendEntity) {
        statement.bindLong(1, entity.userFriendId)
      }
    }
    this.__updateAdapterOfUserFriendEntity = object : EntityDeleteOrUpdateAdapter<UserFriendEntity>() {
      // The SET list also writes userFriendId. Because the WHERE clause uses the same entity's
      // key, the key stays unchanged and every other column is overwritten with the entity's
      // values.
      protected override fun createQuery(): String = "UPDATE OR ABORT `user_friend` SET `userFriendId` = ?,`userId` = ?,`addTimestamp` = ?,`imageData` = ?,`name` = ?,`alias` = ?,`userRelationshipType` = ?,`personalityDescription` = ?,`isDeleted` = ?,`cloudId` = ?,`uploadType` = ?,`isUploadToServer` = ? WHERE `userFriendId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserFriendEntity) {
        statement.bindLong(1, entity.userFriendId)
        val _tmpUserId: Long? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpUserId)
        }
        statement.bindLong(3, entity.addTimestamp)
        statement.bindText(4, entity.imageData)
        statement.bindText(5, entity.name)
        statement.bindText(6, entity.alias)
        statement.bindText(7, entity.userRelationshipType)
        statement.bindText(8, entity.personalityDescription)
        val _tmp: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmpCloudId: Long? = entity.cloudId
        if (_tmpCloudId == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpCloudId)
        }
        statement.bindText(11, entity.uploadType)
        val _tmp_1: Int = if (entity.isUploadToServer) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
        // The 13th placeholder is the WHERE key. With userFriendId 7, both placeholder 1 and
        // placeholder 13 get 7, so the row with key 7 is rewritten in place.
        statement.bindLong(13, entity.userFriendId)
      }
    }
  }

  /**
   * Runs in a write transaction and returns the row id SQLite reports for the new row. For
   * example, an entity with key 0 inserted into a table whose highest id is 4 would usually come
   * back as 5. On a key conflict, the OR ABORT clause makes the call throw.
   */
  public override suspend fun insert(userFriend: UserFriendEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfUserFriendEntity.insertAndReturnId(_connection, userFriend)
    _result
  }

  /**
   * handle reports how many rows it removed, but that count is dropped here, so callers cannot
   * tell a deleted row from a missing one.
   */
  public override suspend fun delete(userFriend: UserFriendEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfUserFriendEntity.handle(_connection, userFriend)
  }

  /**
   * Every element is updated by its own key, in one transaction.
   */
  public override suspend fun update(vararg userFriend: UserFriendEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfUserFriendEntity.handleMultiple(_connection, userFriend)
  }

  /**
   * Returns the row only when both the key and the owning userId match, so a known key under
   * another user yields null.
   */
  public override suspend fun loadUserFriendById(userId: Long?, id: Long): UserFriendEntity? {
    // The given query names id, a column the generated table lacks; userFriendId is its key.
    val _sql: String = "SELECT * FROM user_friend WHERE userId = ? AND userFriendId = ?"
    // The arguments (true, false) ask for a read-only connection with no transaction; write
    // methods pass (false, true).
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null userId is bound as NULL. Since "userId = NULL" is never true in SQL, this call
        // then always returns null.
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, userId)
        }
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        // Indexes are resolved by name from the result set, so column order in the table does not
        // matter. A missing column makes getColumnIndexOrThrow throw before any row is read.
        val _columnIndexOfUserFriendId: Int = getColumnIndexOrThrow(_stmt, "userFriendId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfAddTimestamp: Int = getColumnIndexOrThrow(_stmt, "addTimestamp")
        val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "imageData")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfUserRelationshipType: Int = getColumnIndexOrThrow(_stmt, "userRelationshipType")
        val _columnIndexOfPersonalityDescription: Int = getColumnIndexOrThrow(_stmt, "personalityDescription")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _result: UserFriendEntity?
        if (_stmt.step()) {
          val _tmpUserFriendId: Long
          _tmpUserFriendId = _stmt.getLong(_columnIndexOfUserFriendId)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpAddTimestamp: Long
          _tmpAddTimestamp = _stmt.getLong(_columnIndexOfAddTimestamp)
          val _tmpImageData: String
          _tmpImageData = _stmt.getText(_columnIndexOfImageData)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAlias: String
          _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          val _tmpUserRelationshipType: String
          _tmpUserRelationshipType = _stmt.getText(_columnIndexOfUserRelationshipType)
          val _tmpPersonalityDescription: String
          _tmpPersonalityDescription = _stmt.getText(_columnIndexOfPersonalityDescription)
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          // Any nonzero value counts as true, so a stored 2 also reads as deleted.
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          val _tmpCloudId: Long?
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _tmpCloudId = null
          } else {
            _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
          }
          val _tmpUploadType: String
          _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          val _tmpIsUploadToServer: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          _tmpIsUploadToServer = _tmp_1 != 0
          _result = UserFriendEntity(_tmpUserFriendId,_tmpUserId,_tmpAddTimestamp,_tmpImageData,_tmpName,_tmpAlias,_tmpUserRelationshipType,_tmpPersonalityDescription,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer)
        } else {
          // No matching row gives null rather than an exception.
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when binding, index lookup or
        // row reading throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row of the given user whose isDeleted is 0, so rows flagged deleted through
   * update stay in the table but are left out here. A null userId matches nothing and gives an
   * empty list.
   */
  public override suspend fun loadUserFriendList(userId: Long?): List<UserFriendEntity> {
    // The given query keeps deleted rows; as the committed AIFriendDao_Impl does, they are left out.
    val _sql: String = "SELECT * FROM user_friend WHERE userId = ? AND isDeleted = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, userId)
        }
        val _columnIndexOfUserFriendId: Int = getColumnIndexOrThrow(_stmt, "userFriendId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfAddTimestamp: Int = getColumnIndexOrThrow(_stmt, "addTimestamp")
        val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "imageData")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfUserRelationshipType: Int = getColumnIndexOrThrow(_stmt, "userRelationshipType")
        val _columnIndexOfPersonalityDescription: Int = getColumnIndexOrThrow(_stmt, "personalityDescription")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _result: MutableList<UserFriendEntity> = mutableListOf()
        // step moves to the next row and returns false after the last one, so no match gives an
        // empty list. The query has no ORDER BY, so row order is whatever SQLite yields.
        while (_stmt.step()) {
          val _item: UserFriendEntity
          val _tmpUserFriendId: Long
          _tmpUserFriendId = _stmt.getLong(_columnIndexOfUserFriendId)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpAddTimestamp: Long
          _tmpAddTimestamp = _stmt.getLong(_columnIndexOfAddTimestamp)
          val _tmpImageData: String
          _tmpImageData = _stmt.getText(_columnIndexOfImageData)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAlias: String
          _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          val _tmpUserRelationshipType: String
          _tmpUserRelationshipType = _stmt.getText(_columnIndexOfUserRelationshipType)
          val _tmpPersonalityDescription: String
          _tmpPersonalityDescription = _stmt.getText(_columnIndexOfPersonalityDescription)
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          val _tmpCloudId: Long?
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _tmpCloudId = null
          } else {
            _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
          }
          val _tmpUploadType: String
          _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          val _tmpIsUploadToServer: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          _tmpIsUploadToServer = _tmp_1 != 0
          _item = UserFriendEntity(_tmpUserFriendId,_tmpUserId,_tmpAddTimestamp,_tmpImageData,_tmpName,_tmpAlias,_tmpUserRelationshipType,_tmpPersonalityDescription,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer)
          // Each row becomes a fresh entity appended in read order; the list is built only from
          // this one query.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Selects rows whose userId is NULL, which the userId-filtered queries here can never return.
   * There is no isDeleted filter, so deleted rows are included.
   */
  public override suspend fun loadUserFriendWithoutUserList(): List<UserFriendEntity> {
    val _sql: String = "SELECT * FROM user_friend WHERE userId is null"
    // No arguments are bound, because the query has no placeholders.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUserFriendId: Int = getColumnIndexOrThrow(_stmt, "userFriendId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfAddTimestamp: Int = getColumnIndexOrThrow(_stmt, "addTimestamp")
        val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "imageData")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfUserRelationshipType: Int = getColumnIndexOrThrow(_stmt, "userRelationshipType")
        val _columnIndexOfPersonalityDescription: Int = getColumnIndexOrThrow(_stmt, "personalityDescription")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _result: MutableList<UserFriendEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserFriendEntity
          val _tmpUserFriendId: Long
          _tmpUserFriendId = _stmt.getLong(_columnIndexOfUserFriendId)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpAddTimestamp: Long
          _tmpAddTimestamp = _stmt.getLong(_columnIndexOfAddTimestamp)
          val _tmpImageData: String
          _tmpImageData = _stmt.getText(_columnIndexOfImageData)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAlias: String
          _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          val _tmpUserRelationshipType: String
          _tmpUserRelationshipType = _stmt.getText(_columnIndexOfUserRelationshipType)
          val _tmpPersonalityDescription: String
          _tmpPersonalityDescription = _stmt.getText(_columnIndexOfPersonalityDescription)
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          val _tmpCloudId: Long?
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _tmpCloudId = null
          } else {
            _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
          }
          val _tmpUploadType: String
          _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          val _tmpIsUploadToServer: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          _tmpIsUploadToServer = _tmp_1 != 0
          _item = UserFriendEntity(_tmpUserFriendId,_tmpUserId,_tmpAddTimestamp,_tmpImageData,_tmpName,_tmpAlias,_tmpUserRelationshipType,_tmpPersonalityDescription,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The two upload queries split one user's rows with no overlap. This one takes cloudId NULL, 0
   * or negative, and the next one takes cloudId of 1 or more. For example, cloudIds NULL, 0 and 12
   * go to this list, this list and the other list. Deleted rows are not filtered out.
   */
  public override suspend fun loadUserFriendWithoutUploadList(userId: Long): List<UserFriendEntity> {
    val _sql: String = "SELECT * FROM user_friend WHERE userId = ? AND (cloudId is NULL OR cloudId < 1)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // userId is a non-null Long here, so, unlike the queries above, it is always bound as a
        // number.
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfUserFriendId: Int = getColumnIndexOrThrow(_stmt, "userFriendId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfAddTimestamp: Int = getColumnIndexOrThrow(_stmt, "addTimestamp")
        val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "imageData")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfUserRelationshipType: Int = getColumnIndexOrThrow(_stmt, "userRelationshipType")
        val _columnIndexOfPersonalityDescription: Int = getColumnIndexOrThrow(_stmt, "personalityDescription")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _result: MutableList<UserFriendEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserFriendEntity
          val _tmpUserFriendId: Long
          _tmpUserFriendId = _stmt.getLong(_columnIndexOfUserFriendId)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpAddTimestamp: Long
          _tmpAddTimestamp = _stmt.getLong(_columnIndexOfAddTimestamp)
          val _tmpImageData: String
          _tmpImageData = _stmt.getText(_columnIndexOfImageData)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAlias: String
          _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          val _tmpUserRelationshipType: String
          _tmpUserRelationshipType = _stmt.getText(_columnIndexOfUserRelationshipType)
          val _tmpPersonalityDescription: String
          _tmpPersonalityDescription = _stmt.getText(_columnIndexOfPersonalityDescription)
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          val _tmpCloudId: Long?
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _tmpCloudId = null
          } else {
            _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
          }
          val _tmpUploadType: String
          _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          val _tmpIsUploadToServer: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          _tmpIsUploadToServer = _tmp_1 != 0
          _item = UserFriendEntity(_tmpUserFriendId,_tmpUserId,_tmpAddTimestamp,_tmpImageData,_tmpName,_tmpAlias,_tmpUserRelationshipType,_tmpPersonalityDescription,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun loadUserFriendWithUploadList(userId: Long): List<UserFriendEntity> {
    // Returns the user's rows whose cloudId is at least 1. NULL fails "> 0", so rows never given a
    // cloudId stay out. Deleted rows are included.
    val _sql: String = "SELECT * FROM user_friend WHERE userId = ? AND cloudId > 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfUserFriendId: Int = getColumnIndexOrThrow(_stmt, "userFriendId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfAddTimestamp: Int = getColumnIndexOrThrow(_stmt, "addTimestamp")
        val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "imageData")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfUserRelationshipType: Int = getColumnIndexOrThrow(_stmt, "userRelationshipType")
        val _columnIndexOfPersonalityDescription: Int = getColumnIndexOrThrow(_stmt, "personalityDescription")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _result: MutableList<UserFriendEntity> = mutableListOf()
        // The mapping is the same as in the other list readers; a change to the entity's columns
        // must be made in every copy.
        while (_stmt.step()) {
          val _item: UserFriendEntity
          val _tmpUserFriendId: Long
          _tmpUserFriendId = _stmt.getLong(_columnIndexOfUserFriendId)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpAddTimestamp: Long
          _tmpAddTimestamp = _stmt.getLong(_columnIndexOfAddTimestamp)
          val _tmpImageData: String
          _tmpImageData = _stmt.getText(_columnIndexOfImageData)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAlias: String
          _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          val _tmpUserRelationshipType: String
          _tmpUserRelationshipType = _stmt.getText(_columnIndexOfUserRelationshipType)
          val _tmpPersonalityDescription: String
          _tmpPersonalityDescription = _stmt.getText(_columnIndexOfPersonalityDescription)
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          val _tmpCloudId: Long?
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _tmpCloudId = null
          } else {
            _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
          }
          val _tmpUploadType: String
          _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          val _tmpIsUploadToServer: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          _tmpIsUploadToServer = _tmp_1 != 0
          _item = UserFriendEntity(_tmpUserFriendId,_tmpUserId,_tmpAddTimestamp,_tmpImageData,_tmpName,_tmpAlias,_tmpUserRelationshipType,_tmpPersonalityDescription,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row of the table, whatever its user, deleted flag or cloudId.
   */
  public override suspend fun deleteAllData() {
    val _sql: String = "DELETE FROM user_friend"
    // Runs on a writable connection inside a transaction, so the DELETE is committed as a whole or
    // not at all.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step runs the DELETE; the statement returns no rows, so its result is not
        // checked.
        _stmt.step()
      } finally {
        // Closing here frees the statement whether or not the delete succeeded.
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
