/*
 * Stores and reads AI friend records in the `ai_friend` table of a Room database, mapping each
 * AIFriendEntity to one row of 13 columns and back. The constructor builds three statement
 * adapters once: insert-or-replace, delete by key and update by key. The insert, delete and update
 * methods hand their entities to these adapters inside a writable transaction through
 * performSuspending. Each load method prepares its own SELECT, binds its filters, finds the column
 * indexes by name, turns every row it steps over into an entity, and closes the statement in a
 * finally block. The database handle and the three adapters are the only shared state, and they
 * are assigned once in init.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.nortazo.moodlightnlp.data.enetity.AIFriendEntity
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_NULLABLE")
public class AIFriendDao_Impl(
  __db: RoomDatabase,
) : AIFriendDao {
  /**
   * Every method runs its work through performSuspending on this database, which supplies the
   * connection that each adapter or prepared statement runs on.
   */
  private val __db: RoomDatabase

  /**
   * Writes one entity per call with INSERT OR REPLACE, so a row whose aiFriendId already exists is
   * replaced rather than causing a constraint error.
   */
  private val __insertAdapterOfAIFriendEntity: EntityInsertAdapter<AIFriendEntity>

  /**
   * Removes a row matched only by aiFriendId; no other field of the passed entity affects which
   * row goes.
   */
  private val __deleteAdapterOfAIFriendEntity: EntityDeleteOrUpdateAdapter<AIFriendEntity>

  /**
   * Rewrites every column of the row whose aiFriendId matches, with UPDATE OR ABORT conflict
   * handling.
   */
  private val __updateAdapterOfAIFriendEntity: EntityDeleteOrUpdateAdapter<AIFriendEntity>
  /**
   * Each adapter supplies only SQL text and a bind function; the statement is prepared later on
   * whatever connection performSuspending passes to insertAndReturnId, handle or handleMultiple.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfAIFriendEntity = object : EntityInsertAdapter<AIFriendEntity>() {
      // The 13 placeholders follow the column list in order, and bind below must use the same
      // 1-based positions: aiFriendId is 1, cloudId is 11, isUploadToServer is 13. Adding or
      // moving a column means changing this string and both bind functions together.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ai_friend` (`aiFriendId`,`userId`,`addTimestamp`,`imageData`,`name`,`voiceId`,`userRelationshipType`,`personalityDescription`,`isLocked`,`isDeleted`,`cloudId`,`uploadType`,`isUploadToServer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds every column of one entity; it is called once per insert, after createQuery's
      // statement is prepared.
      protected override fun bind(statement: SQLiteStatement, entity: AIFriendEntity) {
        // Copied to a local so that the null check further down can smart-cast it to Long for
        // bindLong.
        val _tmpCloudId: Long? = entity.cloudId

        // An aiFriendId of 0 is bound as NULL, as Room does for an auto-generated key, so each new
        // friend gets its own rowid.
        if (entity.aiFriendId == 0L) {
          statement.bindNull(1)
        } else {
          // A nonzero id is bound as given, so with OR REPLACE an insert that reuses an existing
          // id overwrites that row.
          statement.bindLong(1, entity.aiFriendId)
        }
        // A null userId is stored as SQL NULL; such rows never match the `userId = ?` filters of
        // the load methods and are reached only by loadAIFriendWithoutUserList.
        val _tmpUserId: Long? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpUserId)
        }
        statement.bindLong(3, entity.addTimestamp)
        // The text columns are bound without null checks, matching the non-null String values that
        // the read paths build back.
        statement.bindText(4, entity.imageData)
        statement.bindText(5, entity.name)
        statement.bindText(6, entity.voiceId)
        statement.bindText(7, entity.userRelationshipType)
        statement.bindText(8, entity.personalityDescription)
        // Booleans are stored as INTEGER 1 or 0; the isDeleted = 0 and isUploadToServer = 0 or 1
        // filters in the queries below rely on exactly these two values.
        val _tmp: Int = if (entity.isLocked) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmp_1: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())

        // A null cloudId is stored as NULL, so such a row can never be found by
        // loadAIFriendByCloudId, which binds a non-null value.
        if (_tmpCloudId == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpCloudId)
        }
        statement.bindText(12, entity.uploadType)
        // isUploadToServer is the flag that decides whether loadAIFriendWithoutUploadList or
        // loadAIFriendWithUploadList returns the row.
        val _tmp_2: Int = if (entity.isUploadToServer) 1 else 0
        statement.bindLong(13, _tmp_2.toLong())
      }
    }
    // A DELETE that matches no row leaves the table unchanged and raises no error.
    this.__deleteAdapterOfAIFriendEntity = object : EntityDeleteOrUpdateAdapter<AIFriendEntity>() {
      protected override fun createQuery(): String =
          "DELETE FROM `ai_friend` WHERE `aiFriendId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AIFriendEntity) {
        // Unlike the insert adapter, an id of 0 is bound as 0 here, so an entity that was never
        // inserted matches no row.
        statement.bindLong(1, entity.aiFriendId)
      }
    }
    // With OR ABORT, a constraint violation ends the statement with an exception instead of
    // replacing or skipping rows.
    this.__updateAdapterOfAIFriendEntity = object : EntityDeleteOrUpdateAdapter<AIFriendEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `ai_friend` SET `aiFriendId` = ?,`userId` = ?,`addTimestamp` = ?,`imageData` = ?,`name` = ?,`voiceId` = ?,`userRelationshipType` = ?,`personalityDescription` = ?,`isLocked` = ?,`isDeleted` = ?,`cloudId` = ?,`uploadType` = ?,`isUploadToServer` = ? WHERE `aiFriendId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AIFriendEntity) {
        val _tmpCloudId: Long? = entity.cloudId

        // Position 1 sets aiFriendId to the entity's own id while position 14 picks the row by the
        // same value, so the key is written back unchanged; an id of 0 is bound as 0 and matches
        // nothing.
        statement.bindLong(1, entity.aiFriendId)
        val _tmpUserId: Long? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpUserId)
        }
        // Positions 2 to 13 mirror the insert adapter's bind exactly, including the NULL handling
        // for userId and cloudId and the 1 or 0 booleans.
        statement.bindLong(3, entity.addTimestamp)
        statement.bindText(4, entity.imageData)
        statement.bindText(5, entity.name)
        statement.bindText(6, entity.voiceId)
        statement.bindText(7, entity.userRelationshipType)
        statement.bindText(8, entity.personalityDescription)
        val _tmp: Int = if (entity.isLocked) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmp_1: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())

        if (_tmpCloudId == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpCloudId)
        }
        statement.bindText(12, entity.uploadType)
        val _tmp_2: Int = if (entity.isUploadToServer) 1 else 0
        statement.bindLong(13, _tmp_2.toLong())
        // The WHERE parameter comes after all 13 SET values; if it differed from position 1 the
        // row's primary key would change, which this code avoids by binding the same id twice.
        statement.bindLong(14, entity.aiFriendId)
      }
    }
  }

  /**
   * The write runs with read-only false and inside a transaction; insertAndReturnId returns the
   * rowid of the written row, which for an entity with id 0 is the key the database just assigned.
   */
  public override suspend fun insert(aiFriend: AIFriendEntity): Long = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfAIFriendEntity.insertAndReturnId(_connection, aiFriend)
  }

  /**
   * Returns Unit whether or not a row was deleted; the affected-row count from handle is not
   * passed back to the caller.
   */
  public override suspend fun delete(aiFriend: AIFriendEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfAIFriendEntity.handle(_connection, aiFriend)
  }

  /**
   * handleMultiple binds and runs the update once per entity, all inside the one transaction
   * opened here, so an exception from any entity ends the whole call; an empty vararg runs no
   * update.
   */
  public override suspend fun update(vararg aiFriend: AIFriendEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfAIFriendEntity.handleMultiple(_connection, aiFriend)
  }

  /**
   * Runs read-only and outside a transaction, and returns one active friend of the given user, or
   * null.
   */
  public override suspend fun loadAIFriendById(userId: Long?, id: Long): AIFriendEntity? {
    // When userId is null the bound NULL makes `userId = ?` unknown for every row, so the method
    // returns null; rows marked deleted are also skipped by the isDeleted = 0 filter.
    val _sql: String = "SELECT * FROM ai_friend WHERE userId = ? AND aiFriendId = ? AND isDeleted = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (userId == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindLong(1, userId)
        }
        _stmt.bindLong(2, id)
        // Indexes are looked up by column name once before stepping, so the column order of SELECT
        // * does not matter; a missing column throws here before any row is read.
        val _columnIndexOfAiFriendId: Int = getColumnIndexOrThrow(_stmt, "aiFriendId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfAddTimestamp: Int = getColumnIndexOrThrow(_stmt, "addTimestamp")
        val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "imageData")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfVoiceId: Int = getColumnIndexOrThrow(_stmt, "voiceId")
        val _columnIndexOfUserRelationshipType: Int = getColumnIndexOrThrow(_stmt,
            "userRelationshipType")
        val _columnIndexOfPersonalityDescription: Int = getColumnIndexOrThrow(_stmt,
            "personalityDescription")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _result: AIFriendEntity?
        if (_stmt.step()) {
          val _tmpAiFriendId: Long
          _tmpAiFriendId = _stmt.getLong(_columnIndexOfAiFriendId)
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
          val _tmpVoiceId: String
          _tmpVoiceId = _stmt.getText(_columnIndexOfVoiceId)
          val _tmpUserRelationshipType: String
          _tmpUserRelationshipType = _stmt.getText(_columnIndexOfUserRelationshipType)
          val _tmpPersonalityDescription: String
          _tmpPersonalityDescription = _stmt.getText(_columnIndexOfPersonalityDescription)
          val _tmpIsLocked: Boolean
          val _tmp: Int
          // Each boolean column is read as Long, narrowed to Int and compared with 0, so stored 1
          // gives true and 0 gives false.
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
          // The arguments are positional and must stay in the entity's constructor order, from
          // aiFriendId through isUploadToServer.
          _result =
              AIFriendEntity(_tmpAiFriendId,_tmpUserId,_tmpAddTimestamp,_tmpImageData,_tmpName,_tmpVoiceId,_tmpUserRelationshipType,_tmpPersonalityDescription,_tmpIsLocked,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer)
        } else {
          // Null covers a missing id, a row owned by another user and a row whose isDeleted is 1.
          _result = null
        }
        // This returns from the lambda only, so the finally block still closes the statement
        // before performSuspending hands the value back.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Works like loadAIFriendById but matches on cloudId; the query has no LIMIT or ORDER BY, so if
   * several active rows share a cloudId, the first one SQLite yields is returned.
   */
  public override suspend fun loadAIFriendByCloudId(userId: Long?, cloudId: Long): AIFriendEntity? {
    // Rows whose cloudId is NULL never satisfy `cloudId = ?`, so friends that were never given a
    // cloudId cannot be found here.
    val _sql: String = "SELECT * FROM ai_friend WHERE userId = ? AND cloudId = ? AND isDeleted = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (userId == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindLong(1, userId)
        }
        // Parameter 1 is userId and parameter 2 is cloudId, in the order the placeholders appear
        // in the SQL.
        _stmt.bindLong(2, cloudId)
        val _columnIndexOfAiFriendId: Int = getColumnIndexOrThrow(_stmt, "aiFriendId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfAddTimestamp: Int = getColumnIndexOrThrow(_stmt, "addTimestamp")
        val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "imageData")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfVoiceId: Int = getColumnIndexOrThrow(_stmt, "voiceId")
        val _columnIndexOfUserRelationshipType: Int = getColumnIndexOrThrow(_stmt,
            "userRelationshipType")
        val _columnIndexOfPersonalityDescription: Int = getColumnIndexOrThrow(_stmt,
            "personalityDescription")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _result: AIFriendEntity?
        if (_stmt.step()) {
          val _tmpAiFriendId: Long
          _tmpAiFriendId = _stmt.getLong(_columnIndexOfAiFriendId)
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
          val _tmpVoiceId: String
          _tmpVoiceId = _stmt.getText(_columnIndexOfVoiceId)
          val _tmpUserRelationshipType: String
          _tmpUserRelationshipType = _stmt.getText(_columnIndexOfUserRelationshipType)
          val _tmpPersonalityDescription: String
          _tmpPersonalityDescription = _stmt.getText(_columnIndexOfPersonalityDescription)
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
          _result =
              AIFriendEntity(_tmpAiFriendId,_tmpUserId,_tmpAddTimestamp,_tmpImageData,_tmpName,_tmpVoiceId,_tmpUserRelationshipType,_tmpPersonalityDescription,_tmpIsLocked,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer)
        } else {
          // No row found yields null rather than an exception, so callers must handle the absent
          // case.
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every active friend of the user, with rows whose isLocked is 0 before rows whose
   * isLocked is 1; for example, a locked A and an unlocked B come back as [B, A].
   */
  public override suspend fun loadAIFriendList(userId: Long?): List<AIFriendEntity> {
    // Only isLocked is ordered, so SQL leaves the order among rows with the same isLocked value
    // unspecified.
    val _sql: String = "SELECT * FROM ai_friend WHERE userId = ? AND isDeleted = 0 ORDER BY isLocked ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // As in the single-row lookups, a null userId matches no row and yields an empty list.
        if (userId == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindLong(1, userId)
        }
        val _columnIndexOfAiFriendId: Int = getColumnIndexOrThrow(_stmt, "aiFriendId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfAddTimestamp: Int = getColumnIndexOrThrow(_stmt, "addTimestamp")
        val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "imageData")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfVoiceId: Int = getColumnIndexOrThrow(_stmt, "voiceId")
        val _columnIndexOfUserRelationshipType: Int = getColumnIndexOrThrow(_stmt,
            "userRelationshipType")
        val _columnIndexOfPersonalityDescription: Int = getColumnIndexOrThrow(_stmt,
            "personalityDescription")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        // The list starts empty, so a user with no matching rows gets an empty list, never null.
        val _result: MutableList<AIFriendEntity> = mutableListOf()
        // Each step advances to the next row; the loop ends when step returns false, after which
        // the statement is closed in finally.
        while (_stmt.step()) {
          val _item: AIFriendEntity
          val _tmpAiFriendId: Long
          _tmpAiFriendId = _stmt.getLong(_columnIndexOfAiFriendId)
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
          val _tmpVoiceId: String
          _tmpVoiceId = _stmt.getText(_columnIndexOfVoiceId)
          val _tmpUserRelationshipType: String
          _tmpUserRelationshipType = _stmt.getText(_columnIndexOfUserRelationshipType)
          val _tmpPersonalityDescription: String
          _tmpPersonalityDescription = _stmt.getText(_columnIndexOfPersonalityDescription)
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
          _item =
              AIFriendEntity(_tmpAiFriendId,_tmpUserId,_tmpAddTimestamp,_tmpImageData,_tmpName,_tmpVoiceId,_tmpUserRelationshipType,_tmpPersonalityDescription,_tmpIsLocked,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer)
          // Rows are added in the order the query returns them, which keeps the isLocked ordering.
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the user's rows whose isUploadToServer is 0; userId is a non-null Long here, so the
   * NULL case of the other lookups cannot occur.
   */
  public override suspend fun loadAIFriendWithoutUploadList(userId: Long): List<AIFriendEntity> {
    // There is no isDeleted condition, so rows marked deleted are returned as well as active ones.
    val _sql: String = "SELECT * FROM ai_friend WHERE userId = ? AND isUploadToServer = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Only one parameter is bound, because the upload flag is fixed in the SQL text.
        _stmt.bindLong(1, userId)
        val _columnIndexOfAiFriendId: Int = getColumnIndexOrThrow(_stmt, "aiFriendId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfAddTimestamp: Int = getColumnIndexOrThrow(_stmt, "addTimestamp")
        val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "imageData")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfVoiceId: Int = getColumnIndexOrThrow(_stmt, "voiceId")
        val _columnIndexOfUserRelationshipType: Int = getColumnIndexOrThrow(_stmt,
            "userRelationshipType")
        val _columnIndexOfPersonalityDescription: Int = getColumnIndexOrThrow(_stmt,
            "personalityDescription")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _result: MutableList<AIFriendEntity> = mutableListOf()
        // An empty result leaves the list empty and the loop body never runs.
        while (_stmt.step()) {
          val _item: AIFriendEntity
          val _tmpAiFriendId: Long
          _tmpAiFriendId = _stmt.getLong(_columnIndexOfAiFriendId)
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
          val _tmpVoiceId: String
          _tmpVoiceId = _stmt.getText(_columnIndexOfVoiceId)
          val _tmpUserRelationshipType: String
          _tmpUserRelationshipType = _stmt.getText(_columnIndexOfUserRelationshipType)
          val _tmpPersonalityDescription: String
          _tmpPersonalityDescription = _stmt.getText(_columnIndexOfPersonalityDescription)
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
          _item =
              AIFriendEntity(_tmpAiFriendId,_tmpUserId,_tmpAddTimestamp,_tmpImageData,_tmpName,_tmpVoiceId,_tmpUserRelationshipType,_tmpPersonalityDescription,_tmpIsLocked,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the user's rows whose isUploadToServer is 1; for rows written by the adapters above,
   * which store only 0 or 1, this and loadAIFriendWithoutUploadList split a user's rows into two
   * disjoint sets.
   */
  public override suspend fun loadAIFriendWithUploadList(userId: Long): List<AIFriendEntity> {
    // As in the without-upload query, isDeleted is not filtered, so deleted rows marked as
    // uploaded appear in this list too.
    val _sql: String = "SELECT * FROM ai_friend WHERE userId = ? AND isUploadToServer = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binding uses userId directly with no null branch, since the parameter type rules out
        // null.
        _stmt.bindLong(1, userId)
        val _columnIndexOfAiFriendId: Int = getColumnIndexOrThrow(_stmt, "aiFriendId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfAddTimestamp: Int = getColumnIndexOrThrow(_stmt, "addTimestamp")
        val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "imageData")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfVoiceId: Int = getColumnIndexOrThrow(_stmt, "voiceId")
        val _columnIndexOfUserRelationshipType: Int = getColumnIndexOrThrow(_stmt,
            "userRelationshipType")
        val _columnIndexOfPersonalityDescription: Int = getColumnIndexOrThrow(_stmt,
            "personalityDescription")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _result: MutableList<AIFriendEntity> = mutableListOf()
        // Every row matching both conditions becomes one entity; no limit is applied, so the list
        // can hold all of the user's uploaded rows.
        while (_stmt.step()) {
          val _item: AIFriendEntity
          val _tmpAiFriendId: Long
          _tmpAiFriendId = _stmt.getLong(_columnIndexOfAiFriendId)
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
          val _tmpVoiceId: String
          _tmpVoiceId = _stmt.getText(_columnIndexOfVoiceId)
          val _tmpUserRelationshipType: String
          _tmpUserRelationshipType = _stmt.getText(_columnIndexOfUserRelationshipType)
          val _tmpPersonalityDescription: String
          _tmpPersonalityDescription = _stmt.getText(_columnIndexOfPersonalityDescription)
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
          _item =
              AIFriendEntity(_tmpAiFriendId,_tmpUserId,_tmpAddTimestamp,_tmpImageData,_tmpName,_tmpVoiceId,_tmpUserRelationshipType,_tmpPersonalityDescription,_tmpIsLocked,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the rows with no owning user, the only rows that the `userId = ?` lookups can never
   * reach.
   */
  public override suspend fun loadAIFriendWithoutUserList(): List<AIFriendEntity> {
    // IS NULL is required here because `userId = NULL` is never true in SQL; the query has no
    // parameters, and deleted rows are included.
    val _sql: String = "SELECT * FROM ai_friend WHERE userId IS NULL"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // With no parameters to bind, column lookup begins at once on the freshly prepared
        // statement.
        val _columnIndexOfAiFriendId: Int = getColumnIndexOrThrow(_stmt, "aiFriendId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfAddTimestamp: Int = getColumnIndexOrThrow(_stmt, "addTimestamp")
        val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "imageData")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfVoiceId: Int = getColumnIndexOrThrow(_stmt, "voiceId")
        val _columnIndexOfUserRelationshipType: Int = getColumnIndexOrThrow(_stmt,
            "userRelationshipType")
        val _columnIndexOfPersonalityDescription: Int = getColumnIndexOrThrow(_stmt,
            "personalityDescription")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _result: MutableList<AIFriendEntity> = mutableListOf()
        // Every row returned has a null userId, so the isNull branch below always yields null for
        // this query.
        while (_stmt.step()) {
          val _item: AIFriendEntity
          val _tmpAiFriendId: Long
          _tmpAiFriendId = _stmt.getLong(_columnIndexOfAiFriendId)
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
          val _tmpVoiceId: String
          _tmpVoiceId = _stmt.getText(_columnIndexOfVoiceId)
          val _tmpUserRelationshipType: String
          _tmpUserRelationshipType = _stmt.getText(_columnIndexOfUserRelationshipType)
          val _tmpPersonalityDescription: String
          _tmpPersonalityDescription = _stmt.getText(_columnIndexOfPersonalityDescription)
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
          _item =
              AIFriendEntity(_tmpAiFriendId,_tmpUserId,_tmpAddTimestamp,_tmpImageData,_tmpName,_tmpVoiceId,_tmpUserRelationshipType,_tmpPersonalityDescription,_tmpIsLocked,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row of the table for all users, including rows with no user and rows marked
   * deleted.
   */
  public override suspend fun deleteAllData(): Unit {
    val _sql: String = "DELETE FROM ai_friend"
    // Like the other writes, it runs with read-only false and inside a transaction.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step runs the DELETE, which returns no rows; the step's result is not used and
        // the number of rows removed is not reported.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * getRequiredConverters returns an empty list because every column is mapped inline as Long,
   * String or a 1 or 0 boolean, so no type converter classes are needed.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
