/*
 * Maps rows of the SQLite table crystal to CrystalEntity objects and back, using Room's connection
 * and statement APIs. Three adapters are built once in the init block and bind an entity's fields
 * to numbered placeholders for insert, delete by crystalID and full-row update. Each query method
 * prepares its own SQL per call, binds the user filter, finds column positions by name and turns
 * every result row into an entity. All public operations run through performSuspending on the
 * shared RoomDatabase: writes use a writable connection inside a transaction, reads use a
 * read-only one without. Booleans are stored as 1 and 0, nullable entity fields as SQL NULL, and
 * most reads skip rows whose isDeleted is 1.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.nortazo.moodlightnlp.data.enetity.CrystalEntity
import kotlin.reflect.KClass

/**
 * Implements CrystalDao against the single RoomDatabase passed to the constructor. The three
 * adapter fields are assigned once in init and never reassigned. Each adapter prepares its
 * statement on whatever connection performSuspending supplies for that call.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class CrystalDao_Impl(
  __db: RoomDatabase,
) : CrystalDao {
  /**
   * Every method passes this database to performSuspending, which picks the connection and decides
   * whether a transaction wraps the block.
   */
  private val __db: RoomDatabase

  /**
   * Used only by insert. Its createQuery and bind must agree on nineteen placeholders in the same
   * column order.
   */
  private val __insertAdapterOfCrystalEntity: EntityInsertAdapter<CrystalEntity>

  /**
   * Binds only crystalID, so delete finds a row by that key alone and ignores every other field of
   * the entity passed in.
   */
  private val __deleteAdapterOfCrystalEntity: EntityDeleteOrUpdateAdapter<CrystalEntity>

  /**
   * Rewrites all nineteen columns of the row whose crystalID equals the entity's, binding twenty
   * values in total.
   */
  private val __updateAdapterOfCrystalEntity: EntityDeleteOrUpdateAdapter<CrystalEntity>
  /**
   * The adapters are created here once and reused by every insert, delete and update call instead
   * of being rebuilt per call.
   */
  init {
    // The constructor parameter has the same name as the property, so the explicit this is what
    // stores the database in the field.
    this.__db = __db
    this.__insertAdapterOfCrystalEntity = object : EntityInsertAdapter<CrystalEntity>() {
      // With OR ABORT, a constraint conflict fails the statement and throws; the row is neither
      // replaced nor skipped. nullif(?, 0) stores NULL when the bound crystalID is 0, and stores
      // any other value, say 42, unchanged.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `crystal` (`crystalID`,`userId`,`aiFriendRelationID`,`isBulletRelated`,`bulletID`,`timestamp`,`aiName`,`prompt`,`chatHistory`,`crystalVoiceData`,`chatRound`,`response`,`isCrystalVoiceAttached`,`isWeekly`,`cloudId`,`crystalCode`,`isDeleted`,`uploadType`,`isUploadToServer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter numbers follow the column list in createQuery: 1 is crystalID and 19 is
      // isUploadToServer. Adding or reordering a column means changing both the SQL and every
      // index below.
      protected override fun bind(statement: SQLiteStatement, entity: CrystalEntity) {
        // Bound as is, even when 0. The nullif in the SQL, not this code, turns 0 into NULL.
        statement.bindLong(1, entity.crystalID)
        // Each nullable field is copied to a local so the null check smart-casts it. Null is
        // written as SQL NULL rather than as 0.
        val _tmpUserId: Long? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpUserId)
        }
        statement.bindLong(3, entity.aiFriendRelationID)
        // True is written as 1 and false as 0. The read queries filter on exactly these values,
        // for example isWeekly = 1 and isDeleted = 0.
        val _tmp: Int = if (entity.isBulletRelated) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        // A null bulletID is stored as NULL whatever isBulletRelated holds; the two values are
        // bound independently.
        val _tmpBulletID: Long? = entity.bulletID
        if (_tmpBulletID == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpBulletID)
        }
        // Several list queries sort on timestamp in descending order, so the value written here
        // decides where the row appears in them.
        statement.bindLong(6, entity.timestamp)
        // aiName, prompt and chatHistory are non-null in the entity and are always bound as text,
        // never as NULL.
        statement.bindText(7, entity.aiName)
        statement.bindText(8, entity.prompt)
        statement.bindText(9, entity.chatHistory)
        // Voice data is optional text; null leaves parameter 10 as NULL. The
        // isCrystalVoiceAttached flag at 13 is bound separately and is not derived from it.
        val _tmpCrystalVoiceData: String? = entity.crystalVoiceData
        if (_tmpCrystalVoiceData == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpCrystalVoiceData)
        }
        // chatRound is an Int widened to Long for binding. The reads narrow it back with toInt.
        statement.bindLong(11, entity.chatRound.toLong())
        statement.bindText(12, entity.response)
        val _tmp_1: Int = if (entity.isCrystalVoiceAttached) 1 else 0
        statement.bindLong(13, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isWeekly) 1 else 0
        statement.bindLong(14, _tmp_2.toLong())
        // cloudId and crystalCode, at 15 and 16, are both optional and follow the same
        // null-to-NULL rule.
        val _tmpCloudId: Long? = entity.cloudId
        if (_tmpCloudId == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpCloudId)
        }
        val _tmpCrystalCode: String? = entity.crystalCode
        if (_tmpCrystalCode == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpCrystalCode)
        }
        // A row written with isDeleted true stays in the table but is excluded from every read
        // that filters on isDeleted = 0.
        val _tmp_3: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(17, _tmp_3.toLong())
        // uploadType is non-null text and is bound without a check.
        statement.bindText(18, entity.uploadType)
        // The 0 or 1 written here decides which of loadCrystalWithoutUploadList and
        // loadCrystalWithUploadList returns the row.
        val _tmp_4: Int = if (entity.isUploadToServer) 1 else 0
        statement.bindLong(19, _tmp_4.toLong())
      }
    }
    this.__deleteAdapterOfCrystalEntity = object : EntityDeleteOrUpdateAdapter<CrystalEntity>() {
      // Removes the row from the table, unlike isDeleted = 1, which keeps it readable by the
      // queries that do not filter on that flag.
      protected override fun createQuery(): String =
          "DELETE FROM `crystal` WHERE `crystalID` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CrystalEntity) {
        // Only parameter 1 exists. A crystalID that matches no row deletes nothing and raises no
        // error.
        statement.bindLong(1, entity.crystalID)
      }
    }
    this.__updateAdapterOfCrystalEntity = object : EntityDeleteOrUpdateAdapter<CrystalEntity>() {
      // SET includes crystalID, bound to the same value as the WHERE key, so the row keeps its
      // key. OR ABORT makes a constraint conflict throw instead of changing anything.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `crystal` SET `crystalID` = ?,`userId` = ?,`aiFriendRelationID` = ?,`isBulletRelated` = ?,`bulletID` = ?,`timestamp` = ?,`aiName` = ?,`prompt` = ?,`chatHistory` = ?,`crystalVoiceData` = ?,`chatRound` = ?,`response` = ?,`isCrystalVoiceAttached` = ?,`isWeekly` = ?,`cloudId` = ?,`crystalCode` = ?,`isDeleted` = ?,`uploadType` = ?,`isUploadToServer` = ? WHERE `crystalID` = ?"

      // Indices 1 to 19 repeat the insert binding exactly. A change to one bind method has to be
      // made in the other as well.
      protected override fun bind(statement: SQLiteStatement, entity: CrystalEntity) {
        statement.bindLong(1, entity.crystalID)
        val _tmpUserId: Long? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpUserId)
        }
        statement.bindLong(3, entity.aiFriendRelationID)
        val _tmp: Int = if (entity.isBulletRelated) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmpBulletID: Long? = entity.bulletID
        if (_tmpBulletID == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpBulletID)
        }
        statement.bindLong(6, entity.timestamp)
        statement.bindText(7, entity.aiName)
        statement.bindText(8, entity.prompt)
        statement.bindText(9, entity.chatHistory)
        val _tmpCrystalVoiceData: String? = entity.crystalVoiceData
        if (_tmpCrystalVoiceData == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpCrystalVoiceData)
        }
        statement.bindLong(11, entity.chatRound.toLong())
        statement.bindText(12, entity.response)
        val _tmp_1: Int = if (entity.isCrystalVoiceAttached) 1 else 0
        statement.bindLong(13, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isWeekly) 1 else 0
        statement.bindLong(14, _tmp_2.toLong())
        val _tmpCloudId: Long? = entity.cloudId
        if (_tmpCloudId == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpCloudId)
        }
        val _tmpCrystalCode: String? = entity.crystalCode
        if (_tmpCrystalCode == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpCrystalCode)
        }
        val _tmp_3: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(17, _tmp_3.toLong())
        statement.bindText(18, entity.uploadType)
        val _tmp_4: Int = if (entity.isUploadToServer) 1 else 0
        statement.bindLong(19, _tmp_4.toLong())
        // Parameter 20 selects the row: an entity with crystalID 7 rewrites only the row whose
        // crystalID is 7. If no such row exists, the update changes nothing.
        statement.bindLong(20, entity.crystalID)
      }
    }
  }

  /**
   * The arguments mean not read-only and in a transaction. The result is the row id that
   * insertAndReturnId reports for the new row; the entity passed in is not changed. If the insert
   * aborts, the exception propagates and no id is returned.
   */
  public override suspend fun insert(crystal: CrystalEntity): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfCrystalEntity.insertAndReturnId(_connection, crystal)
    _result
  }

  /**
   * Runs on a writable connection in a transaction. The count of affected rows from handle is
   * dropped because the function returns Unit, so the caller cannot tell whether any row matched.
   */
  public override suspend fun delete(crystal: CrystalEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfCrystalEntity.handle(_connection, crystal)
    }
  }

  /**
   * Every column is overwritten from the entity. A field that holds a default in the passed object
   * replaces whatever the stored row had.
   */
  public override suspend fun update(crystal: CrystalEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfCrystalEntity.handle(_connection, crystal)
    }
  }

  /**
   * Returns at most one entity: the first row with the given userId and crystalID whose isDeleted
   * is 0, or null. In SQL, userId = NULL is never true, so a null userId always yields null here.
   */
  public override suspend fun loadCrystal(userId: Long?, id: Long): CrystalEntity? {
    val _sql: String = "SELECT * FROM crystal WHERE userId = ? AND crystalID = ? AND isDeleted = 0"
    // The flags are read-only and no transaction, the pattern every query method in this class
    // uses.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally closes the statement on every path, including a throw during binding or during
      // a column lookup.
      try {
        // Placeholders are numbered from 1 in the order they appear in the SQL: 1 is userId and 2
        // is crystalID.
        var _argIndex: Int = 1
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, userId)
        }
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        // Column positions are looked up by name once, before any step. getColumnIndexOrThrow
        // fails if the SELECT * result has no such column, for example a table without cloudId,
        // instead of reading a wrong column.
        val _columnIndexOfCrystalID: Int = getColumnIndexOrThrow(_stmt, "crystalID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfAiFriendRelationID: Int = getColumnIndexOrThrow(_stmt, "aiFriendRelationID")
        val _columnIndexOfIsBulletRelated: Int = getColumnIndexOrThrow(_stmt, "isBulletRelated")
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAiName: Int = getColumnIndexOrThrow(_stmt, "aiName")
        val _columnIndexOfPrompt: Int = getColumnIndexOrThrow(_stmt, "prompt")
        val _columnIndexOfChatHistory: Int = getColumnIndexOrThrow(_stmt, "chatHistory")
        val _columnIndexOfCrystalVoiceData: Int = getColumnIndexOrThrow(_stmt, "crystalVoiceData")
        val _columnIndexOfChatRound: Int = getColumnIndexOrThrow(_stmt, "chatRound")
        val _columnIndexOfResponse: Int = getColumnIndexOrThrow(_stmt, "response")
        val _columnIndexOfIsCrystalVoiceAttached: Int = getColumnIndexOrThrow(_stmt,
            "isCrystalVoiceAttached")
        val _columnIndexOfIsWeekly: Int = getColumnIndexOrThrow(_stmt, "isWeekly")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfCrystalCode: Int = getColumnIndexOrThrow(_stmt, "crystalCode")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt,
            "isUploadToServer")
        // step is called only once. If it returns true the row is converted; otherwise the result
        // stays null. Any further matching rows are never read.
        val _result: CrystalEntity?
        if (_stmt.step()) {
          val _tmpCrystalID: Long
          _tmpCrystalID = _stmt.getLong(_columnIndexOfCrystalID)
          // Nullable columns call isNull before reading, so a stored NULL becomes Kotlin null
          // rather than a number.
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpAiFriendRelationID: Long
          _tmpAiFriendRelationID = _stmt.getLong(_columnIndexOfAiFriendRelationID)
          val _tmpIsBulletRelated: Boolean
          val _tmp: Int
          // Each boolean column is read as a Long, narrowed to Int and compared with 0. Stored 1
          // gives true and 0 gives false, and any other nonzero value, say 2, also gives true.
          _tmp = _stmt.getLong(_columnIndexOfIsBulletRelated).toInt()
          _tmpIsBulletRelated = _tmp != 0
          val _tmpBulletID: Long?
          if (_stmt.isNull(_columnIndexOfBulletID)) {
            _tmpBulletID = null
          } else {
            _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAiName: String
          _tmpAiName = _stmt.getText(_columnIndexOfAiName)
          val _tmpPrompt: String
          _tmpPrompt = _stmt.getText(_columnIndexOfPrompt)
          val _tmpChatHistory: String
          _tmpChatHistory = _stmt.getText(_columnIndexOfChatHistory)
          val _tmpCrystalVoiceData: String?
          if (_stmt.isNull(_columnIndexOfCrystalVoiceData)) {
            _tmpCrystalVoiceData = null
          } else {
            _tmpCrystalVoiceData = _stmt.getText(_columnIndexOfCrystalVoiceData)
          }
          val _tmpChatRound: Int
          // chatRound comes back as a Long and is narrowed to the entity's Int.
          _tmpChatRound = _stmt.getLong(_columnIndexOfChatRound).toInt()
          val _tmpResponse: String
          _tmpResponse = _stmt.getText(_columnIndexOfResponse)
          val _tmpIsCrystalVoiceAttached: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsCrystalVoiceAttached).toInt()
          _tmpIsCrystalVoiceAttached = _tmp_1 != 0
          val _tmpIsWeekly: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsWeekly).toInt()
          _tmpIsWeekly = _tmp_2 != 0
          val _tmpCloudId: Long?
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _tmpCloudId = null
          } else {
            _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
          }
          val _tmpCrystalCode: String?
          if (_stmt.isNull(_columnIndexOfCrystalCode)) {
            _tmpCrystalCode = null
          } else {
            _tmpCrystalCode = _stmt.getText(_columnIndexOfCrystalCode)
          }
          val _tmpIsDeleted: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_3 != 0
          val _tmpUploadType: String
          _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          val _tmpIsUploadToServer: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          _tmpIsUploadToServer = _tmp_4 != 0
          // The arguments are positional and must follow CrystalEntity's constructor order
          // exactly. Swapping two Long fields, such as aiFriendRelationID and timestamp, would
          // still compile but put the data in the wrong fields.
          _result = CrystalEntity(_tmpCrystalID,_tmpUserId,_tmpAiFriendRelationID,_tmpIsBulletRelated,_tmpBulletID,_tmpTimestamp,_tmpAiName,_tmpPrompt,_tmpChatHistory,_tmpCrystalVoiceData,_tmpChatRound,_tmpResponse,_tmpIsCrystalVoiceAttached,_tmpIsWeekly,_tmpCloudId,_tmpCrystalCode,_tmpIsDeleted,_tmpUploadType,_tmpIsUploadToServer)
        } else {
          _result = null
        }
        // The block's last expression is its value, and performSuspending returns it to the
        // caller.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every undeleted weekly row for the user, newest first: timestamps 100, 300 and 200
   * come back as 300, 200, 100. No match, or a null userId, gives an empty list, never null.
   */
  public override suspend fun loadCrystalWithWeeklyList(userId: Long?): List<CrystalEntity> {
    // Rows with equal timestamps have no defined order relative to each other.
    val _sql: String = "SELECT * FROM crystal WHERE userId = ? AND isWeekly = 1 AND isDeleted = 0 ORDER BY timestamp DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is prepared fresh on each call and released in the matching finally.
      try {
        // Only one placeholder, so binding ends after index 1.
        var _argIndex: Int = 1
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, userId)
        }
        // Positions are resolved once per call and stay valid for every row, so the loop does not
        // look them up again.
        val _columnIndexOfCrystalID: Int = getColumnIndexOrThrow(_stmt, "crystalID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfAiFriendRelationID: Int = getColumnIndexOrThrow(_stmt, "aiFriendRelationID")
        val _columnIndexOfIsBulletRelated: Int = getColumnIndexOrThrow(_stmt, "isBulletRelated")
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAiName: Int = getColumnIndexOrThrow(_stmt, "aiName")
        val _columnIndexOfPrompt: Int = getColumnIndexOrThrow(_stmt, "prompt")
        val _columnIndexOfChatHistory: Int = getColumnIndexOrThrow(_stmt, "chatHistory")
        val _columnIndexOfCrystalVoiceData: Int = getColumnIndexOrThrow(_stmt, "crystalVoiceData")
        val _columnIndexOfChatRound: Int = getColumnIndexOrThrow(_stmt, "chatRound")
        val _columnIndexOfResponse: Int = getColumnIndexOrThrow(_stmt, "response")
        val _columnIndexOfIsCrystalVoiceAttached: Int = getColumnIndexOrThrow(_stmt,
            "isCrystalVoiceAttached")
        val _columnIndexOfIsWeekly: Int = getColumnIndexOrThrow(_stmt, "isWeekly")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfCrystalCode: Int = getColumnIndexOrThrow(_stmt, "crystalCode")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt,
            "isUploadToServer")
        // A new mutable list is built on each call and returned typed as a read-only List.
        val _result: MutableList<CrystalEntity> = mutableListOf()
        // Each step moves to the next row and returns false after the last, which ends the loop.
        // With zero rows the list stays empty.
        while (_stmt.step()) {
          val _item: CrystalEntity
          val _tmpCrystalID: Long
          _tmpCrystalID = _stmt.getLong(_columnIndexOfCrystalID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpAiFriendRelationID: Long
          _tmpAiFriendRelationID = _stmt.getLong(_columnIndexOfAiFriendRelationID)
          val _tmpIsBulletRelated: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsBulletRelated).toInt()
          // Same nonzero rule as elsewhere: a stored 1 gives true.
          _tmpIsBulletRelated = _tmp != 0
          val _tmpBulletID: Long?
          if (_stmt.isNull(_columnIndexOfBulletID)) {
            _tmpBulletID = null
          } else {
            _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAiName: String
          _tmpAiName = _stmt.getText(_columnIndexOfAiName)
          val _tmpPrompt: String
          _tmpPrompt = _stmt.getText(_columnIndexOfPrompt)
          val _tmpChatHistory: String
          _tmpChatHistory = _stmt.getText(_columnIndexOfChatHistory)
          val _tmpCrystalVoiceData: String?
          if (_stmt.isNull(_columnIndexOfCrystalVoiceData)) {
            _tmpCrystalVoiceData = null
          } else {
            _tmpCrystalVoiceData = _stmt.getText(_columnIndexOfCrystalVoiceData)
          }
          val _tmpChatRound: Int
          _tmpChatRound = _stmt.getLong(_columnIndexOfChatRound).toInt()
          val _tmpResponse: String
          _tmpResponse = _stmt.getText(_columnIndexOfResponse)
          val _tmpIsCrystalVoiceAttached: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsCrystalVoiceAttached).toInt()
          _tmpIsCrystalVoiceAttached = _tmp_1 != 0
          val _tmpIsWeekly: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsWeekly).toInt()
          _tmpIsWeekly = _tmp_2 != 0
          val _tmpCloudId: Long?
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _tmpCloudId = null
          } else {
            _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
          }
          val _tmpCrystalCode: String?
          if (_stmt.isNull(_columnIndexOfCrystalCode)) {
            _tmpCrystalCode = null
          } else {
            _tmpCrystalCode = _stmt.getText(_columnIndexOfCrystalCode)
          }
          val _tmpIsDeleted: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_3 != 0
          val _tmpUploadType: String
          _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          val _tmpIsUploadToServer: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          _tmpIsUploadToServer = _tmp_4 != 0
          // Built with the same nineteen positional arguments as in loadCrystal, so the two must
          // change together with the entity.
          _item =
              CrystalEntity(_tmpCrystalID,_tmpUserId,_tmpAiFriendRelationID,_tmpIsBulletRelated,_tmpBulletID,_tmpTimestamp,_tmpAiName,_tmpPrompt,_tmpChatHistory,_tmpCrystalVoiceData,_tmpChatRound,_tmpResponse,_tmpIsCrystalVoiceAttached,_tmpIsWeekly,_tmpCloudId,_tmpCrystalCode,_tmpIsDeleted,_tmpUploadType,_tmpIsUploadToServer)
          // Appending keeps the ORDER BY order in the returned list.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts the rows loadCrystalWithWeeklyList would return for the same user and table state,
   * without building the entities.
   */
  public override suspend fun loadCrystalWithWeeklyCount(userId: Long?): Int {
    val _sql: String = "SELECT COUNT(*) FROM crystal WHERE userId = ? AND isWeekly = 1 AND isDeleted = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // No column lookup is needed because the result has a single unnamed column, read by
      // position.
      try {
        var _argIndex: Int = 1
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, userId)
        }
        val _result: Int
        // COUNT(*) returns one row even when nothing matches, giving 0. The else branch is reached
        // only if no row comes back at all.
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 holds the count. It is read as a Long and narrowed to Int.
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
   * Returns at most limit undeleted rows, newest first: with five matching rows and limit 3, the
   * three largest timestamps come back. Limit 0 gives an empty list, and in SQLite a negative
   * LIMIT means no bound, so -1 returns every match.
   */
  public override suspend fun loadCommunicationLimitList(userId: Long?, limit: Int):
      List<CrystalEntity> {
    val _sql: String = "SELECT * FROM crystal WHERE userId = ? AND isDeleted = 0 ORDER by timestamp DESC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // Two placeholders: the user at index 1 and the row cap at index 2.
      try {
        var _argIndex: Int = 1
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, userId)
        }
        // The LIMIT placeholder comes after the WHERE value, so it is index 2.
        _argIndex = 2
        // The Int limit is widened to Long because SQLite binds integers as 64-bit values.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfCrystalID: Int = getColumnIndexOrThrow(_stmt, "crystalID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfAiFriendRelationID: Int = getColumnIndexOrThrow(_stmt, "aiFriendRelationID")
        val _columnIndexOfIsBulletRelated: Int = getColumnIndexOrThrow(_stmt, "isBulletRelated")
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAiName: Int = getColumnIndexOrThrow(_stmt, "aiName")
        val _columnIndexOfPrompt: Int = getColumnIndexOrThrow(_stmt, "prompt")
        val _columnIndexOfChatHistory: Int = getColumnIndexOrThrow(_stmt, "chatHistory")
        val _columnIndexOfCrystalVoiceData: Int = getColumnIndexOrThrow(_stmt, "crystalVoiceData")
        val _columnIndexOfChatRound: Int = getColumnIndexOrThrow(_stmt, "chatRound")
        val _columnIndexOfResponse: Int = getColumnIndexOrThrow(_stmt, "response")
        val _columnIndexOfIsCrystalVoiceAttached: Int = getColumnIndexOrThrow(_stmt,
            "isCrystalVoiceAttached")
        val _columnIndexOfIsWeekly: Int = getColumnIndexOrThrow(_stmt, "isWeekly")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfCrystalCode: Int = getColumnIndexOrThrow(_stmt, "crystalCode")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt,
            "isUploadToServer")
        val _result: MutableList<CrystalEntity> = mutableListOf()
        // The loop ends either when the rows run out or when SQLite has produced limit rows,
        // whichever comes first.
        while (_stmt.step()) {
          val _item: CrystalEntity
          val _tmpCrystalID: Long
          _tmpCrystalID = _stmt.getLong(_columnIndexOfCrystalID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpAiFriendRelationID: Long
          _tmpAiFriendRelationID = _stmt.getLong(_columnIndexOfAiFriendRelationID)
          val _tmpIsBulletRelated: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsBulletRelated).toInt()
          _tmpIsBulletRelated = _tmp != 0
          val _tmpBulletID: Long?
          if (_stmt.isNull(_columnIndexOfBulletID)) {
            _tmpBulletID = null
          } else {
            _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAiName: String
          _tmpAiName = _stmt.getText(_columnIndexOfAiName)
          val _tmpPrompt: String
          _tmpPrompt = _stmt.getText(_columnIndexOfPrompt)
          val _tmpChatHistory: String
          _tmpChatHistory = _stmt.getText(_columnIndexOfChatHistory)
          val _tmpCrystalVoiceData: String?
          if (_stmt.isNull(_columnIndexOfCrystalVoiceData)) {
            _tmpCrystalVoiceData = null
          } else {
            _tmpCrystalVoiceData = _stmt.getText(_columnIndexOfCrystalVoiceData)
          }
          val _tmpChatRound: Int
          _tmpChatRound = _stmt.getLong(_columnIndexOfChatRound).toInt()
          val _tmpResponse: String
          _tmpResponse = _stmt.getText(_columnIndexOfResponse)
          val _tmpIsCrystalVoiceAttached: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsCrystalVoiceAttached).toInt()
          _tmpIsCrystalVoiceAttached = _tmp_1 != 0
          val _tmpIsWeekly: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsWeekly).toInt()
          _tmpIsWeekly = _tmp_2 != 0
          val _tmpCloudId: Long?
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _tmpCloudId = null
          } else {
            _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
          }
          val _tmpCrystalCode: String?
          if (_stmt.isNull(_columnIndexOfCrystalCode)) {
            _tmpCrystalCode = null
          } else {
            _tmpCrystalCode = _stmt.getText(_columnIndexOfCrystalCode)
          }
          val _tmpIsDeleted: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_3 != 0
          val _tmpUploadType: String
          _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          val _tmpIsUploadToServer: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          _tmpIsUploadToServer = _tmp_4 != 0
          _item =
              CrystalEntity(_tmpCrystalID,_tmpUserId,_tmpAiFriendRelationID,_tmpIsBulletRelated,_tmpBulletID,_tmpTimestamp,_tmpAiName,_tmpPrompt,_tmpChatHistory,_tmpCrystalVoiceData,_tmpChatRound,_tmpResponse,_tmpIsCrystalVoiceAttached,_tmpIsWeekly,_tmpCloudId,_tmpCrystalCode,_tmpIsDeleted,_tmpUploadType,_tmpIsUploadToServer)
          // The list never grows past limit entries for a limit of 0 or more, because SQLite stops
          // producing rows there.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Works like loadCommunicationLimitList without the LIMIT: every undeleted row for the user,
   * weekly or not, newest first.
   */
  public override suspend fun loadCommunicationList(userId: Long?): List<CrystalEntity> {
    val _sql: String = "SELECT * FROM crystal WHERE userId = ? AND isDeleted = 0 ORDER by timestamp DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // Prepared per call; the finally below closes it whether the loop finishes or a read throws.
      try {
        // A null userId binds NULL here as well, so such a call returns an empty list.
        var _argIndex: Int = 1
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, userId)
        }
        val _columnIndexOfCrystalID: Int = getColumnIndexOrThrow(_stmt, "crystalID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfAiFriendRelationID: Int = getColumnIndexOrThrow(_stmt, "aiFriendRelationID")
        val _columnIndexOfIsBulletRelated: Int = getColumnIndexOrThrow(_stmt, "isBulletRelated")
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAiName: Int = getColumnIndexOrThrow(_stmt, "aiName")
        val _columnIndexOfPrompt: Int = getColumnIndexOrThrow(_stmt, "prompt")
        val _columnIndexOfChatHistory: Int = getColumnIndexOrThrow(_stmt, "chatHistory")
        val _columnIndexOfCrystalVoiceData: Int = getColumnIndexOrThrow(_stmt, "crystalVoiceData")
        val _columnIndexOfChatRound: Int = getColumnIndexOrThrow(_stmt, "chatRound")
        val _columnIndexOfResponse: Int = getColumnIndexOrThrow(_stmt, "response")
        val _columnIndexOfIsCrystalVoiceAttached: Int = getColumnIndexOrThrow(_stmt,
            "isCrystalVoiceAttached")
        val _columnIndexOfIsWeekly: Int = getColumnIndexOrThrow(_stmt, "isWeekly")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfCrystalCode: Int = getColumnIndexOrThrow(_stmt, "crystalCode")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt,
            "isUploadToServer")
        val _result: MutableList<CrystalEntity> = mutableListOf()
        // The list can be large, since nothing caps the number of rows read into memory.
        while (_stmt.step()) {
          val _item: CrystalEntity
          val _tmpCrystalID: Long
          _tmpCrystalID = _stmt.getLong(_columnIndexOfCrystalID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpAiFriendRelationID: Long
          _tmpAiFriendRelationID = _stmt.getLong(_columnIndexOfAiFriendRelationID)
          val _tmpIsBulletRelated: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsBulletRelated).toInt()
          _tmpIsBulletRelated = _tmp != 0
          val _tmpBulletID: Long?
          if (_stmt.isNull(_columnIndexOfBulletID)) {
            _tmpBulletID = null
          } else {
            _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAiName: String
          _tmpAiName = _stmt.getText(_columnIndexOfAiName)
          val _tmpPrompt: String
          _tmpPrompt = _stmt.getText(_columnIndexOfPrompt)
          val _tmpChatHistory: String
          _tmpChatHistory = _stmt.getText(_columnIndexOfChatHistory)
          val _tmpCrystalVoiceData: String?
          if (_stmt.isNull(_columnIndexOfCrystalVoiceData)) {
            _tmpCrystalVoiceData = null
          } else {
            _tmpCrystalVoiceData = _stmt.getText(_columnIndexOfCrystalVoiceData)
          }
          val _tmpChatRound: Int
          _tmpChatRound = _stmt.getLong(_columnIndexOfChatRound).toInt()
          val _tmpResponse: String
          _tmpResponse = _stmt.getText(_columnIndexOfResponse)
          val _tmpIsCrystalVoiceAttached: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsCrystalVoiceAttached).toInt()
          _tmpIsCrystalVoiceAttached = _tmp_1 != 0
          val _tmpIsWeekly: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsWeekly).toInt()
          _tmpIsWeekly = _tmp_2 != 0
          val _tmpCloudId: Long?
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _tmpCloudId = null
          } else {
            _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
          }
          val _tmpCrystalCode: String?
          if (_stmt.isNull(_columnIndexOfCrystalCode)) {
            _tmpCrystalCode = null
          } else {
            _tmpCrystalCode = _stmt.getText(_columnIndexOfCrystalCode)
          }
          val _tmpIsDeleted: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_3 != 0
          val _tmpUploadType: String
          _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          val _tmpIsUploadToServer: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          _tmpIsUploadToServer = _tmp_4 != 0
          _item =
              CrystalEntity(_tmpCrystalID,_tmpUserId,_tmpAiFriendRelationID,_tmpIsBulletRelated,_tmpBulletID,_tmpTimestamp,_tmpAiName,_tmpPrompt,_tmpChatHistory,_tmpCrystalVoiceData,_tmpChatRound,_tmpResponse,_tmpIsCrystalVoiceAttached,_tmpIsWeekly,_tmpCloudId,_tmpCrystalCode,_tmpIsDeleted,_tmpUploadType,_tmpIsUploadToServer)
          // Rows are added in the descending timestamp order the SQL gives.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * userId is non-null here, so it is always bound as a number and no null branch is needed.
   * isDeleted is not filtered, so rows marked deleted but not uploaded are included. There is no
   * ORDER BY, so the order of rows is not specified.
   */
  public override suspend fun loadCrystalWithoutUploadList(userId: Long): List<CrystalEntity> {
    val _sql: String = "SELECT * FROM crystal WHERE userId = ? AND isUploadToServer = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The only placeholder is index 1.
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfCrystalID: Int = getColumnIndexOrThrow(_stmt, "crystalID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfAiFriendRelationID: Int = getColumnIndexOrThrow(_stmt, "aiFriendRelationID")
        val _columnIndexOfIsBulletRelated: Int = getColumnIndexOrThrow(_stmt, "isBulletRelated")
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAiName: Int = getColumnIndexOrThrow(_stmt, "aiName")
        val _columnIndexOfPrompt: Int = getColumnIndexOrThrow(_stmt, "prompt")
        val _columnIndexOfChatHistory: Int = getColumnIndexOrThrow(_stmt, "chatHistory")
        val _columnIndexOfCrystalVoiceData: Int = getColumnIndexOrThrow(_stmt, "crystalVoiceData")
        val _columnIndexOfChatRound: Int = getColumnIndexOrThrow(_stmt, "chatRound")
        val _columnIndexOfResponse: Int = getColumnIndexOrThrow(_stmt, "response")
        val _columnIndexOfIsCrystalVoiceAttached: Int = getColumnIndexOrThrow(_stmt,
            "isCrystalVoiceAttached")
        val _columnIndexOfIsWeekly: Int = getColumnIndexOrThrow(_stmt, "isWeekly")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfCrystalCode: Int = getColumnIndexOrThrow(_stmt, "crystalCode")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt,
            "isUploadToServer")
        val _result: MutableList<CrystalEntity> = mutableListOf()
        // Every row with isUploadToServer 0 for the user is read, whatever its isWeekly or
        // isDeleted value.
        while (_stmt.step()) {
          val _item: CrystalEntity
          val _tmpCrystalID: Long
          _tmpCrystalID = _stmt.getLong(_columnIndexOfCrystalID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpAiFriendRelationID: Long
          _tmpAiFriendRelationID = _stmt.getLong(_columnIndexOfAiFriendRelationID)
          val _tmpIsBulletRelated: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsBulletRelated).toInt()
          _tmpIsBulletRelated = _tmp != 0
          val _tmpBulletID: Long?
          if (_stmt.isNull(_columnIndexOfBulletID)) {
            _tmpBulletID = null
          } else {
            _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAiName: String
          _tmpAiName = _stmt.getText(_columnIndexOfAiName)
          val _tmpPrompt: String
          _tmpPrompt = _stmt.getText(_columnIndexOfPrompt)
          val _tmpChatHistory: String
          _tmpChatHistory = _stmt.getText(_columnIndexOfChatHistory)
          val _tmpCrystalVoiceData: String?
          if (_stmt.isNull(_columnIndexOfCrystalVoiceData)) {
            _tmpCrystalVoiceData = null
          } else {
            _tmpCrystalVoiceData = _stmt.getText(_columnIndexOfCrystalVoiceData)
          }
          val _tmpChatRound: Int
          _tmpChatRound = _stmt.getLong(_columnIndexOfChatRound).toInt()
          val _tmpResponse: String
          _tmpResponse = _stmt.getText(_columnIndexOfResponse)
          val _tmpIsCrystalVoiceAttached: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsCrystalVoiceAttached).toInt()
          _tmpIsCrystalVoiceAttached = _tmp_1 != 0
          val _tmpIsWeekly: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsWeekly).toInt()
          _tmpIsWeekly = _tmp_2 != 0
          val _tmpCloudId: Long?
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _tmpCloudId = null
          } else {
            _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
          }
          val _tmpCrystalCode: String?
          if (_stmt.isNull(_columnIndexOfCrystalCode)) {
            _tmpCrystalCode = null
          } else {
            _tmpCrystalCode = _stmt.getText(_columnIndexOfCrystalCode)
          }
          val _tmpIsDeleted: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_3 != 0
          val _tmpUploadType: String
          _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          val _tmpIsUploadToServer: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          // For rows from this query this value is false, since the WHERE clause matched only 0.
          _tmpIsUploadToServer = _tmp_4 != 0
          _item =
              CrystalEntity(_tmpCrystalID,_tmpUserId,_tmpAiFriendRelationID,_tmpIsBulletRelated,_tmpBulletID,_tmpTimestamp,_tmpAiName,_tmpPrompt,_tmpChatHistory,_tmpCrystalVoiceData,_tmpChatRound,_tmpResponse,_tmpIsCrystalVoiceAttached,_tmpIsWeekly,_tmpCloudId,_tmpCrystalCode,_tmpIsDeleted,_tmpUploadType,_tmpIsUploadToServer)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The counterpart filtered on isUploadToServer = 1. Together the two lists split a user's rows
   * by that flag only while it holds 0 or 1; a stored 2 appears in neither list even though it
   * reads back as true. Deleted rows are included here too.
   */
  public override suspend fun loadCrystalWithUploadList(userId: Long): List<CrystalEntity> {
    val _sql: String = "SELECT * FROM crystal WHERE userId = ? AND isUploadToServer = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Bound directly as a Long; the non-null parameter type rules out the NULL case.
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfCrystalID: Int = getColumnIndexOrThrow(_stmt, "crystalID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfAiFriendRelationID: Int = getColumnIndexOrThrow(_stmt, "aiFriendRelationID")
        val _columnIndexOfIsBulletRelated: Int = getColumnIndexOrThrow(_stmt, "isBulletRelated")
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAiName: Int = getColumnIndexOrThrow(_stmt, "aiName")
        val _columnIndexOfPrompt: Int = getColumnIndexOrThrow(_stmt, "prompt")
        val _columnIndexOfChatHistory: Int = getColumnIndexOrThrow(_stmt, "chatHistory")
        val _columnIndexOfCrystalVoiceData: Int = getColumnIndexOrThrow(_stmt, "crystalVoiceData")
        val _columnIndexOfChatRound: Int = getColumnIndexOrThrow(_stmt, "chatRound")
        val _columnIndexOfResponse: Int = getColumnIndexOrThrow(_stmt, "response")
        val _columnIndexOfIsCrystalVoiceAttached: Int = getColumnIndexOrThrow(_stmt,
            "isCrystalVoiceAttached")
        val _columnIndexOfIsWeekly: Int = getColumnIndexOrThrow(_stmt, "isWeekly")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfCrystalCode: Int = getColumnIndexOrThrow(_stmt, "crystalCode")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt,
            "isUploadToServer")
        val _result: MutableList<CrystalEntity> = mutableListOf()
        // Order follows whatever SQLite returns, since the SQL sets none.
        while (_stmt.step()) {
          val _item: CrystalEntity
          val _tmpCrystalID: Long
          _tmpCrystalID = _stmt.getLong(_columnIndexOfCrystalID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpAiFriendRelationID: Long
          _tmpAiFriendRelationID = _stmt.getLong(_columnIndexOfAiFriendRelationID)
          val _tmpIsBulletRelated: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsBulletRelated).toInt()
          _tmpIsBulletRelated = _tmp != 0
          val _tmpBulletID: Long?
          if (_stmt.isNull(_columnIndexOfBulletID)) {
            _tmpBulletID = null
          } else {
            _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAiName: String
          _tmpAiName = _stmt.getText(_columnIndexOfAiName)
          val _tmpPrompt: String
          _tmpPrompt = _stmt.getText(_columnIndexOfPrompt)
          val _tmpChatHistory: String
          _tmpChatHistory = _stmt.getText(_columnIndexOfChatHistory)
          val _tmpCrystalVoiceData: String?
          if (_stmt.isNull(_columnIndexOfCrystalVoiceData)) {
            _tmpCrystalVoiceData = null
          } else {
            _tmpCrystalVoiceData = _stmt.getText(_columnIndexOfCrystalVoiceData)
          }
          val _tmpChatRound: Int
          _tmpChatRound = _stmt.getLong(_columnIndexOfChatRound).toInt()
          val _tmpResponse: String
          _tmpResponse = _stmt.getText(_columnIndexOfResponse)
          val _tmpIsCrystalVoiceAttached: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsCrystalVoiceAttached).toInt()
          _tmpIsCrystalVoiceAttached = _tmp_1 != 0
          val _tmpIsWeekly: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsWeekly).toInt()
          _tmpIsWeekly = _tmp_2 != 0
          val _tmpCloudId: Long?
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _tmpCloudId = null
          } else {
            _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
          }
          val _tmpCrystalCode: String?
          if (_stmt.isNull(_columnIndexOfCrystalCode)) {
            _tmpCrystalCode = null
          } else {
            _tmpCrystalCode = _stmt.getText(_columnIndexOfCrystalCode)
          }
          val _tmpIsDeleted: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_3 != 0
          val _tmpUploadType: String
          _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          val _tmpIsUploadToServer: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          _tmpIsUploadToServer = _tmp_4 != 0
          _item =
              CrystalEntity(_tmpCrystalID,_tmpUserId,_tmpAiFriendRelationID,_tmpIsBulletRelated,_tmpBulletID,_tmpTimestamp,_tmpAiName,_tmpPrompt,_tmpChatHistory,_tmpCrystalVoiceData,_tmpChatRound,_tmpResponse,_tmpIsCrystalVoiceAttached,_tmpIsWeekly,_tmpCloudId,_tmpCrystalCode,_tmpIsDeleted,_tmpUploadType,_tmpIsUploadToServer)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Narrows the weekly rows to those flagged as uploaded and not deleted. Unlike
   * loadCrystalWithWeeklyList it has no ORDER BY, so the order is not specified. A null userId
   * yields an empty list.
   */
  public override suspend fun loadCrystalWithWeeklyWithUploadList(userId: Long?):
      List<CrystalEntity> {
    val _sql: String = "SELECT * FROM crystal WHERE userId = ? AND isWeekly = 1 AND isDeleted = 0 AND isUploadToServer = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Null becomes SQL NULL, which makes userId = ? false for every row.
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, userId)
        }
        val _columnIndexOfCrystalID: Int = getColumnIndexOrThrow(_stmt, "crystalID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfAiFriendRelationID: Int = getColumnIndexOrThrow(_stmt, "aiFriendRelationID")
        val _columnIndexOfIsBulletRelated: Int = getColumnIndexOrThrow(_stmt, "isBulletRelated")
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAiName: Int = getColumnIndexOrThrow(_stmt, "aiName")
        val _columnIndexOfPrompt: Int = getColumnIndexOrThrow(_stmt, "prompt")
        val _columnIndexOfChatHistory: Int = getColumnIndexOrThrow(_stmt, "chatHistory")
        val _columnIndexOfCrystalVoiceData: Int = getColumnIndexOrThrow(_stmt, "crystalVoiceData")
        val _columnIndexOfChatRound: Int = getColumnIndexOrThrow(_stmt, "chatRound")
        val _columnIndexOfResponse: Int = getColumnIndexOrThrow(_stmt, "response")
        val _columnIndexOfIsCrystalVoiceAttached: Int = getColumnIndexOrThrow(_stmt,
            "isCrystalVoiceAttached")
        val _columnIndexOfIsWeekly: Int = getColumnIndexOrThrow(_stmt, "isWeekly")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfCrystalCode: Int = getColumnIndexOrThrow(_stmt, "crystalCode")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt,
            "isUploadToServer")
        val _result: MutableList<CrystalEntity> = mutableListOf()
        // Only rows meeting all four conditions reach this loop, so isWeekly and isUploadToServer
        // read true and isDeleted reads false.
        while (_stmt.step()) {
          val _item: CrystalEntity
          val _tmpCrystalID: Long
          _tmpCrystalID = _stmt.getLong(_columnIndexOfCrystalID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpAiFriendRelationID: Long
          _tmpAiFriendRelationID = _stmt.getLong(_columnIndexOfAiFriendRelationID)
          val _tmpIsBulletRelated: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsBulletRelated).toInt()
          _tmpIsBulletRelated = _tmp != 0
          val _tmpBulletID: Long?
          if (_stmt.isNull(_columnIndexOfBulletID)) {
            _tmpBulletID = null
          } else {
            _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAiName: String
          _tmpAiName = _stmt.getText(_columnIndexOfAiName)
          val _tmpPrompt: String
          _tmpPrompt = _stmt.getText(_columnIndexOfPrompt)
          val _tmpChatHistory: String
          _tmpChatHistory = _stmt.getText(_columnIndexOfChatHistory)
          val _tmpCrystalVoiceData: String?
          if (_stmt.isNull(_columnIndexOfCrystalVoiceData)) {
            _tmpCrystalVoiceData = null
          } else {
            _tmpCrystalVoiceData = _stmt.getText(_columnIndexOfCrystalVoiceData)
          }
          val _tmpChatRound: Int
          _tmpChatRound = _stmt.getLong(_columnIndexOfChatRound).toInt()
          val _tmpResponse: String
          _tmpResponse = _stmt.getText(_columnIndexOfResponse)
          val _tmpIsCrystalVoiceAttached: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsCrystalVoiceAttached).toInt()
          _tmpIsCrystalVoiceAttached = _tmp_1 != 0
          val _tmpIsWeekly: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsWeekly).toInt()
          _tmpIsWeekly = _tmp_2 != 0
          val _tmpCloudId: Long?
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _tmpCloudId = null
          } else {
            _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
          }
          val _tmpCrystalCode: String?
          if (_stmt.isNull(_columnIndexOfCrystalCode)) {
            _tmpCrystalCode = null
          } else {
            _tmpCrystalCode = _stmt.getText(_columnIndexOfCrystalCode)
          }
          val _tmpIsDeleted: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_3 != 0
          val _tmpUploadType: String
          _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          val _tmpIsUploadToServer: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          _tmpIsUploadToServer = _tmp_4 != 0
          _item =
              CrystalEntity(_tmpCrystalID,_tmpUserId,_tmpAiFriendRelationID,_tmpIsBulletRelated,_tmpBulletID,_tmpTimestamp,_tmpAiName,_tmpPrompt,_tmpChatHistory,_tmpCrystalVoiceData,_tmpChatRound,_tmpResponse,_tmpIsCrystalVoiceAttached,_tmpIsWeekly,_tmpCloudId,_tmpCrystalCode,_tmpIsDeleted,_tmpUploadType,_tmpIsUploadToServer)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The only query that can return rows whose userId is NULL, because it tests IS NULL instead of
   * comparing with a bound value. It binds nothing and filters neither isDeleted nor
   * isUploadToServer.
   */
  public override suspend fun loadCrystalWithoutUserList(): List<CrystalEntity> {
    val _sql: String = "SELECT * FROM crystal WHERE userId IS NULL"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // With no placeholders, the column lookup comes straight after prepare.
        val _columnIndexOfCrystalID: Int = getColumnIndexOrThrow(_stmt, "crystalID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfAiFriendRelationID: Int = getColumnIndexOrThrow(_stmt, "aiFriendRelationID")
        val _columnIndexOfIsBulletRelated: Int = getColumnIndexOrThrow(_stmt, "isBulletRelated")
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAiName: Int = getColumnIndexOrThrow(_stmt, "aiName")
        val _columnIndexOfPrompt: Int = getColumnIndexOrThrow(_stmt, "prompt")
        val _columnIndexOfChatHistory: Int = getColumnIndexOrThrow(_stmt, "chatHistory")
        val _columnIndexOfCrystalVoiceData: Int = getColumnIndexOrThrow(_stmt, "crystalVoiceData")
        val _columnIndexOfChatRound: Int = getColumnIndexOrThrow(_stmt, "chatRound")
        val _columnIndexOfResponse: Int = getColumnIndexOrThrow(_stmt, "response")
        val _columnIndexOfIsCrystalVoiceAttached: Int = getColumnIndexOrThrow(_stmt,
            "isCrystalVoiceAttached")
        val _columnIndexOfIsWeekly: Int = getColumnIndexOrThrow(_stmt, "isWeekly")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfCrystalCode: Int = getColumnIndexOrThrow(_stmt, "crystalCode")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt,
            "isUploadToServer")
        val _result: MutableList<CrystalEntity> = mutableListOf()
        // For every row read here, userId takes the null branch below, because the WHERE clause
        // allows only NULL.
        while (_stmt.step()) {
          val _item: CrystalEntity
          val _tmpCrystalID: Long
          _tmpCrystalID = _stmt.getLong(_columnIndexOfCrystalID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpAiFriendRelationID: Long
          _tmpAiFriendRelationID = _stmt.getLong(_columnIndexOfAiFriendRelationID)
          val _tmpIsBulletRelated: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsBulletRelated).toInt()
          _tmpIsBulletRelated = _tmp != 0
          val _tmpBulletID: Long?
          if (_stmt.isNull(_columnIndexOfBulletID)) {
            _tmpBulletID = null
          } else {
            _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAiName: String
          _tmpAiName = _stmt.getText(_columnIndexOfAiName)
          val _tmpPrompt: String
          _tmpPrompt = _stmt.getText(_columnIndexOfPrompt)
          val _tmpChatHistory: String
          _tmpChatHistory = _stmt.getText(_columnIndexOfChatHistory)
          val _tmpCrystalVoiceData: String?
          if (_stmt.isNull(_columnIndexOfCrystalVoiceData)) {
            _tmpCrystalVoiceData = null
          } else {
            _tmpCrystalVoiceData = _stmt.getText(_columnIndexOfCrystalVoiceData)
          }
          val _tmpChatRound: Int
          _tmpChatRound = _stmt.getLong(_columnIndexOfChatRound).toInt()
          val _tmpResponse: String
          _tmpResponse = _stmt.getText(_columnIndexOfResponse)
          val _tmpIsCrystalVoiceAttached: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsCrystalVoiceAttached).toInt()
          _tmpIsCrystalVoiceAttached = _tmp_1 != 0
          val _tmpIsWeekly: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsWeekly).toInt()
          _tmpIsWeekly = _tmp_2 != 0
          val _tmpCloudId: Long?
          if (_stmt.isNull(_columnIndexOfCloudId)) {
            _tmpCloudId = null
          } else {
            _tmpCloudId = _stmt.getLong(_columnIndexOfCloudId)
          }
          val _tmpCrystalCode: String?
          if (_stmt.isNull(_columnIndexOfCrystalCode)) {
            _tmpCrystalCode = null
          } else {
            _tmpCrystalCode = _stmt.getText(_columnIndexOfCrystalCode)
          }
          val _tmpIsDeleted: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_3 != 0
          val _tmpUploadType: String
          _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          val _tmpIsUploadToServer: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          _tmpIsUploadToServer = _tmp_4 != 0
          _item =
              CrystalEntity(_tmpCrystalID,_tmpUserId,_tmpAiFriendRelationID,_tmpIsBulletRelated,_tmpBulletID,_tmpTimestamp,_tmpAiName,_tmpPrompt,_tmpChatHistory,_tmpCrystalVoiceData,_tmpChatRound,_tmpResponse,_tmpIsCrystalVoiceAttached,_tmpIsWeekly,_tmpCloudId,_tmpCrystalCode,_tmpIsDeleted,_tmpUploadType,_tmpIsUploadToServer)
          // The list has no defined order because the SQL has no ORDER BY.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties the whole table for every user, including rows without a user and rows marked deleted,
   * on a writable connection inside a transaction.
   */
  public override suspend fun deleteAllData() {
    val _sql: String = "DELETE FROM crystal"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE returns no rows, so one step runs it to completion and its Boolean result is
        // not needed.
        _stmt.step()
      } finally {
        // Closed even if the delete throws, and the exception then leaves performSuspending.
        _stmt.close()
      }
    }
  }

  /**
   * Removes every weekly row for all users at once, whatever its isDeleted or upload state.
   * Afterwards the weekly list and weekly count queries find nothing until new weekly rows are
   * inserted.
   */
  public override suspend fun deleteAllWeeklyLetter() {
    val _sql: String = "DELETE FROM crystal WHERE isWeekly = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One step runs the delete; non-weekly rows are left in place.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports which type converter classes this DAO needs. The list is empty because every column
   * maps directly to Long, Int, Boolean or String.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
