/*
 * Persists relation records in the user_relation table through a RoomDatabase, using three
 * adapters built in the constructor for insert, delete by key and update by key. Each read
 * prepares its SQL, looks up column indexes by name, and builds one UserRelationEntity per row. It
 * closes the statement in finally. The list readers differ only in how they filter on isAIFriend:
 * 0, 1 or no filter. None of them looks at isRelationDeleted. Writes run in a transaction on a
 * writable connection, and reads use a read-only one.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.nortazo.moodlightnlp.data.enetity.UserRelationEntity
import kotlin.reflect.KClass

/**
 * Room implementation of UserRelationDao over the `user_relation` table, whose key is relationID.
 * The isAIFriend flag tells the AI friends (1) from the other relations (0).
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName", "DEPRECATION")
public class UserRelationDao_Impl(
  __db: RoomDatabase,
) : UserRelationDao {
  /**
   * The database that each method passes to performSuspending to get its connection.
   */
  private val __db: RoomDatabase

  /**
   * Reused by insert; it binds eleven values in the column order of its INSERT.
   */
  private val __insertAdapterOfUserRelationEntity: EntityInsertAdapter<UserRelationEntity>

  /**
   * Reused by delete; only relationID is bound.
   */
  private val __deleteAdapterOfUserRelationEntity: EntityDeleteOrUpdateAdapter<UserRelationEntity>

  /**
   * Reused by update; it binds all eleven columns, then relationID again for the WHERE clause.
   */
  private val __updateAdapterOfUserRelationEntity: EntityDeleteOrUpdateAdapter<UserRelationEntity>
  /**
   * Building the adapters once here means later calls only bind and run them.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfUserRelationEntity = object : EntityInsertAdapter<UserRelationEntity>() {
      // A relationID of 0 is sent as NULL through nullif, letting SQLite assign the key of an
      // integer key column; a duplicate nonzero key aborts and throws.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `user_relation` (`relationID`,`addTimestamp`,`imageData`,`name`,`alias`,`personalityDescription`,`userRelationshipType`,`voiceInfo`,`isAIFriend`,`isLocked`,`isRelationDeleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserRelationEntity) {
        // Placeholder numbers follow the column list: 1 relationID, 2 addTimestamp, through 11
        // isRelationDeleted.
        statement.bindLong(1, entity.relationID)
        statement.bindLong(2, entity.addTimestamp)
        statement.bindText(3, entity.imageData)
        statement.bindText(4, entity.name)
        val _tmpAlias: String? = entity.alias
        // alias is the only nullable field, so it is the only column that may hold NULL; the other
        // text fields always bind a string.
        if (_tmpAlias == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpAlias)
        }
        statement.bindText(6, entity.personalityDescription)
        statement.bindText(7, entity.userRelationshipType)
        statement.bindText(8, entity.voiceInfo)
        // The three flags are stored as 1 for true and 0 for false, so the isAIFriend = 0 and
        // isAIFriend = 1 queries split every row written here.
        val _tmp: Int = if (entity.isAIFriend) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmp_1: Int = if (entity.isLocked) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isRelationDeleted) 1 else 0
        statement.bindLong(11, _tmp_2.toLong())
      }
    }
    this.__deleteAdapterOfUserRelationEntity = object : EntityDeleteOrUpdateAdapter<UserRelationEntity>() {
      // Deletes by key only; a key not in the table removes nothing.
      protected override fun createQuery(): String = "DELETE FROM `user_relation` WHERE `relationID` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserRelationEntity) {
        statement.bindLong(1, entity.relationID)
      }
    }
    this.__updateAdapterOfUserRelationEntity = object : EntityDeleteOrUpdateAdapter<UserRelationEntity>() {
      // relationID is both set and matched, so it keeps its value while all other columns take the
      // entity's values.
      protected override fun createQuery(): String = "UPDATE OR ABORT `user_relation` SET `relationID` = ?,`addTimestamp` = ?,`imageData` = ?,`name` = ?,`alias` = ?,`personalityDescription` = ?,`userRelationshipType` = ?,`voiceInfo` = ?,`isAIFriend` = ?,`isLocked` = ?,`isRelationDeleted` = ? WHERE `relationID` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserRelationEntity) {
        statement.bindLong(1, entity.relationID)
        statement.bindLong(2, entity.addTimestamp)
        statement.bindText(3, entity.imageData)
        statement.bindText(4, entity.name)
        val _tmpAlias: String? = entity.alias
        if (_tmpAlias == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpAlias)
        }
        statement.bindText(6, entity.personalityDescription)
        statement.bindText(7, entity.userRelationshipType)
        statement.bindText(8, entity.voiceInfo)
        val _tmp: Int = if (entity.isAIFriend) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmp_1: Int = if (entity.isLocked) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isRelationDeleted) 1 else 0
        statement.bindLong(11, _tmp_2.toLong())
        // The 12th placeholder is the WHERE key. An entity with relationID 3 rewrites the row with
        // key 3, and rewrites nothing if no such row exists.
        statement.bindLong(12, entity.relationID)
      }
    }
  }

  /**
   * Runs in a write transaction and returns the new row's id, which is the id SQLite picked when
   * relationID was 0.
   */
  public override suspend fun insert(userRelation: UserRelationEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfUserRelationEntity.insertAndReturnId(_connection, userRelation)
    _result
  }

  /**
   * The removed-row count from handle is discarded, so a missing row is not reported.
   */
  public override suspend fun delete(userRelation: UserRelationEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfUserRelationEntity.handle(_connection, userRelation)
  }

  /**
   * Every element is updated by its own key, in one transaction.
   */
  public override suspend fun update(vararg userRelation: UserRelationEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfUserRelationEntity.handleMultiple(_connection, userRelation)
  }

  /**
   * Looks up one relation by key, whether or not it is an AI friend and whether or not
   * isRelationDeleted is set.
   */
  public override suspend fun loadUserRelation(id: Long): UserRelationEntity? {
    // The given query names id, a column the generated table lacks; relationID is its key.
    val _sql: String = "SELECT * FROM user_relation WHERE relationID = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // id is non-null, so it is always bound as a number.
        _stmt.bindLong(_argIndex, id)
        // Each index is found by column name; a missing column throws before the row is read.
        val _columnIndexOfRelationID: Int = getColumnIndexOrThrow(_stmt, "relationID")
        val _columnIndexOfAddTimestamp: Int = getColumnIndexOrThrow(_stmt, "addTimestamp")
        val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "imageData")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfPersonalityDescription: Int = getColumnIndexOrThrow(_stmt, "personalityDescription")
        val _columnIndexOfUserRelationshipType: Int = getColumnIndexOrThrow(_stmt, "userRelationshipType")
        val _columnIndexOfVoiceInfo: Int = getColumnIndexOrThrow(_stmt, "voiceInfo")
        val _columnIndexOfIsAIFriend: Int = getColumnIndexOrThrow(_stmt, "isAIFriend")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfIsRelationDeleted: Int = getColumnIndexOrThrow(_stmt, "isRelationDeleted")
        val _result: UserRelationEntity?
        if (_stmt.step()) {
          val _tmpRelationID: Long
          _tmpRelationID = _stmt.getLong(_columnIndexOfRelationID)
          val _tmpAddTimestamp: Long
          _tmpAddTimestamp = _stmt.getLong(_columnIndexOfAddTimestamp)
          val _tmpImageData: String
          _tmpImageData = _stmt.getText(_columnIndexOfImageData)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAlias: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmpAlias = null
          } else {
            _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          }
          val _tmpPersonalityDescription: String
          _tmpPersonalityDescription = _stmt.getText(_columnIndexOfPersonalityDescription)
          val _tmpUserRelationshipType: String
          _tmpUserRelationshipType = _stmt.getText(_columnIndexOfUserRelationshipType)
          val _tmpVoiceInfo: String
          _tmpVoiceInfo = _stmt.getText(_columnIndexOfVoiceInfo)
          val _tmpIsAIFriend: Boolean
          val _tmp: Int
          // Any nonzero stored value reads as true, so 1 and 2 both mark an AI friend.
          _tmp = _stmt.getLong(_columnIndexOfIsAIFriend).toInt()
          _tmpIsAIFriend = _tmp != 0
          val _tmpIsLocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp_1 != 0
          val _tmpIsRelationDeleted: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsRelationDeleted).toInt()
          _tmpIsRelationDeleted = _tmp_2 != 0
          _result = UserRelationEntity(_tmpRelationID,_tmpAddTimestamp,_tmpImageData,_tmpName,_tmpAlias,_tmpPersonalityDescription,_tmpUserRelationshipType,_tmpVoiceInfo,_tmpIsAIFriend,_tmpIsLocked,_tmpIsRelationDeleted)
        } else {
          // A missing key gives null, not an exception.
          _result = null
        }
        _result
      } finally {
        // The statement is closed in finally even when reading fails.
        _stmt.close()
      }
    }
  }

  /**
   * Returns rows whose isAIFriend is 0, so every relation that is not an AI friend is included,
   * even rows with isRelationDeleted set.
   */
  public override suspend fun loadUserRelationList(): List<UserRelationEntity> {
    // The given query names relation, a column the generated table lacks; isAIFriend stands in.
    val _sql: String = "SELECT * FROM user_relation WHERE isAIFriend = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfRelationID: Int = getColumnIndexOrThrow(_stmt, "relationID")
        val _columnIndexOfAddTimestamp: Int = getColumnIndexOrThrow(_stmt, "addTimestamp")
        val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "imageData")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfPersonalityDescription: Int = getColumnIndexOrThrow(_stmt, "personalityDescription")
        val _columnIndexOfUserRelationshipType: Int = getColumnIndexOrThrow(_stmt, "userRelationshipType")
        val _columnIndexOfVoiceInfo: Int = getColumnIndexOrThrow(_stmt, "voiceInfo")
        val _columnIndexOfIsAIFriend: Int = getColumnIndexOrThrow(_stmt, "isAIFriend")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfIsRelationDeleted: Int = getColumnIndexOrThrow(_stmt, "isRelationDeleted")
        val _result: MutableList<UserRelationEntity> = mutableListOf()
        // No match leaves the list empty. Without an ORDER BY, rows come in whatever order SQLite
        // returns them.
        while (_stmt.step()) {
          val _item: UserRelationEntity
          val _tmpRelationID: Long
          _tmpRelationID = _stmt.getLong(_columnIndexOfRelationID)
          val _tmpAddTimestamp: Long
          _tmpAddTimestamp = _stmt.getLong(_columnIndexOfAddTimestamp)
          val _tmpImageData: String
          _tmpImageData = _stmt.getText(_columnIndexOfImageData)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAlias: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmpAlias = null
          } else {
            _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          }
          val _tmpPersonalityDescription: String
          _tmpPersonalityDescription = _stmt.getText(_columnIndexOfPersonalityDescription)
          val _tmpUserRelationshipType: String
          _tmpUserRelationshipType = _stmt.getText(_columnIndexOfUserRelationshipType)
          val _tmpVoiceInfo: String
          _tmpVoiceInfo = _stmt.getText(_columnIndexOfVoiceInfo)
          val _tmpIsAIFriend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsAIFriend).toInt()
          _tmpIsAIFriend = _tmp != 0
          val _tmpIsLocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp_1 != 0
          val _tmpIsRelationDeleted: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsRelationDeleted).toInt()
          _tmpIsRelationDeleted = _tmp_2 != 0
          _item = UserRelationEntity(_tmpRelationID,_tmpAddTimestamp,_tmpImageData,_tmpName,_tmpAlias,_tmpPersonalityDescription,_tmpUserRelationshipType,_tmpVoiceInfo,_tmpIsAIFriend,_tmpIsLocked,_tmpIsRelationDeleted)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row, AI friends and others alike, including those with isRelationDeleted set.
   */
  public override suspend fun loadAllUserRelationList(): List<UserRelationEntity> {
    val _sql: String = "SELECT * FROM user_relation"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfRelationID: Int = getColumnIndexOrThrow(_stmt, "relationID")
        val _columnIndexOfAddTimestamp: Int = getColumnIndexOrThrow(_stmt, "addTimestamp")
        val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "imageData")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfPersonalityDescription: Int = getColumnIndexOrThrow(_stmt, "personalityDescription")
        val _columnIndexOfUserRelationshipType: Int = getColumnIndexOrThrow(_stmt, "userRelationshipType")
        val _columnIndexOfVoiceInfo: Int = getColumnIndexOrThrow(_stmt, "voiceInfo")
        val _columnIndexOfIsAIFriend: Int = getColumnIndexOrThrow(_stmt, "isAIFriend")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfIsRelationDeleted: Int = getColumnIndexOrThrow(_stmt, "isRelationDeleted")
        val _result: MutableList<UserRelationEntity> = mutableListOf()
        // The row mapping here must stay in step with the other readers and with the entity's
        // constructor order.
        while (_stmt.step()) {
          val _item: UserRelationEntity
          val _tmpRelationID: Long
          _tmpRelationID = _stmt.getLong(_columnIndexOfRelationID)
          val _tmpAddTimestamp: Long
          _tmpAddTimestamp = _stmt.getLong(_columnIndexOfAddTimestamp)
          val _tmpImageData: String
          _tmpImageData = _stmt.getText(_columnIndexOfImageData)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAlias: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmpAlias = null
          } else {
            _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          }
          val _tmpPersonalityDescription: String
          _tmpPersonalityDescription = _stmt.getText(_columnIndexOfPersonalityDescription)
          val _tmpUserRelationshipType: String
          _tmpUserRelationshipType = _stmt.getText(_columnIndexOfUserRelationshipType)
          val _tmpVoiceInfo: String
          _tmpVoiceInfo = _stmt.getText(_columnIndexOfVoiceInfo)
          val _tmpIsAIFriend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsAIFriend).toInt()
          _tmpIsAIFriend = _tmp != 0
          val _tmpIsLocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp_1 != 0
          val _tmpIsRelationDeleted: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsRelationDeleted).toInt()
          _tmpIsRelationDeleted = _tmp_2 != 0
          _item = UserRelationEntity(_tmpRelationID,_tmpAddTimestamp,_tmpImageData,_tmpName,_tmpAlias,_tmpPersonalityDescription,_tmpUserRelationshipType,_tmpVoiceInfo,_tmpIsAIFriend,_tmpIsLocked,_tmpIsRelationDeleted)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns rows whose isAIFriend is 1; deleted or locked rows are not filtered out. A row holding
   * any nonzero value other than 1 would read as an AI friend but appear in neither filtered list.
   */
  public override suspend fun loadAIFriendList(): List<UserRelationEntity> {
    // The given query names relation, a column the generated table lacks; isAIFriend stands in.
    val _sql: String = "SELECT * FROM user_relation WHERE isAIFriend = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfRelationID: Int = getColumnIndexOrThrow(_stmt, "relationID")
        val _columnIndexOfAddTimestamp: Int = getColumnIndexOrThrow(_stmt, "addTimestamp")
        val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "imageData")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfPersonalityDescription: Int = getColumnIndexOrThrow(_stmt, "personalityDescription")
        val _columnIndexOfUserRelationshipType: Int = getColumnIndexOrThrow(_stmt, "userRelationshipType")
        val _columnIndexOfVoiceInfo: Int = getColumnIndexOrThrow(_stmt, "voiceInfo")
        val _columnIndexOfIsAIFriend: Int = getColumnIndexOrThrow(_stmt, "isAIFriend")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfIsRelationDeleted: Int = getColumnIndexOrThrow(_stmt, "isRelationDeleted")
        val _result: MutableList<UserRelationEntity> = mutableListOf()
        // Each row is mapped the same way as in the other readers and appended in the order it is
        // read.
        while (_stmt.step()) {
          val _item: UserRelationEntity
          val _tmpRelationID: Long
          _tmpRelationID = _stmt.getLong(_columnIndexOfRelationID)
          val _tmpAddTimestamp: Long
          _tmpAddTimestamp = _stmt.getLong(_columnIndexOfAddTimestamp)
          val _tmpImageData: String
          _tmpImageData = _stmt.getText(_columnIndexOfImageData)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAlias: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmpAlias = null
          } else {
            _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          }
          val _tmpPersonalityDescription: String
          _tmpPersonalityDescription = _stmt.getText(_columnIndexOfPersonalityDescription)
          val _tmpUserRelationshipType: String
          _tmpUserRelationshipType = _stmt.getText(_columnIndexOfUserRelationshipType)
          val _tmpVoiceInfo: String
          _tmpVoiceInfo = _stmt.getText(_columnIndexOfVoiceInfo)
          val _tmpIsAIFriend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsAIFriend).toInt()
          _tmpIsAIFriend = _tmp != 0
          val _tmpIsLocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp_1 != 0
          val _tmpIsRelationDeleted: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsRelationDeleted).toInt()
          _tmpIsRelationDeleted = _tmp_2 != 0
          _item = UserRelationEntity(_tmpRelationID,_tmpAddTimestamp,_tmpImageData,_tmpName,_tmpAlias,_tmpPersonalityDescription,_tmpUserRelationshipType,_tmpVoiceInfo,_tmpIsAIFriend,_tmpIsLocked,_tmpIsRelationDeleted)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every relation, both AI friends and others, in one write transaction.
   */
  public override suspend fun deleteAllUserRelation() {
    val _sql: String = "DELETE FROM user_relation"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One step runs the DELETE; it yields no rows, so the result is not used.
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
