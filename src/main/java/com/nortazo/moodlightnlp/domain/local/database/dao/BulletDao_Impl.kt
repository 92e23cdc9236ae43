/*
 * Stores and loads BulletEntity rows of the bullet table for the suspend methods of BulletDao,
 * using the RoomDatabase passed in at construction. Writes go through three prebuilt adapters: the
 * insert and update adapters bind every column of an entity into fixed statements, and the delete
 * adapter binds only its bulletID. Reads prepare a statement for each call, bind the arguments by
 * 1-based position, look up column indexes by name and turn each row back into a BulletEntity.
 * Every call runs inside performSuspending, which hands the block a connection and uses two flags
 * to mark the work as read-only or a write and to say whether it runs in a transaction. The one
 * read that starts from the day table first collects its day keys and then loads the bullets for
 * those keys through a private helper before it builds the result. Most reads skip rows whose
 * isDeleted flag is set, but the upload, no-user and relation queries return those rows as well.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enetity.DayEntity
import com.nortazo.moodlightnlp.data.enetity.withentity.DayWithBulletEntity
import kotlin.reflect.KClass

/**
 * Implements BulletDao over the given RoomDatabase. Apart from the three statement adapters it
 * keeps no state, so every method reads the database afresh and nothing is cached between calls.
 */
@Suppress("ktlint:standard:max-line-length")
public class BulletDao_Impl(
  private val __db: RoomDatabase,
) : BulletDao {
  /**
   * Created once per DAO and reused by insert. createQuery supplies the SQL, and bind fills its 21
   * placeholders from one entity, so both must list the columns in the same order.
   */
  private val __insertAdapterOfBulletEntity: EntityInsertAdapter<BulletEntity> = object : EntityInsertAdapter<BulletEntity>() {
    // OR ABORT makes a constraint clash, such as a bulletID that already exists, fail the
    // statement with an exception instead of replacing the row. nullif(?, 0) turns a bulletID of 0
    // into NULL, so an entity built with id 0 is not stored under key 0. Any other bulletID is
    // inserted exactly as given.
    protected override fun createQuery(): String = "INSERT OR ABORT INTO `bullet` (`bulletID`,`userId`,`dayID`,`crystalBulletTitle`,`input`,`timestamp`,`emotion`,`emotionConfidence`,`emotionEmoji`,`eventEmoji`,`eventText`,`classifyId`,`crystalIDIfExisted`,`crystalCodeIfExisted`,`todoListIDsIfExisted`,`isMetaAttached`,`isDeleted`,`cloudId`,`uploadType`,`isUploadToServer`,`isFinishImageAttachChange`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Placeholder n must be the nth column named in createQuery. If a column is inserted into the
    // middle of the SQL without shifting every later index here, each later value lands in the
    // wrong column.
    protected override fun bind(statement: SQLiteStatement, entity: BulletEntity) {
      // The raw Long is bound here. Only the SQL turns a value of 0 into NULL.
      statement.bindLong(1, entity.bulletID)
      val _tmpUserId: Long? = entity.userId
      // A null userId is stored as SQL NULL. The user-scoped reads below compare with userId = ?,
      // which never matches NULL, so only loadBulletWithoutUserList finds such a row again.
      if (_tmpUserId == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, _tmpUserId)
      }
      // dayID is always bound as a value. It is the key the day relation joins on, so a bullet
      // appears in a DayWithBulletEntity only when this value equals the dayID of a day row.
      statement.bindLong(3, entity.dayID)
      // Properties typed as non-null String are bound directly with bindText. Only the nullable
      // properties get a null check.
      statement.bindText(4, entity.crystalBulletTitle)
      statement.bindText(5, entity.input)
      statement.bindLong(6, entity.timestamp)
      statement.bindText(7, entity.emotion)
      // emotionConfidence is stored as a REAL with bindDouble and read back with getDouble.
      statement.bindDouble(8, entity.emotionConfidence)
      statement.bindText(9, entity.emotionEmoji)
      statement.bindText(10, entity.eventEmoji)
      statement.bindText(11, entity.eventText)
      statement.bindLong(12, entity.classifyId)
      // Optional link field. It is bound as NULL when absent, and a NULL here can never satisfy
      // crystalIDIfExisted = ? in loadBulletByCrystalId.
      val _tmpCrystalIDIfExisted: Long? = entity.crystalIDIfExisted
      if (_tmpCrystalIDIfExisted == null) {
        statement.bindNull(13)
      } else {
        statement.bindLong(13, _tmpCrystalIDIfExisted)
      }
      // Optional text fields get the same split between NULL and a value as the optional ids.
      val _tmpCrystalCodeIfExisted: String? = entity.crystalCodeIfExisted
      if (_tmpCrystalCodeIfExisted == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmpCrystalCodeIfExisted)
      }
      val _tmpTodoListIDsIfExisted: String? = entity.todoListIDsIfExisted
      if (_tmpTodoListIDsIfExisted == null) {
        statement.bindNull(15)
      } else {
        statement.bindText(15, _tmpTodoListIDsIfExisted)
      }
      // SQLite has no boolean type, so each flag is written as 1 or 0, and the readers turn any
      // non-zero value back into true. For example, isMetaAttached = true binds 1 at position 16.
      val _tmp: Int = if (entity.isMetaAttached) 1 else 0
      statement.bindLong(16, _tmp.toLong())
      // isDeleted is the soft-delete flag that most reads filter out with isDeleted = 0. Writing
      // true hides the row from those reads without removing it from the table.
      val _tmp_1: Int = if (entity.isDeleted) 1 else 0
      statement.bindLong(17, _tmp_1.toLong())
      // cloudId stays NULL until it is set. loadBulletByCloudId cannot find a row whose cloudId is
      // NULL.
      val _tmpCloudId: Long? = entity.cloudId
      if (_tmpCloudId == null) {
        statement.bindNull(18)
      } else {
        statement.bindLong(18, _tmpCloudId)
      }
      statement.bindText(19, entity.uploadType)
      // isUploadToServer decides which list a row falls into: loadBulletWithoutUploadList takes
      // rows with 0 and loadBulletWithUploadList takes rows with 1.
      val _tmp_2: Int = if (entity.isUploadToServer) 1 else 0
      statement.bindLong(20, _tmp_2.toLong())
      // Position 21 is the last placeholder. Together with isUploadToServer, this flag selects the
      // rows for loadBulletWithUploadAndWithoutFinishImageAttachChangeList.
      val _tmp_3: Int = if (entity.isFinishImageAttachChange) 1 else 0
      statement.bindLong(21, _tmp_3.toLong())
    }
  }

  /**
   * Deletes by primary key alone. Only bulletID is bound, so the other fields of the passed entity
   * can hold any values.
   */
  private val __deleteAdapterOfBulletEntity: EntityDeleteOrUpdateAdapter<BulletEntity> = object : EntityDeleteOrUpdateAdapter<BulletEntity>() {
    // A bulletID that matches no row deletes nothing and raises no error.
    protected override fun createQuery(): String = "DELETE FROM `bullet` WHERE `bulletID` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: BulletEntity) {
      statement.bindLong(1, entity.bulletID)
    }
  }

  /**
   * Rewrites every column of the existing row chosen by bulletID. Fields the caller left unchanged
   * are written back with the same values.
   */
  private val __updateAdapterOfBulletEntity: EntityDeleteOrUpdateAdapter<BulletEntity> = object : EntityDeleteOrUpdateAdapter<BulletEntity>() {
    // The SET list follows the insert column order, and the WHERE clause adds a 22nd placeholder.
    // Both bulletID slots take the same value, so this statement never changes a row's key. OR
    // ABORT makes a constraint clash throw instead of skipping the row.
    protected override fun createQuery(): String = "UPDATE OR ABORT `bullet` SET `bulletID` = ?,`userId` = ?,`dayID` = ?,`crystalBulletTitle` = ?,`input` = ?,`timestamp` = ?,`emotion` = ?,`emotionConfidence` = ?,`emotionEmoji` = ?,`eventEmoji` = ?,`eventText` = ?,`classifyId` = ?,`crystalIDIfExisted` = ?,`crystalCodeIfExisted` = ?,`todoListIDsIfExisted` = ?,`isMetaAttached` = ?,`isDeleted` = ?,`cloudId` = ?,`uploadType` = ?,`isUploadToServer` = ?,`isFinishImageAttachChange` = ? WHERE `bulletID` = ?"

    // Positions 1 to 21 use the same order as the insert bind, so the two methods must change
    // together.
    protected override fun bind(statement: SQLiteStatement, entity: BulletEntity) {
      // Unlike insert, no nullif is applied here, so a bulletID of 0 targets a row whose key is
      // literally 0.
      statement.bindLong(1, entity.bulletID)
      val _tmpUserId: Long? = entity.userId
      if (_tmpUserId == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, _tmpUserId)
      }
      statement.bindLong(3, entity.dayID)
      statement.bindText(4, entity.crystalBulletTitle)
      statement.bindText(5, entity.input)
      statement.bindLong(6, entity.timestamp)
      statement.bindText(7, entity.emotion)
      statement.bindDouble(8, entity.emotionConfidence)
      statement.bindText(9, entity.emotionEmoji)
      statement.bindText(10, entity.eventEmoji)
      statement.bindText(11, entity.eventText)
      statement.bindLong(12, entity.classifyId)
      val _tmpCrystalIDIfExisted: Long? = entity.crystalIDIfExisted
      if (_tmpCrystalIDIfExisted == null) {
        statement.bindNull(13)
      } else {
        statement.bindLong(13, _tmpCrystalIDIfExisted)
      }
      val _tmpCrystalCodeIfExisted: String? = entity.crystalCodeIfExisted
      if (_tmpCrystalCodeIfExisted == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmpCrystalCodeIfExisted)
      }
      val _tmpTodoListIDsIfExisted: String? = entity.todoListIDsIfExisted
      if (_tmpTodoListIDsIfExisted == null) {
        statement.bindNull(15)
      } else {
        statement.bindText(15, _tmpTodoListIDsIfExisted)
      }
      val _tmp: Int = if (entity.isMetaAttached) 1 else 0
      statement.bindLong(16, _tmp.toLong())
      val _tmp_1: Int = if (entity.isDeleted) 1 else 0
      statement.bindLong(17, _tmp_1.toLong())
      val _tmpCloudId: Long? = entity.cloudId
      if (_tmpCloudId == null) {
        statement.bindNull(18)
      } else {
        statement.bindLong(18, _tmpCloudId)
      }
      statement.bindText(19, entity.uploadType)
      val _tmp_2: Int = if (entity.isUploadToServer) 1 else 0
      statement.bindLong(20, _tmp_2.toLong())
      val _tmp_3: Int = if (entity.isFinishImageAttachChange) 1 else 0
      statement.bindLong(21, _tmp_3.toLong())
      // Position 22 feeds WHERE bulletID = ?. For example, an entity with bulletID 42 rewrites row
      // 42 only, and if row 42 does not exist nothing is written.
      statement.bindLong(22, entity.bulletID)
    }
  }

  /**
   * Runs as a write (isReadOnly false) inside a transaction. It returns the rowid that
   * insertAndReturnId reports for the new row. A constraint clash throws instead of returning a
   * value.
   */
  public override suspend fun insert(bullet: BulletEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result = __insertAdapterOfBulletEntity.insertAndReturnId(_connection, bullet)
    _result
  }

  /**
   * This is a hard delete: the row is removed from the table. Setting isDeleted instead keeps the
   * row, where the sync queries that ignore that flag can still see it.
   */
  public override suspend fun delete(bullet: BulletEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfBulletEntity.handle(_connection, bullet)
  }

  /**
   * handleMultiple updates each entity in the vararg inside one transaction, so an exception from
   * any row rolls back the whole call. An empty argument list updates nothing.
   */
  public override suspend fun update(vararg bullet: BulletEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfBulletEntity.handleMultiple(_connection, bullet)
  }

  /**
   * Returns the user's bullet with this id if it is not soft-deleted, and null otherwise. A bullet
   * with this id that belongs to another user, or that has isDeleted set, also gives null.
   */
  public override suspend fun loadBulletById(userId: Long?, bulletID: Long): BulletEntity? {
    val _sql: String = "SELECT * FROM bullet WHERE userId = ? AND bulletID = ? AND isDeleted = 0"
    // isReadOnly is true and no transaction is used, because a single SELECT needs no wrapping.
    // The value of the block becomes the method's return value.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Arguments are bound by 1-based position in the SQL: position 1 is userId and position 2
        // is bulletID.
        var _argIndex: Int = 1
        // A null userId is bound as NULL. In SQL, userId = NULL is never true, so the call then
        // returns null for any bulletID.
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, userId)
        }
        _argIndex = 2
        _stmt.bindLong(_argIndex, bulletID)
        // Column positions are looked up by name in the SELECT * result. If the table lacks a
        // column, getColumnIndexOrThrow throws before any row is read.
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfDayID: Int = getColumnIndexOrThrow(_stmt, "dayID")
        val _columnIndexOfCrystalBulletTitle: Int = getColumnIndexOrThrow(_stmt, "crystalBulletTitle")
        val _columnIndexOfInput: Int = getColumnIndexOrThrow(_stmt, "input")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfEmotion: Int = getColumnIndexOrThrow(_stmt, "emotion")
        val _columnIndexOfEmotionConfidence: Int = getColumnIndexOrThrow(_stmt, "emotionConfidence")
        val _columnIndexOfEmotionEmoji: Int = getColumnIndexOrThrow(_stmt, "emotionEmoji")
        val _columnIndexOfEventEmoji: Int = getColumnIndexOrThrow(_stmt, "eventEmoji")
        val _columnIndexOfEventText: Int = getColumnIndexOrThrow(_stmt, "eventText")
        val _columnIndexOfClassifyId: Int = getColumnIndexOrThrow(_stmt, "classifyId")
        val _columnIndexOfCrystalIDIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalIDIfExisted")
        val _columnIndexOfCrystalCodeIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalCodeIfExisted")
        val _columnIndexOfTodoListIDsIfExisted: Int = getColumnIndexOrThrow(_stmt, "todoListIDsIfExisted")
        val _columnIndexOfIsMetaAttached: Int = getColumnIndexOrThrow(_stmt, "isMetaAttached")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _columnIndexOfIsFinishImageAttachChange: Int = getColumnIndexOrThrow(_stmt, "isFinishImageAttachChange")
        val _result: BulletEntity?
        if (_stmt.step()) {
          val _tmpBulletID: Long
          _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpDayID: Long
          _tmpDayID = _stmt.getLong(_columnIndexOfDayID)
          val _tmpCrystalBulletTitle: String
          _tmpCrystalBulletTitle = _stmt.getText(_columnIndexOfCrystalBulletTitle)
          val _tmpInput: String
          _tmpInput = _stmt.getText(_columnIndexOfInput)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpEmotion: String
          _tmpEmotion = _stmt.getText(_columnIndexOfEmotion)
          val _tmpEmotionConfidence: Double
          _tmpEmotionConfidence = _stmt.getDouble(_columnIndexOfEmotionConfidence)
          val _tmpEmotionEmoji: String
          _tmpEmotionEmoji = _stmt.getText(_columnIndexOfEmotionEmoji)
          val _tmpEventEmoji: String
          _tmpEventEmoji = _stmt.getText(_columnIndexOfEventEmoji)
          val _tmpEventText: String
          _tmpEventText = _stmt.getText(_columnIndexOfEventText)
          val _tmpClassifyId: Long
          _tmpClassifyId = _stmt.getLong(_columnIndexOfClassifyId)
          val _tmpCrystalIDIfExisted: Long?
          if (_stmt.isNull(_columnIndexOfCrystalIDIfExisted)) {
            _tmpCrystalIDIfExisted = null
          } else {
            _tmpCrystalIDIfExisted = _stmt.getLong(_columnIndexOfCrystalIDIfExisted)
          }
          val _tmpCrystalCodeIfExisted: String?
          if (_stmt.isNull(_columnIndexOfCrystalCodeIfExisted)) {
            _tmpCrystalCodeIfExisted = null
          } else {
            _tmpCrystalCodeIfExisted = _stmt.getText(_columnIndexOfCrystalCodeIfExisted)
          }
          val _tmpTodoListIDsIfExisted: String?
          if (_stmt.isNull(_columnIndexOfTodoListIDsIfExisted)) {
            _tmpTodoListIDsIfExisted = null
          } else {
            _tmpTodoListIDsIfExisted = _stmt.getText(_columnIndexOfTodoListIDsIfExisted)
          }
          val _tmpIsMetaAttached: Boolean
          val _tmp: Int
          // Each flag is read as a Long, narrowed to Int and compared with 0. A stored 1 gives
          // true, 0 gives false, and any other non-zero value, such as 2, also gives true.
          _tmp = _stmt.getLong(_columnIndexOfIsMetaAttached).toInt()
          _tmpIsMetaAttached = _tmp != 0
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
          val _tmpIsFinishImageAttachChange: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsFinishImageAttachChange).toInt()
          _tmpIsFinishImageAttachChange = _tmp_3 != 0
          // Arguments are positional and must follow the BulletEntity constructor order. Swapping
          // two values of the same type, such as emotionEmoji and eventEmoji, would still compile
          // and would swap the two fields.
          _result =
              BulletEntity(_tmpBulletID,_tmpUserId,_tmpDayID,_tmpCrystalBulletTitle,_tmpInput,_tmpTimestamp,_tmpEmotion,_tmpEmotionConfidence,_tmpEmotionEmoji,_tmpEventEmoji,_tmpEventText,_tmpClassifyId,_tmpCrystalIDIfExisted,_tmpCrystalCodeIfExisted,_tmpTodoListIDsIfExisted,_tmpIsMetaAttached,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishImageAttachChange)
        } else {
          // This branch covers no matching row, a row owned by another user and a soft-deleted row
          // alike.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up the user's bullet by cloudId instead of bulletID, skipping soft-deleted rows. A row
   * whose cloudId is NULL can never match, because cloudId = ? is not true against NULL.
   */
  public override suspend fun loadBulletByCloudId(userId: Long?, cloudId: Long): BulletEntity? {
    // There is no ORDER BY. If several live rows share a cloudId, the first one SQLite returns is
    // used.
    val _sql: String = "SELECT * FROM bullet WHERE userId = ? AND cloudId = ? AND isDeleted = 0"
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
        // cloudId is a non-null Long parameter, so it is always bound as a value, with no NULL
        // branch.
        _stmt.bindLong(_argIndex, cloudId)
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfDayID: Int = getColumnIndexOrThrow(_stmt, "dayID")
        val _columnIndexOfCrystalBulletTitle: Int = getColumnIndexOrThrow(_stmt, "crystalBulletTitle")
        val _columnIndexOfInput: Int = getColumnIndexOrThrow(_stmt, "input")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfEmotion: Int = getColumnIndexOrThrow(_stmt, "emotion")
        val _columnIndexOfEmotionConfidence: Int = getColumnIndexOrThrow(_stmt, "emotionConfidence")
        val _columnIndexOfEmotionEmoji: Int = getColumnIndexOrThrow(_stmt, "emotionEmoji")
        val _columnIndexOfEventEmoji: Int = getColumnIndexOrThrow(_stmt, "eventEmoji")
        val _columnIndexOfEventText: Int = getColumnIndexOrThrow(_stmt, "eventText")
        val _columnIndexOfClassifyId: Int = getColumnIndexOrThrow(_stmt, "classifyId")
        val _columnIndexOfCrystalIDIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalIDIfExisted")
        val _columnIndexOfCrystalCodeIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalCodeIfExisted")
        val _columnIndexOfTodoListIDsIfExisted: Int = getColumnIndexOrThrow(_stmt, "todoListIDsIfExisted")
        val _columnIndexOfIsMetaAttached: Int = getColumnIndexOrThrow(_stmt, "isMetaAttached")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _columnIndexOfIsFinishImageAttachChange: Int = getColumnIndexOrThrow(_stmt, "isFinishImageAttachChange")
        val _result: BulletEntity?
        if (_stmt.step()) {
          val _tmpBulletID: Long
          _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpDayID: Long
          _tmpDayID = _stmt.getLong(_columnIndexOfDayID)
          val _tmpCrystalBulletTitle: String
          _tmpCrystalBulletTitle = _stmt.getText(_columnIndexOfCrystalBulletTitle)
          val _tmpInput: String
          _tmpInput = _stmt.getText(_columnIndexOfInput)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpEmotion: String
          _tmpEmotion = _stmt.getText(_columnIndexOfEmotion)
          val _tmpEmotionConfidence: Double
          _tmpEmotionConfidence = _stmt.getDouble(_columnIndexOfEmotionConfidence)
          val _tmpEmotionEmoji: String
          _tmpEmotionEmoji = _stmt.getText(_columnIndexOfEmotionEmoji)
          val _tmpEventEmoji: String
          _tmpEventEmoji = _stmt.getText(_columnIndexOfEventEmoji)
          val _tmpEventText: String
          _tmpEventText = _stmt.getText(_columnIndexOfEventText)
          val _tmpClassifyId: Long
          _tmpClassifyId = _stmt.getLong(_columnIndexOfClassifyId)
          val _tmpCrystalIDIfExisted: Long?
          if (_stmt.isNull(_columnIndexOfCrystalIDIfExisted)) {
            _tmpCrystalIDIfExisted = null
          } else {
            _tmpCrystalIDIfExisted = _stmt.getLong(_columnIndexOfCrystalIDIfExisted)
          }
          val _tmpCrystalCodeIfExisted: String?
          if (_stmt.isNull(_columnIndexOfCrystalCodeIfExisted)) {
            _tmpCrystalCodeIfExisted = null
          } else {
            _tmpCrystalCodeIfExisted = _stmt.getText(_columnIndexOfCrystalCodeIfExisted)
          }
          val _tmpTodoListIDsIfExisted: String?
          if (_stmt.isNull(_columnIndexOfTodoListIDsIfExisted)) {
            _tmpTodoListIDsIfExisted = null
          } else {
            _tmpTodoListIDsIfExisted = _stmt.getText(_columnIndexOfTodoListIDsIfExisted)
          }
          val _tmpIsMetaAttached: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsMetaAttached).toInt()
          _tmpIsMetaAttached = _tmp != 0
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
          val _tmpIsFinishImageAttachChange: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsFinishImageAttachChange).toInt()
          _tmpIsFinishImageAttachChange = _tmp_3 != 0
          _result =
              BulletEntity(_tmpBulletID,_tmpUserId,_tmpDayID,_tmpCrystalBulletTitle,_tmpInput,_tmpTimestamp,_tmpEmotion,_tmpEmotionConfidence,_tmpEmotionEmoji,_tmpEventEmoji,_tmpEventText,_tmpClassifyId,_tmpCrystalIDIfExisted,_tmpCrystalCodeIfExisted,_tmpTodoListIDsIfExisted,_tmpIsMetaAttached,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishImageAttachChange)
        } else {
          // Reached when no live bullet of this user has that cloudId, or whenever userId is null.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds the user's bullet, not soft-deleted, whose crystalIDIfExisted equals crystalId. Bullets
   * without a crystal link hold NULL in that column and never match.
   */
  public override suspend fun loadBulletByCrystalId(userId: Long?, crystalId: Long): BulletEntity? {
    // Without an ORDER BY, SQLite decides which bullet is returned when several live bullets point
    // at the same crystal.
    val _sql: String = "SELECT * FROM bullet WHERE userId = ? AND crystalIDIfExisted = ? AND isDeleted = 0"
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
        // crystalId takes position 2 and is compared with crystalIDIfExisted.
        _stmt.bindLong(_argIndex, crystalId)
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfDayID: Int = getColumnIndexOrThrow(_stmt, "dayID")
        val _columnIndexOfCrystalBulletTitle: Int = getColumnIndexOrThrow(_stmt, "crystalBulletTitle")
        val _columnIndexOfInput: Int = getColumnIndexOrThrow(_stmt, "input")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfEmotion: Int = getColumnIndexOrThrow(_stmt, "emotion")
        val _columnIndexOfEmotionConfidence: Int = getColumnIndexOrThrow(_stmt, "emotionConfidence")
        val _columnIndexOfEmotionEmoji: Int = getColumnIndexOrThrow(_stmt, "emotionEmoji")
        val _columnIndexOfEventEmoji: Int = getColumnIndexOrThrow(_stmt, "eventEmoji")
        val _columnIndexOfEventText: Int = getColumnIndexOrThrow(_stmt, "eventText")
        val _columnIndexOfClassifyId: Int = getColumnIndexOrThrow(_stmt, "classifyId")
        val _columnIndexOfCrystalIDIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalIDIfExisted")
        val _columnIndexOfCrystalCodeIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalCodeIfExisted")
        val _columnIndexOfTodoListIDsIfExisted: Int = getColumnIndexOrThrow(_stmt, "todoListIDsIfExisted")
        val _columnIndexOfIsMetaAttached: Int = getColumnIndexOrThrow(_stmt, "isMetaAttached")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _columnIndexOfIsFinishImageAttachChange: Int = getColumnIndexOrThrow(_stmt, "isFinishImageAttachChange")
        val _result: BulletEntity?
        if (_stmt.step()) {
          val _tmpBulletID: Long
          _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpDayID: Long
          _tmpDayID = _stmt.getLong(_columnIndexOfDayID)
          val _tmpCrystalBulletTitle: String
          _tmpCrystalBulletTitle = _stmt.getText(_columnIndexOfCrystalBulletTitle)
          val _tmpInput: String
          _tmpInput = _stmt.getText(_columnIndexOfInput)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpEmotion: String
          _tmpEmotion = _stmt.getText(_columnIndexOfEmotion)
          val _tmpEmotionConfidence: Double
          _tmpEmotionConfidence = _stmt.getDouble(_columnIndexOfEmotionConfidence)
          val _tmpEmotionEmoji: String
          _tmpEmotionEmoji = _stmt.getText(_columnIndexOfEmotionEmoji)
          val _tmpEventEmoji: String
          _tmpEventEmoji = _stmt.getText(_columnIndexOfEventEmoji)
          val _tmpEventText: String
          _tmpEventText = _stmt.getText(_columnIndexOfEventText)
          val _tmpClassifyId: Long
          _tmpClassifyId = _stmt.getLong(_columnIndexOfClassifyId)
          val _tmpCrystalIDIfExisted: Long?
          if (_stmt.isNull(_columnIndexOfCrystalIDIfExisted)) {
            _tmpCrystalIDIfExisted = null
          } else {
            _tmpCrystalIDIfExisted = _stmt.getLong(_columnIndexOfCrystalIDIfExisted)
          }
          val _tmpCrystalCodeIfExisted: String?
          if (_stmt.isNull(_columnIndexOfCrystalCodeIfExisted)) {
            _tmpCrystalCodeIfExisted = null
          } else {
            _tmpCrystalCodeIfExisted = _stmt.getText(_columnIndexOfCrystalCodeIfExisted)
          }
          val _tmpTodoListIDsIfExisted: String?
          if (_stmt.isNull(_columnIndexOfTodoListIDsIfExisted)) {
            _tmpTodoListIDsIfExisted = null
          } else {
            _tmpTodoListIDsIfExisted = _stmt.getText(_columnIndexOfTodoListIDsIfExisted)
          }
          val _tmpIsMetaAttached: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsMetaAttached).toInt()
          _tmpIsMetaAttached = _tmp != 0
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
          val _tmpIsFinishImageAttachChange: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsFinishImageAttachChange).toInt()
          _tmpIsFinishImageAttachChange = _tmp_3 != 0
          _result =
              BulletEntity(_tmpBulletID,_tmpUserId,_tmpDayID,_tmpCrystalBulletTitle,_tmpInput,_tmpTimestamp,_tmpEmotion,_tmpEmotionConfidence,_tmpEmotionEmoji,_tmpEventEmoji,_tmpEventText,_tmpClassifyId,_tmpCrystalIDIfExisted,_tmpCrystalCodeIfExisted,_tmpTodoListIDsIfExisted,_tmpIsMetaAttached,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishImageAttachChange)
        } else {
          // Null means no live bullet of this user links to the crystal.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every live bullet of the user, newest first. The result is an empty list, never null,
   * when nothing matches, which includes every call with a null userId.
   */
  public override suspend fun loadBulletList(userId: Long?): List<BulletEntity> {
    // ORDER BY timestamp DESC puts larger timestamps first. SQLite gives no set order among rows
    // with equal timestamps.
    val _sql: String = "SELECT * FROM bullet WHERE userId = ? AND isDeleted = 0 ORDER BY timestamp DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, userId)
        }
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfDayID: Int = getColumnIndexOrThrow(_stmt, "dayID")
        val _columnIndexOfCrystalBulletTitle: Int = getColumnIndexOrThrow(_stmt, "crystalBulletTitle")
        val _columnIndexOfInput: Int = getColumnIndexOrThrow(_stmt, "input")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfEmotion: Int = getColumnIndexOrThrow(_stmt, "emotion")
        val _columnIndexOfEmotionConfidence: Int = getColumnIndexOrThrow(_stmt, "emotionConfidence")
        val _columnIndexOfEmotionEmoji: Int = getColumnIndexOrThrow(_stmt, "emotionEmoji")
        val _columnIndexOfEventEmoji: Int = getColumnIndexOrThrow(_stmt, "eventEmoji")
        val _columnIndexOfEventText: Int = getColumnIndexOrThrow(_stmt, "eventText")
        val _columnIndexOfClassifyId: Int = getColumnIndexOrThrow(_stmt, "classifyId")
        val _columnIndexOfCrystalIDIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalIDIfExisted")
        val _columnIndexOfCrystalCodeIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalCodeIfExisted")
        val _columnIndexOfTodoListIDsIfExisted: Int = getColumnIndexOrThrow(_stmt, "todoListIDsIfExisted")
        val _columnIndexOfIsMetaAttached: Int = getColumnIndexOrThrow(_stmt, "isMetaAttached")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _columnIndexOfIsFinishImageAttachChange: Int = getColumnIndexOrThrow(_stmt, "isFinishImageAttachChange")
        // The list is filled row by row as the statement is stepped, so its order is the order of
        // the query.
        val _result: MutableList<BulletEntity> = mutableListOf()
        // step returns false after the last row, which ends the loop. With no rows the loop body
        // never runs and the empty list is returned.
        while (_stmt.step()) {
          val _item: BulletEntity
          val _tmpBulletID: Long
          _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpDayID: Long
          _tmpDayID = _stmt.getLong(_columnIndexOfDayID)
          val _tmpCrystalBulletTitle: String
          _tmpCrystalBulletTitle = _stmt.getText(_columnIndexOfCrystalBulletTitle)
          val _tmpInput: String
          _tmpInput = _stmt.getText(_columnIndexOfInput)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpEmotion: String
          _tmpEmotion = _stmt.getText(_columnIndexOfEmotion)
          val _tmpEmotionConfidence: Double
          _tmpEmotionConfidence = _stmt.getDouble(_columnIndexOfEmotionConfidence)
          val _tmpEmotionEmoji: String
          _tmpEmotionEmoji = _stmt.getText(_columnIndexOfEmotionEmoji)
          val _tmpEventEmoji: String
          _tmpEventEmoji = _stmt.getText(_columnIndexOfEventEmoji)
          val _tmpEventText: String
          _tmpEventText = _stmt.getText(_columnIndexOfEventText)
          val _tmpClassifyId: Long
          _tmpClassifyId = _stmt.getLong(_columnIndexOfClassifyId)
          val _tmpCrystalIDIfExisted: Long?
          if (_stmt.isNull(_columnIndexOfCrystalIDIfExisted)) {
            _tmpCrystalIDIfExisted = null
          } else {
            _tmpCrystalIDIfExisted = _stmt.getLong(_columnIndexOfCrystalIDIfExisted)
          }
          val _tmpCrystalCodeIfExisted: String?
          if (_stmt.isNull(_columnIndexOfCrystalCodeIfExisted)) {
            _tmpCrystalCodeIfExisted = null
          } else {
            _tmpCrystalCodeIfExisted = _stmt.getText(_columnIndexOfCrystalCodeIfExisted)
          }
          val _tmpTodoListIDsIfExisted: String?
          if (_stmt.isNull(_columnIndexOfTodoListIDsIfExisted)) {
            _tmpTodoListIDsIfExisted = null
          } else {
            _tmpTodoListIDsIfExisted = _stmt.getText(_columnIndexOfTodoListIDsIfExisted)
          }
          val _tmpIsMetaAttached: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsMetaAttached).toInt()
          _tmpIsMetaAttached = _tmp != 0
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
          val _tmpIsFinishImageAttachChange: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsFinishImageAttachChange).toInt()
          _tmpIsFinishImageAttachChange = _tmp_3 != 0
          _item =
              BulletEntity(_tmpBulletID,_tmpUserId,_tmpDayID,_tmpCrystalBulletTitle,_tmpInput,_tmpTimestamp,_tmpEmotion,_tmpEmotionConfidence,_tmpEmotionEmoji,_tmpEventEmoji,_tmpEventText,_tmpClassifyId,_tmpCrystalIDIfExisted,_tmpCrystalCodeIfExisted,_tmpTodoListIDsIfExisted,_tmpIsMetaAttached,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishImageAttachChange)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This overload starts from the day table. It loads the user's live day row for the given date
   * string and attaches the bullets whose dayID equals that day's key.
   */
  public override suspend fun loadBulletList(
    userId: Long?,
    date: String,
  ): DayWithBulletEntity? {
    // date is compared as text with dateString, so the caller's string must equal the stored one
    // character for character.
    val _sql: String = "SELECT * FROM day WHERE userId = ? AND dateString = ? AND isDeleted = 0"
    // The call is read-only but runs in a transaction (third argument true), so the day query and
    // the bullet query it triggers read the same state of the database.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, userId)
        }
        _argIndex = 2
        _stmt.bindText(_argIndex, date)
        // These indexes belong to the day table's columns, read through the same SELECT *.
        val _columnIndexOfDayID: Int = getColumnIndexOrThrow(_stmt, "dayID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfDateString: Int = getColumnIndexOrThrow(_stmt, "dateString")
        val _columnIndexOfPickedImageID: Int = getColumnIndexOrThrow(_stmt, "pickedImageID")
        val _columnIndexOfIsMoodAutoDetected: Int = getColumnIndexOrThrow(_stmt, "isMoodAutoDetected")
        val _columnIndexOfIsUserUpdatedMood: Int = getColumnIndexOrThrow(_stmt, "isUserUpdatedMood")
        val _columnIndexOfMoodIndex: Int = getColumnIndexOrThrow(_stmt, "moodIndex")
        val _columnIndexOfMoodSorting: Int = getColumnIndexOrThrow(_stmt, "moodSorting")
        val _columnIndexOfSelectedColor: Int = getColumnIndexOrThrow(_stmt, "selectedColor")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _columnIndexOfDayCandidateReservedSummary: Int = getColumnIndexOrThrow(_stmt, "dayCandidateReservedSummary")
        // Maps each day key to the list that the relation fetch will fill. The keys come from the
        // day rows and every list starts empty.
        val _collectionbullet: LongSparseArray<MutableList<BulletEntity>> = LongSparseArray()
        // The first pass over the day rows only collects their dayID keys. If a key appears twice,
        // containsKey skips the second put and the first list is kept.
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfDayID)
          if (!_collectionbullet.containsKey(_tmpKey)) {
            _collectionbullet.put(_tmpKey, mutableListOf())
          }
        }
        // reset rewinds the day statement to before its first row and keeps its bound arguments,
        // so the second pass below sees the same rows again.
        _stmt.reset()
        // Fills every list in the map before any DayWithBulletEntity is built. This call must sit
        // between the two passes, because the second pass reads the finished lists. When no day
        // row matched, the map is empty and the helper returns at once.
        __fetchRelationshipbulletAscomLegolasMoodlightnlpDataEnetityBulletEntity(_connection, _collectionbullet)
        val _result: DayWithBulletEntity?
        if (_stmt.step()) {
          val _tmpDayEntity: DayEntity
          val _tmpDayID: Long
          _tmpDayID = _stmt.getLong(_columnIndexOfDayID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpDateString: String
          _tmpDateString = _stmt.getText(_columnIndexOfDateString)
          val _tmpPickedImageID: Long?
          if (_stmt.isNull(_columnIndexOfPickedImageID)) {
            _tmpPickedImageID = null
          } else {
            _tmpPickedImageID = _stmt.getLong(_columnIndexOfPickedImageID)
          }
          val _tmpIsMoodAutoDetected: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsMoodAutoDetected).toInt()
          _tmpIsMoodAutoDetected = _tmp != 0
          val _tmpIsUserUpdatedMood: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsUserUpdatedMood).toInt()
          _tmpIsUserUpdatedMood = _tmp_1 != 0
          val _tmpMoodIndex: Int
          // moodIndex is stored as an integer and narrowed to Int.
          _tmpMoodIndex = _stmt.getLong(_columnIndexOfMoodIndex).toInt()
          val _tmpMoodSorting: String
          _tmpMoodSorting = _stmt.getText(_columnIndexOfMoodSorting)
          val _tmpSelectedColor: String
          _tmpSelectedColor = _stmt.getText(_columnIndexOfSelectedColor)
          val _tmpIsDeleted: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_2 != 0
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
          // The DayEntity arguments follow its constructor order. The 13 values here match the 13
          // columns looked up above.
          _tmpDayEntity =
              DayEntity(_tmpDayID,_tmpUserId,_tmpDateString,_tmpPickedImageID,_tmpIsMoodAutoDetected,_tmpIsUserUpdatedMood,_tmpMoodIndex,_tmpMoodSorting,_tmpSelectedColor,_tmpIsDeleted,_tmpUploadType,_tmpIsUploadToServer,_tmpDayCandidateReservedSummary)
          val _tmpBulletCollection: MutableList<BulletEntity>
          val _tmpKey_1: Long
          // The key is read again from the current row to find that row's list in the map.
          _tmpKey_1 = _stmt.getLong(_columnIndexOfDayID)
          // checkNotNull cannot fail here, because the first pass put a list in the map for every
          // dayID the statement returns. For example, a day row with dayID 7 produced {7: []}, the
          // fetch turned it into {7: [b1, b2]}, and this line takes [b1, b2].
          _tmpBulletCollection = checkNotNull(_collectionbullet.get(_tmpKey_1))
          _result = DayWithBulletEntity(_tmpDayEntity,_tmpBulletCollection)
        } else {
          // When the user has no live day for this date, the result is null. A day that exists but
          // has no bullets instead gives a result with an empty list.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the user's live bullets with a timestamp at or after startTimestamp, newest first.
   */
  public override suspend fun loadBulletListFrom(userId: Long?, startTimestamp: Long): List<BulletEntity> {
    // The bound is inclusive: with startTimestamp 1000, a bullet at 1000 is returned and one at
    // 999 is not. The query only compares numbers, so the caller must pass the same unit that
    // insert stored.
    val _sql: String = "SELECT * FROM bullet WHERE userId = ? AND isDeleted = 0 AND timestamp >= ? ORDER BY timestamp DESC"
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
        // startTimestamp takes position 2, after userId.
        _stmt.bindLong(_argIndex, startTimestamp)
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfDayID: Int = getColumnIndexOrThrow(_stmt, "dayID")
        val _columnIndexOfCrystalBulletTitle: Int = getColumnIndexOrThrow(_stmt, "crystalBulletTitle")
        val _columnIndexOfInput: Int = getColumnIndexOrThrow(_stmt, "input")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfEmotion: Int = getColumnIndexOrThrow(_stmt, "emotion")
        val _columnIndexOfEmotionConfidence: Int = getColumnIndexOrThrow(_stmt, "emotionConfidence")
        val _columnIndexOfEmotionEmoji: Int = getColumnIndexOrThrow(_stmt, "emotionEmoji")
        val _columnIndexOfEventEmoji: Int = getColumnIndexOrThrow(_stmt, "eventEmoji")
        val _columnIndexOfEventText: Int = getColumnIndexOrThrow(_stmt, "eventText")
        val _columnIndexOfClassifyId: Int = getColumnIndexOrThrow(_stmt, "classifyId")
        val _columnIndexOfCrystalIDIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalIDIfExisted")
        val _columnIndexOfCrystalCodeIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalCodeIfExisted")
        val _columnIndexOfTodoListIDsIfExisted: Int = getColumnIndexOrThrow(_stmt, "todoListIDsIfExisted")
        val _columnIndexOfIsMetaAttached: Int = getColumnIndexOrThrow(_stmt, "isMetaAttached")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _columnIndexOfIsFinishImageAttachChange: Int = getColumnIndexOrThrow(_stmt, "isFinishImageAttachChange")
        val _result: MutableList<BulletEntity> = mutableListOf()
        // Each row that passes the filter is decoded and appended in descending timestamp order.
        while (_stmt.step()) {
          val _item: BulletEntity
          val _tmpBulletID: Long
          _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpDayID: Long
          _tmpDayID = _stmt.getLong(_columnIndexOfDayID)
          val _tmpCrystalBulletTitle: String
          _tmpCrystalBulletTitle = _stmt.getText(_columnIndexOfCrystalBulletTitle)
          val _tmpInput: String
          _tmpInput = _stmt.getText(_columnIndexOfInput)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpEmotion: String
          _tmpEmotion = _stmt.getText(_columnIndexOfEmotion)
          val _tmpEmotionConfidence: Double
          _tmpEmotionConfidence = _stmt.getDouble(_columnIndexOfEmotionConfidence)
          val _tmpEmotionEmoji: String
          _tmpEmotionEmoji = _stmt.getText(_columnIndexOfEmotionEmoji)
          val _tmpEventEmoji: String
          _tmpEventEmoji = _stmt.getText(_columnIndexOfEventEmoji)
          val _tmpEventText: String
          _tmpEventText = _stmt.getText(_columnIndexOfEventText)
          val _tmpClassifyId: Long
          _tmpClassifyId = _stmt.getLong(_columnIndexOfClassifyId)
          val _tmpCrystalIDIfExisted: Long?
          if (_stmt.isNull(_columnIndexOfCrystalIDIfExisted)) {
            _tmpCrystalIDIfExisted = null
          } else {
            _tmpCrystalIDIfExisted = _stmt.getLong(_columnIndexOfCrystalIDIfExisted)
          }
          val _tmpCrystalCodeIfExisted: String?
          if (_stmt.isNull(_columnIndexOfCrystalCodeIfExisted)) {
            _tmpCrystalCodeIfExisted = null
          } else {
            _tmpCrystalCodeIfExisted = _stmt.getText(_columnIndexOfCrystalCodeIfExisted)
          }
          val _tmpTodoListIDsIfExisted: String?
          if (_stmt.isNull(_columnIndexOfTodoListIDsIfExisted)) {
            _tmpTodoListIDsIfExisted = null
          } else {
            _tmpTodoListIDsIfExisted = _stmt.getText(_columnIndexOfTodoListIDsIfExisted)
          }
          val _tmpIsMetaAttached: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsMetaAttached).toInt()
          _tmpIsMetaAttached = _tmp != 0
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
          val _tmpIsFinishImageAttachChange: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsFinishImageAttachChange).toInt()
          _tmpIsFinishImageAttachChange = _tmp_3 != 0
          _item =
              BulletEntity(_tmpBulletID,_tmpUserId,_tmpDayID,_tmpCrystalBulletTitle,_tmpInput,_tmpTimestamp,_tmpEmotion,_tmpEmotionConfidence,_tmpEmotionEmoji,_tmpEventEmoji,_tmpEventText,_tmpClassifyId,_tmpCrystalIDIfExisted,_tmpCrystalCodeIfExisted,_tmpTodoListIDsIfExisted,_tmpIsMetaAttached,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishImageAttachChange)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the user's live bullets filed under one classifyId, newest first.
   */
  public override suspend fun loadBulletListByClassifyId(userId: Long?, classifyId: Long): List<BulletEntity> {
    // classifyId is compared as an exact integer. The column is always bound from a non-null Long,
    // so every row takes part in the comparison.
    val _sql: String = "SELECT * FROM bullet WHERE userId = ? AND classifyId =? AND isDeleted = 0 ORDER BY timestamp DESC"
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
        // classifyId is bound at position 2, which is the second placeholder in the text.
        _stmt.bindLong(_argIndex, classifyId)
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfDayID: Int = getColumnIndexOrThrow(_stmt, "dayID")
        val _columnIndexOfCrystalBulletTitle: Int = getColumnIndexOrThrow(_stmt, "crystalBulletTitle")
        val _columnIndexOfInput: Int = getColumnIndexOrThrow(_stmt, "input")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfEmotion: Int = getColumnIndexOrThrow(_stmt, "emotion")
        val _columnIndexOfEmotionConfidence: Int = getColumnIndexOrThrow(_stmt, "emotionConfidence")
        val _columnIndexOfEmotionEmoji: Int = getColumnIndexOrThrow(_stmt, "emotionEmoji")
        val _columnIndexOfEventEmoji: Int = getColumnIndexOrThrow(_stmt, "eventEmoji")
        val _columnIndexOfEventText: Int = getColumnIndexOrThrow(_stmt, "eventText")
        val _columnIndexOfClassifyId: Int = getColumnIndexOrThrow(_stmt, "classifyId")
        val _columnIndexOfCrystalIDIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalIDIfExisted")
        val _columnIndexOfCrystalCodeIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalCodeIfExisted")
        val _columnIndexOfTodoListIDsIfExisted: Int = getColumnIndexOrThrow(_stmt, "todoListIDsIfExisted")
        val _columnIndexOfIsMetaAttached: Int = getColumnIndexOrThrow(_stmt, "isMetaAttached")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _columnIndexOfIsFinishImageAttachChange: Int = getColumnIndexOrThrow(_stmt, "isFinishImageAttachChange")
        val _result: MutableList<BulletEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BulletEntity
          val _tmpBulletID: Long
          _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpDayID: Long
          _tmpDayID = _stmt.getLong(_columnIndexOfDayID)
          val _tmpCrystalBulletTitle: String
          _tmpCrystalBulletTitle = _stmt.getText(_columnIndexOfCrystalBulletTitle)
          val _tmpInput: String
          _tmpInput = _stmt.getText(_columnIndexOfInput)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpEmotion: String
          _tmpEmotion = _stmt.getText(_columnIndexOfEmotion)
          val _tmpEmotionConfidence: Double
          _tmpEmotionConfidence = _stmt.getDouble(_columnIndexOfEmotionConfidence)
          val _tmpEmotionEmoji: String
          _tmpEmotionEmoji = _stmt.getText(_columnIndexOfEmotionEmoji)
          val _tmpEventEmoji: String
          _tmpEventEmoji = _stmt.getText(_columnIndexOfEventEmoji)
          val _tmpEventText: String
          _tmpEventText = _stmt.getText(_columnIndexOfEventText)
          val _tmpClassifyId: Long
          _tmpClassifyId = _stmt.getLong(_columnIndexOfClassifyId)
          val _tmpCrystalIDIfExisted: Long?
          if (_stmt.isNull(_columnIndexOfCrystalIDIfExisted)) {
            _tmpCrystalIDIfExisted = null
          } else {
            _tmpCrystalIDIfExisted = _stmt.getLong(_columnIndexOfCrystalIDIfExisted)
          }
          val _tmpCrystalCodeIfExisted: String?
          if (_stmt.isNull(_columnIndexOfCrystalCodeIfExisted)) {
            _tmpCrystalCodeIfExisted = null
          } else {
            _tmpCrystalCodeIfExisted = _stmt.getText(_columnIndexOfCrystalCodeIfExisted)
          }
          val _tmpTodoListIDsIfExisted: String?
          if (_stmt.isNull(_columnIndexOfTodoListIDsIfExisted)) {
            _tmpTodoListIDsIfExisted = null
          } else {
            _tmpTodoListIDsIfExisted = _stmt.getText(_columnIndexOfTodoListIDsIfExisted)
          }
          val _tmpIsMetaAttached: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsMetaAttached).toInt()
          _tmpIsMetaAttached = _tmp != 0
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
          val _tmpIsFinishImageAttachChange: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsFinishImageAttachChange).toInt()
          _tmpIsFinishImageAttachChange = _tmp_3 != 0
          _item =
              BulletEntity(_tmpBulletID,_tmpUserId,_tmpDayID,_tmpCrystalBulletTitle,_tmpInput,_tmpTimestamp,_tmpEmotion,_tmpEmotionConfidence,_tmpEmotionEmoji,_tmpEventEmoji,_tmpEventText,_tmpClassifyId,_tmpCrystalIDIfExisted,_tmpCrystalCodeIfExisted,_tmpTodoListIDsIfExisted,_tmpIsMetaAttached,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishImageAttachChange)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the user's live bullets whose emotion text equals the argument, newest first.
   */
  public override suspend fun loadBulletListByEmotion(userId: Long?, emotion: String): List<BulletEntity> {
    // emotion = ? is an exact text match under SQLite's default binary collation, so "Happy" and
    // "happy" count as different values.
    val _sql: String = "SELECT * FROM bullet WHERE userId = ? AND emotion =? AND isDeleted = 0 ORDER BY timestamp DESC"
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
        // Bound with bindText, the same way insert stores emotion, so equal strings compare equal.
        _stmt.bindText(_argIndex, emotion)
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfDayID: Int = getColumnIndexOrThrow(_stmt, "dayID")
        val _columnIndexOfCrystalBulletTitle: Int = getColumnIndexOrThrow(_stmt, "crystalBulletTitle")
        val _columnIndexOfInput: Int = getColumnIndexOrThrow(_stmt, "input")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfEmotion: Int = getColumnIndexOrThrow(_stmt, "emotion")
        val _columnIndexOfEmotionConfidence: Int = getColumnIndexOrThrow(_stmt, "emotionConfidence")
        val _columnIndexOfEmotionEmoji: Int = getColumnIndexOrThrow(_stmt, "emotionEmoji")
        val _columnIndexOfEventEmoji: Int = getColumnIndexOrThrow(_stmt, "eventEmoji")
        val _columnIndexOfEventText: Int = getColumnIndexOrThrow(_stmt, "eventText")
        val _columnIndexOfClassifyId: Int = getColumnIndexOrThrow(_stmt, "classifyId")
        val _columnIndexOfCrystalIDIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalIDIfExisted")
        val _columnIndexOfCrystalCodeIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalCodeIfExisted")
        val _columnIndexOfTodoListIDsIfExisted: Int = getColumnIndexOrThrow(_stmt, "todoListIDsIfExisted")
        val _columnIndexOfIsMetaAttached: Int = getColumnIndexOrThrow(_stmt, "isMetaAttached")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _columnIndexOfIsFinishImageAttachChange: Int = getColumnIndexOrThrow(_stmt, "isFinishImageAttachChange")
        val _result: MutableList<BulletEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BulletEntity
          val _tmpBulletID: Long
          _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpDayID: Long
          _tmpDayID = _stmt.getLong(_columnIndexOfDayID)
          val _tmpCrystalBulletTitle: String
          _tmpCrystalBulletTitle = _stmt.getText(_columnIndexOfCrystalBulletTitle)
          val _tmpInput: String
          _tmpInput = _stmt.getText(_columnIndexOfInput)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpEmotion: String
          _tmpEmotion = _stmt.getText(_columnIndexOfEmotion)
          val _tmpEmotionConfidence: Double
          _tmpEmotionConfidence = _stmt.getDouble(_columnIndexOfEmotionConfidence)
          val _tmpEmotionEmoji: String
          _tmpEmotionEmoji = _stmt.getText(_columnIndexOfEmotionEmoji)
          val _tmpEventEmoji: String
          _tmpEventEmoji = _stmt.getText(_columnIndexOfEventEmoji)
          val _tmpEventText: String
          _tmpEventText = _stmt.getText(_columnIndexOfEventText)
          val _tmpClassifyId: Long
          _tmpClassifyId = _stmt.getLong(_columnIndexOfClassifyId)
          val _tmpCrystalIDIfExisted: Long?
          if (_stmt.isNull(_columnIndexOfCrystalIDIfExisted)) {
            _tmpCrystalIDIfExisted = null
          } else {
            _tmpCrystalIDIfExisted = _stmt.getLong(_columnIndexOfCrystalIDIfExisted)
          }
          val _tmpCrystalCodeIfExisted: String?
          if (_stmt.isNull(_columnIndexOfCrystalCodeIfExisted)) {
            _tmpCrystalCodeIfExisted = null
          } else {
            _tmpCrystalCodeIfExisted = _stmt.getText(_columnIndexOfCrystalCodeIfExisted)
          }
          val _tmpTodoListIDsIfExisted: String?
          if (_stmt.isNull(_columnIndexOfTodoListIDsIfExisted)) {
            _tmpTodoListIDsIfExisted = null
          } else {
            _tmpTodoListIDsIfExisted = _stmt.getText(_columnIndexOfTodoListIDsIfExisted)
          }
          val _tmpIsMetaAttached: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsMetaAttached).toInt()
          _tmpIsMetaAttached = _tmp != 0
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
          val _tmpIsFinishImageAttachChange: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsFinishImageAttachChange).toInt()
          _tmpIsFinishImageAttachChange = _tmp_3 != 0
          _item =
              BulletEntity(_tmpBulletID,_tmpUserId,_tmpDayID,_tmpCrystalBulletTitle,_tmpInput,_tmpTimestamp,_tmpEmotion,_tmpEmotionConfidence,_tmpEmotionEmoji,_tmpEventEmoji,_tmpEventText,_tmpClassifyId,_tmpCrystalIDIfExisted,_tmpCrystalCodeIfExisted,_tmpTodoListIDsIfExisted,_tmpIsMetaAttached,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishImageAttachChange)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Combines the two filters above: a bullet must match both classifyId and emotion to be
   * returned.
   */
  public override suspend fun loadBulletListByClassifyIdAndEmotion(
    userId: Long?,
    classifyId: Long,
    emotion: String,
  ): List<BulletEntity> {
    // There are three placeholders: position 1 is userId, 2 is classifyId and 3 is emotion. The
    // bind calls below must follow that order.
    val _sql: String = "SELECT * FROM bullet WHERE userId = ? AND classifyId =? AND emotion =? AND isDeleted = 0 ORDER BY timestamp DESC"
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
        _stmt.bindLong(_argIndex, classifyId)
        // _argIndex moves to 3 only after classifyId is bound, so emotion fills the last
        // placeholder.
        _argIndex = 3
        _stmt.bindText(_argIndex, emotion)
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfDayID: Int = getColumnIndexOrThrow(_stmt, "dayID")
        val _columnIndexOfCrystalBulletTitle: Int = getColumnIndexOrThrow(_stmt, "crystalBulletTitle")
        val _columnIndexOfInput: Int = getColumnIndexOrThrow(_stmt, "input")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfEmotion: Int = getColumnIndexOrThrow(_stmt, "emotion")
        val _columnIndexOfEmotionConfidence: Int = getColumnIndexOrThrow(_stmt, "emotionConfidence")
        val _columnIndexOfEmotionEmoji: Int = getColumnIndexOrThrow(_stmt, "emotionEmoji")
        val _columnIndexOfEventEmoji: Int = getColumnIndexOrThrow(_stmt, "eventEmoji")
        val _columnIndexOfEventText: Int = getColumnIndexOrThrow(_stmt, "eventText")
        val _columnIndexOfClassifyId: Int = getColumnIndexOrThrow(_stmt, "classifyId")
        val _columnIndexOfCrystalIDIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalIDIfExisted")
        val _columnIndexOfCrystalCodeIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalCodeIfExisted")
        val _columnIndexOfTodoListIDsIfExisted: Int = getColumnIndexOrThrow(_stmt, "todoListIDsIfExisted")
        val _columnIndexOfIsMetaAttached: Int = getColumnIndexOrThrow(_stmt, "isMetaAttached")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _columnIndexOfIsFinishImageAttachChange: Int = getColumnIndexOrThrow(_stmt, "isFinishImageAttachChange")
        val _result: MutableList<BulletEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BulletEntity
          val _tmpBulletID: Long
          _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpDayID: Long
          _tmpDayID = _stmt.getLong(_columnIndexOfDayID)
          val _tmpCrystalBulletTitle: String
          _tmpCrystalBulletTitle = _stmt.getText(_columnIndexOfCrystalBulletTitle)
          val _tmpInput: String
          _tmpInput = _stmt.getText(_columnIndexOfInput)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpEmotion: String
          _tmpEmotion = _stmt.getText(_columnIndexOfEmotion)
          val _tmpEmotionConfidence: Double
          _tmpEmotionConfidence = _stmt.getDouble(_columnIndexOfEmotionConfidence)
          val _tmpEmotionEmoji: String
          _tmpEmotionEmoji = _stmt.getText(_columnIndexOfEmotionEmoji)
          val _tmpEventEmoji: String
          _tmpEventEmoji = _stmt.getText(_columnIndexOfEventEmoji)
          val _tmpEventText: String
          _tmpEventText = _stmt.getText(_columnIndexOfEventText)
          val _tmpClassifyId: Long
          _tmpClassifyId = _stmt.getLong(_columnIndexOfClassifyId)
          val _tmpCrystalIDIfExisted: Long?
          if (_stmt.isNull(_columnIndexOfCrystalIDIfExisted)) {
            _tmpCrystalIDIfExisted = null
          } else {
            _tmpCrystalIDIfExisted = _stmt.getLong(_columnIndexOfCrystalIDIfExisted)
          }
          val _tmpCrystalCodeIfExisted: String?
          if (_stmt.isNull(_columnIndexOfCrystalCodeIfExisted)) {
            _tmpCrystalCodeIfExisted = null
          } else {
            _tmpCrystalCodeIfExisted = _stmt.getText(_columnIndexOfCrystalCodeIfExisted)
          }
          val _tmpTodoListIDsIfExisted: String?
          if (_stmt.isNull(_columnIndexOfTodoListIDsIfExisted)) {
            _tmpTodoListIDsIfExisted = null
          } else {
            _tmpTodoListIDsIfExisted = _stmt.getText(_columnIndexOfTodoListIDsIfExisted)
          }
          val _tmpIsMetaAttached: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsMetaAttached).toInt()
          _tmpIsMetaAttached = _tmp != 0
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
          val _tmpIsFinishImageAttachChange: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsFinishImageAttachChange).toInt()
          _tmpIsFinishImageAttachChange = _tmp_3 != 0
          _item =
              BulletEntity(_tmpBulletID,_tmpUserId,_tmpDayID,_tmpCrystalBulletTitle,_tmpInput,_tmpTimestamp,_tmpEmotion,_tmpEmotionConfidence,_tmpEmotionEmoji,_tmpEventEmoji,_tmpEventText,_tmpClassifyId,_tmpCrystalIDIfExisted,_tmpCrystalCodeIfExisted,_tmpTodoListIDsIfExisted,_tmpIsMetaAttached,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishImageAttachChange)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the user's ten newest live bullets. Fewer matching rows give a shorter list, and none
   * gives an empty list.
   */
  public override suspend fun loadRecentlyTenBulletList(userId: Long?): List<BulletEntity> {
    // LIMIT 10 applies after ORDER BY timestamp DESC, so the rows kept are the ones with the
    // largest timestamps.
    val _sql: String =
        "SELECT * FROM bullet WHERE userId = ? AND isDeleted = 0 ORDER BY timestamp DESC LIMIT 10"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, userId)
        }
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfDayID: Int = getColumnIndexOrThrow(_stmt, "dayID")
        val _columnIndexOfCrystalBulletTitle: Int = getColumnIndexOrThrow(_stmt, "crystalBulletTitle")
        val _columnIndexOfInput: Int = getColumnIndexOrThrow(_stmt, "input")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfEmotion: Int = getColumnIndexOrThrow(_stmt, "emotion")
        val _columnIndexOfEmotionConfidence: Int = getColumnIndexOrThrow(_stmt, "emotionConfidence")
        val _columnIndexOfEmotionEmoji: Int = getColumnIndexOrThrow(_stmt, "emotionEmoji")
        val _columnIndexOfEventEmoji: Int = getColumnIndexOrThrow(_stmt, "eventEmoji")
        val _columnIndexOfEventText: Int = getColumnIndexOrThrow(_stmt, "eventText")
        val _columnIndexOfClassifyId: Int = getColumnIndexOrThrow(_stmt, "classifyId")
        val _columnIndexOfCrystalIDIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalIDIfExisted")
        val _columnIndexOfCrystalCodeIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalCodeIfExisted")
        val _columnIndexOfTodoListIDsIfExisted: Int = getColumnIndexOrThrow(_stmt, "todoListIDsIfExisted")
        val _columnIndexOfIsMetaAttached: Int = getColumnIndexOrThrow(_stmt, "isMetaAttached")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _columnIndexOfIsFinishImageAttachChange: Int = getColumnIndexOrThrow(_stmt, "isFinishImageAttachChange")
        val _result: MutableList<BulletEntity> = mutableListOf()
        // The loop runs at most ten times because of the LIMIT.
        while (_stmt.step()) {
          val _item: BulletEntity
          val _tmpBulletID: Long
          _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpDayID: Long
          _tmpDayID = _stmt.getLong(_columnIndexOfDayID)
          val _tmpCrystalBulletTitle: String
          _tmpCrystalBulletTitle = _stmt.getText(_columnIndexOfCrystalBulletTitle)
          val _tmpInput: String
          _tmpInput = _stmt.getText(_columnIndexOfInput)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpEmotion: String
          _tmpEmotion = _stmt.getText(_columnIndexOfEmotion)
          val _tmpEmotionConfidence: Double
          _tmpEmotionConfidence = _stmt.getDouble(_columnIndexOfEmotionConfidence)
          val _tmpEmotionEmoji: String
          _tmpEmotionEmoji = _stmt.getText(_columnIndexOfEmotionEmoji)
          val _tmpEventEmoji: String
          _tmpEventEmoji = _stmt.getText(_columnIndexOfEventEmoji)
          val _tmpEventText: String
          _tmpEventText = _stmt.getText(_columnIndexOfEventText)
          val _tmpClassifyId: Long
          _tmpClassifyId = _stmt.getLong(_columnIndexOfClassifyId)
          val _tmpCrystalIDIfExisted: Long?
          if (_stmt.isNull(_columnIndexOfCrystalIDIfExisted)) {
            _tmpCrystalIDIfExisted = null
          } else {
            _tmpCrystalIDIfExisted = _stmt.getLong(_columnIndexOfCrystalIDIfExisted)
          }
          val _tmpCrystalCodeIfExisted: String?
          if (_stmt.isNull(_columnIndexOfCrystalCodeIfExisted)) {
            _tmpCrystalCodeIfExisted = null
          } else {
            _tmpCrystalCodeIfExisted = _stmt.getText(_columnIndexOfCrystalCodeIfExisted)
          }
          val _tmpTodoListIDsIfExisted: String?
          if (_stmt.isNull(_columnIndexOfTodoListIDsIfExisted)) {
            _tmpTodoListIDsIfExisted = null
          } else {
            _tmpTodoListIDsIfExisted = _stmt.getText(_columnIndexOfTodoListIDsIfExisted)
          }
          val _tmpIsMetaAttached: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsMetaAttached).toInt()
          _tmpIsMetaAttached = _tmp != 0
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
          val _tmpIsFinishImageAttachChange: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsFinishImageAttachChange).toInt()
          _tmpIsFinishImageAttachChange = _tmp_3 != 0
          _item =
              BulletEntity(_tmpBulletID,_tmpUserId,_tmpDayID,_tmpCrystalBulletTitle,_tmpInput,_tmpTimestamp,_tmpEmotion,_tmpEmotionConfidence,_tmpEmotionEmoji,_tmpEventEmoji,_tmpEventText,_tmpClassifyId,_tmpCrystalIDIfExisted,_tmpCrystalCodeIfExisted,_tmpTodoListIDsIfExisted,_tmpIsMetaAttached,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishImageAttachChange)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Searches the input text of the user's live bullets with LIKE and returns matches oldest first.
   */
  public override suspend fun searchBulletList(userId: Long?, keyword: String): List<BulletEntity> {
    // The sort is ASC, unlike the other list reads, which sort newest first.
    val _sql: String =
        "SELECT * FROM bullet WHERE userId = ? AND input LIKE ? AND isDeleted = 0 ORDER BY timestamp ASC"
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
        // keyword goes into LIKE exactly as given, so the caller must add any wildcards. For
        // example, "%rain%" matches any input that contains rain, while "rain" alone matches only
        // an input equal to it. SQLite's LIKE ignores case for ASCII letters, so "%Rain%" also
        // finds "rain", and a % or _ in the keyword acts as a wildcard.
        _stmt.bindText(_argIndex, keyword)
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfDayID: Int = getColumnIndexOrThrow(_stmt, "dayID")
        val _columnIndexOfCrystalBulletTitle: Int = getColumnIndexOrThrow(_stmt, "crystalBulletTitle")
        val _columnIndexOfInput: Int = getColumnIndexOrThrow(_stmt, "input")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfEmotion: Int = getColumnIndexOrThrow(_stmt, "emotion")
        val _columnIndexOfEmotionConfidence: Int = getColumnIndexOrThrow(_stmt, "emotionConfidence")
        val _columnIndexOfEmotionEmoji: Int = getColumnIndexOrThrow(_stmt, "emotionEmoji")
        val _columnIndexOfEventEmoji: Int = getColumnIndexOrThrow(_stmt, "eventEmoji")
        val _columnIndexOfEventText: Int = getColumnIndexOrThrow(_stmt, "eventText")
        val _columnIndexOfClassifyId: Int = getColumnIndexOrThrow(_stmt, "classifyId")
        val _columnIndexOfCrystalIDIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalIDIfExisted")
        val _columnIndexOfCrystalCodeIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalCodeIfExisted")
        val _columnIndexOfTodoListIDsIfExisted: Int = getColumnIndexOrThrow(_stmt, "todoListIDsIfExisted")
        val _columnIndexOfIsMetaAttached: Int = getColumnIndexOrThrow(_stmt, "isMetaAttached")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _columnIndexOfIsFinishImageAttachChange: Int = getColumnIndexOrThrow(_stmt, "isFinishImageAttachChange")
        val _result: MutableList<BulletEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BulletEntity
          val _tmpBulletID: Long
          _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpDayID: Long
          _tmpDayID = _stmt.getLong(_columnIndexOfDayID)
          val _tmpCrystalBulletTitle: String
          _tmpCrystalBulletTitle = _stmt.getText(_columnIndexOfCrystalBulletTitle)
          val _tmpInput: String
          // input is the column that LIKE tested. It is returned unchanged, with no match
          // position.
          _tmpInput = _stmt.getText(_columnIndexOfInput)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpEmotion: String
          _tmpEmotion = _stmt.getText(_columnIndexOfEmotion)
          val _tmpEmotionConfidence: Double
          _tmpEmotionConfidence = _stmt.getDouble(_columnIndexOfEmotionConfidence)
          val _tmpEmotionEmoji: String
          _tmpEmotionEmoji = _stmt.getText(_columnIndexOfEmotionEmoji)
          val _tmpEventEmoji: String
          _tmpEventEmoji = _stmt.getText(_columnIndexOfEventEmoji)
          val _tmpEventText: String
          _tmpEventText = _stmt.getText(_columnIndexOfEventText)
          val _tmpClassifyId: Long
          _tmpClassifyId = _stmt.getLong(_columnIndexOfClassifyId)
          val _tmpCrystalIDIfExisted: Long?
          if (_stmt.isNull(_columnIndexOfCrystalIDIfExisted)) {
            _tmpCrystalIDIfExisted = null
          } else {
            _tmpCrystalIDIfExisted = _stmt.getLong(_columnIndexOfCrystalIDIfExisted)
          }
          val _tmpCrystalCodeIfExisted: String?
          if (_stmt.isNull(_columnIndexOfCrystalCodeIfExisted)) {
            _tmpCrystalCodeIfExisted = null
          } else {
            _tmpCrystalCodeIfExisted = _stmt.getText(_columnIndexOfCrystalCodeIfExisted)
          }
          val _tmpTodoListIDsIfExisted: String?
          if (_stmt.isNull(_columnIndexOfTodoListIDsIfExisted)) {
            _tmpTodoListIDsIfExisted = null
          } else {
            _tmpTodoListIDsIfExisted = _stmt.getText(_columnIndexOfTodoListIDsIfExisted)
          }
          val _tmpIsMetaAttached: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsMetaAttached).toInt()
          _tmpIsMetaAttached = _tmp != 0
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
          val _tmpIsFinishImageAttachChange: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsFinishImageAttachChange).toInt()
          _tmpIsFinishImageAttachChange = _tmp_3 != 0
          _item =
              BulletEntity(_tmpBulletID,_tmpUserId,_tmpDayID,_tmpCrystalBulletTitle,_tmpInput,_tmpTimestamp,_tmpEmotion,_tmpEmotionConfidence,_tmpEmotionEmoji,_tmpEventEmoji,_tmpEventText,_tmpClassifyId,_tmpCrystalIDIfExisted,_tmpCrystalCodeIfExisted,_tmpTodoListIDsIfExisted,_tmpIsMetaAttached,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishImageAttachChange)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts the user's live bullets. A null userId gives 0, because no row matches userId = NULL.
   */
  public override suspend fun loadBulletCount(userId: Long?): Int {
    val _sql: String = "SELECT COUNT(*) FROM bullet WHERE userId = ? AND isDeleted = 0"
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
        // COUNT(*) returns exactly one row even when nothing matches, so step succeeds and the
        // value is 0. The else branch is only a fallback.
        if (_stmt.step()) {
          val _tmp: Int
          // The aggregate has no column name to look up, so it is read at index 0.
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
   * Gives the same count as the overload above, limited to one classifyId.
   */
  public override suspend fun loadBulletCount(userId: Long?, classifyId: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM bullet WHERE userId = ? AND classifyId = ? AND isDeleted = 0"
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
        // classifyId fills position 2 of the WHERE clause.
        _stmt.bindLong(_argIndex, classifyId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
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
   * Returns all of the user's bullets not yet marked as uploaded, newest first. isDeleted is not
   * part of the filter, so bullets flagged as deleted are returned too.
   */
  public override suspend fun loadBulletWithoutUploadList(userId: Long): List<BulletEntity> {
    // userId is a non-null Long here, so there is no NULL branch, and rows with a NULL userId are
    // never included.
    val _sql: String = "SELECT * FROM bullet WHERE userId = ? AND isUploadToServer = 0 ORDER BY timestamp DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfDayID: Int = getColumnIndexOrThrow(_stmt, "dayID")
        val _columnIndexOfCrystalBulletTitle: Int = getColumnIndexOrThrow(_stmt, "crystalBulletTitle")
        val _columnIndexOfInput: Int = getColumnIndexOrThrow(_stmt, "input")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfEmotion: Int = getColumnIndexOrThrow(_stmt, "emotion")
        val _columnIndexOfEmotionConfidence: Int = getColumnIndexOrThrow(_stmt, "emotionConfidence")
        val _columnIndexOfEmotionEmoji: Int = getColumnIndexOrThrow(_stmt, "emotionEmoji")
        val _columnIndexOfEventEmoji: Int = getColumnIndexOrThrow(_stmt, "eventEmoji")
        val _columnIndexOfEventText: Int = getColumnIndexOrThrow(_stmt, "eventText")
        val _columnIndexOfClassifyId: Int = getColumnIndexOrThrow(_stmt, "classifyId")
        val _columnIndexOfCrystalIDIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalIDIfExisted")
        val _columnIndexOfCrystalCodeIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalCodeIfExisted")
        val _columnIndexOfTodoListIDsIfExisted: Int = getColumnIndexOrThrow(_stmt, "todoListIDsIfExisted")
        val _columnIndexOfIsMetaAttached: Int = getColumnIndexOrThrow(_stmt, "isMetaAttached")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _columnIndexOfIsFinishImageAttachChange: Int = getColumnIndexOrThrow(_stmt, "isFinishImageAttachChange")
        val _result: MutableList<BulletEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BulletEntity
          val _tmpBulletID: Long
          _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpDayID: Long
          _tmpDayID = _stmt.getLong(_columnIndexOfDayID)
          val _tmpCrystalBulletTitle: String
          _tmpCrystalBulletTitle = _stmt.getText(_columnIndexOfCrystalBulletTitle)
          val _tmpInput: String
          _tmpInput = _stmt.getText(_columnIndexOfInput)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpEmotion: String
          _tmpEmotion = _stmt.getText(_columnIndexOfEmotion)
          val _tmpEmotionConfidence: Double
          _tmpEmotionConfidence = _stmt.getDouble(_columnIndexOfEmotionConfidence)
          val _tmpEmotionEmoji: String
          _tmpEmotionEmoji = _stmt.getText(_columnIndexOfEmotionEmoji)
          val _tmpEventEmoji: String
          _tmpEventEmoji = _stmt.getText(_columnIndexOfEventEmoji)
          val _tmpEventText: String
          _tmpEventText = _stmt.getText(_columnIndexOfEventText)
          val _tmpClassifyId: Long
          _tmpClassifyId = _stmt.getLong(_columnIndexOfClassifyId)
          val _tmpCrystalIDIfExisted: Long?
          if (_stmt.isNull(_columnIndexOfCrystalIDIfExisted)) {
            _tmpCrystalIDIfExisted = null
          } else {
            _tmpCrystalIDIfExisted = _stmt.getLong(_columnIndexOfCrystalIDIfExisted)
          }
          val _tmpCrystalCodeIfExisted: String?
          if (_stmt.isNull(_columnIndexOfCrystalCodeIfExisted)) {
            _tmpCrystalCodeIfExisted = null
          } else {
            _tmpCrystalCodeIfExisted = _stmt.getText(_columnIndexOfCrystalCodeIfExisted)
          }
          val _tmpTodoListIDsIfExisted: String?
          if (_stmt.isNull(_columnIndexOfTodoListIDsIfExisted)) {
            _tmpTodoListIDsIfExisted = null
          } else {
            _tmpTodoListIDsIfExisted = _stmt.getText(_columnIndexOfTodoListIDsIfExisted)
          }
          val _tmpIsMetaAttached: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsMetaAttached).toInt()
          _tmpIsMetaAttached = _tmp != 0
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
          // Every row here has 0 in this column, so isUploadToServer always decodes to false.
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          _tmpIsUploadToServer = _tmp_2 != 0
          val _tmpIsFinishImageAttachChange: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsFinishImageAttachChange).toInt()
          _tmpIsFinishImageAttachChange = _tmp_3 != 0
          _item =
              BulletEntity(_tmpBulletID,_tmpUserId,_tmpDayID,_tmpCrystalBulletTitle,_tmpInput,_tmpTimestamp,_tmpEmotion,_tmpEmotionConfidence,_tmpEmotionEmoji,_tmpEventEmoji,_tmpEventText,_tmpClassifyId,_tmpCrystalIDIfExisted,_tmpCrystalCodeIfExisted,_tmpTodoListIDsIfExisted,_tmpIsMetaAttached,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishImageAttachChange)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the user's bullets with isUploadToServer = 1, including those flagged as deleted.
   */
  public override suspend fun loadBulletWithUploadList(userId: Long): List<BulletEntity> {
    // There is no ORDER BY, so the list comes back in whatever order SQLite returns the rows.
    val _sql: String = "SELECT * FROM bullet WHERE userId = ? AND isUploadToServer = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfDayID: Int = getColumnIndexOrThrow(_stmt, "dayID")
        val _columnIndexOfCrystalBulletTitle: Int = getColumnIndexOrThrow(_stmt, "crystalBulletTitle")
        val _columnIndexOfInput: Int = getColumnIndexOrThrow(_stmt, "input")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfEmotion: Int = getColumnIndexOrThrow(_stmt, "emotion")
        val _columnIndexOfEmotionConfidence: Int = getColumnIndexOrThrow(_stmt, "emotionConfidence")
        val _columnIndexOfEmotionEmoji: Int = getColumnIndexOrThrow(_stmt, "emotionEmoji")
        val _columnIndexOfEventEmoji: Int = getColumnIndexOrThrow(_stmt, "eventEmoji")
        val _columnIndexOfEventText: Int = getColumnIndexOrThrow(_stmt, "eventText")
        val _columnIndexOfClassifyId: Int = getColumnIndexOrThrow(_stmt, "classifyId")
        val _columnIndexOfCrystalIDIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalIDIfExisted")
        val _columnIndexOfCrystalCodeIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalCodeIfExisted")
        val _columnIndexOfTodoListIDsIfExisted: Int = getColumnIndexOrThrow(_stmt, "todoListIDsIfExisted")
        val _columnIndexOfIsMetaAttached: Int = getColumnIndexOrThrow(_stmt, "isMetaAttached")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _columnIndexOfIsFinishImageAttachChange: Int = getColumnIndexOrThrow(_stmt, "isFinishImageAttachChange")
        val _result: MutableList<BulletEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BulletEntity
          val _tmpBulletID: Long
          _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpDayID: Long
          _tmpDayID = _stmt.getLong(_columnIndexOfDayID)
          val _tmpCrystalBulletTitle: String
          _tmpCrystalBulletTitle = _stmt.getText(_columnIndexOfCrystalBulletTitle)
          val _tmpInput: String
          _tmpInput = _stmt.getText(_columnIndexOfInput)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpEmotion: String
          _tmpEmotion = _stmt.getText(_columnIndexOfEmotion)
          val _tmpEmotionConfidence: Double
          _tmpEmotionConfidence = _stmt.getDouble(_columnIndexOfEmotionConfidence)
          val _tmpEmotionEmoji: String
          _tmpEmotionEmoji = _stmt.getText(_columnIndexOfEmotionEmoji)
          val _tmpEventEmoji: String
          _tmpEventEmoji = _stmt.getText(_columnIndexOfEventEmoji)
          val _tmpEventText: String
          _tmpEventText = _stmt.getText(_columnIndexOfEventText)
          val _tmpClassifyId: Long
          _tmpClassifyId = _stmt.getLong(_columnIndexOfClassifyId)
          val _tmpCrystalIDIfExisted: Long?
          if (_stmt.isNull(_columnIndexOfCrystalIDIfExisted)) {
            _tmpCrystalIDIfExisted = null
          } else {
            _tmpCrystalIDIfExisted = _stmt.getLong(_columnIndexOfCrystalIDIfExisted)
          }
          val _tmpCrystalCodeIfExisted: String?
          if (_stmt.isNull(_columnIndexOfCrystalCodeIfExisted)) {
            _tmpCrystalCodeIfExisted = null
          } else {
            _tmpCrystalCodeIfExisted = _stmt.getText(_columnIndexOfCrystalCodeIfExisted)
          }
          val _tmpTodoListIDsIfExisted: String?
          if (_stmt.isNull(_columnIndexOfTodoListIDsIfExisted)) {
            _tmpTodoListIDsIfExisted = null
          } else {
            _tmpTodoListIDsIfExisted = _stmt.getText(_columnIndexOfTodoListIDsIfExisted)
          }
          val _tmpIsMetaAttached: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsMetaAttached).toInt()
          _tmpIsMetaAttached = _tmp != 0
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
          // The filter guarantees a 1 in this column, so the flag always decodes to true.
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUploadToServer).toInt()
          _tmpIsUploadToServer = _tmp_2 != 0
          val _tmpIsFinishImageAttachChange: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsFinishImageAttachChange).toInt()
          _tmpIsFinishImageAttachChange = _tmp_3 != 0
          _item =
              BulletEntity(_tmpBulletID,_tmpUserId,_tmpDayID,_tmpCrystalBulletTitle,_tmpInput,_tmpTimestamp,_tmpEmotion,_tmpEmotionConfidence,_tmpEmotionEmoji,_tmpEventEmoji,_tmpEventText,_tmpClassifyId,_tmpCrystalIDIfExisted,_tmpCrystalCodeIfExisted,_tmpTodoListIDsIfExisted,_tmpIsMetaAttached,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishImageAttachChange)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the user's uploaded bullets whose isFinishImageAttachChange flag is still 0. Like the
   * other upload queries, it ignores isDeleted and has no set order.
   */
  public override suspend fun loadBulletWithUploadAndWithoutFinishImageAttachChangeList(userId: Long): List<BulletEntity> {
    // Both flags are compared with integer literals, which matches the 1 and 0 values the adapters
    // write for true and false.
    val _sql: String = "SELECT * FROM bullet WHERE userId = ? AND isUploadToServer = 1 AND isFinishImageAttachChange = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfDayID: Int = getColumnIndexOrThrow(_stmt, "dayID")
        val _columnIndexOfCrystalBulletTitle: Int = getColumnIndexOrThrow(_stmt, "crystalBulletTitle")
        val _columnIndexOfInput: Int = getColumnIndexOrThrow(_stmt, "input")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfEmotion: Int = getColumnIndexOrThrow(_stmt, "emotion")
        val _columnIndexOfEmotionConfidence: Int = getColumnIndexOrThrow(_stmt, "emotionConfidence")
        val _columnIndexOfEmotionEmoji: Int = getColumnIndexOrThrow(_stmt, "emotionEmoji")
        val _columnIndexOfEventEmoji: Int = getColumnIndexOrThrow(_stmt, "eventEmoji")
        val _columnIndexOfEventText: Int = getColumnIndexOrThrow(_stmt, "eventText")
        val _columnIndexOfClassifyId: Int = getColumnIndexOrThrow(_stmt, "classifyId")
        val _columnIndexOfCrystalIDIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalIDIfExisted")
        val _columnIndexOfCrystalCodeIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalCodeIfExisted")
        val _columnIndexOfTodoListIDsIfExisted: Int = getColumnIndexOrThrow(_stmt, "todoListIDsIfExisted")
        val _columnIndexOfIsMetaAttached: Int = getColumnIndexOrThrow(_stmt, "isMetaAttached")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _columnIndexOfIsFinishImageAttachChange: Int = getColumnIndexOrThrow(_stmt, "isFinishImageAttachChange")
        val _result: MutableList<BulletEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BulletEntity
          val _tmpBulletID: Long
          _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpDayID: Long
          _tmpDayID = _stmt.getLong(_columnIndexOfDayID)
          val _tmpCrystalBulletTitle: String
          _tmpCrystalBulletTitle = _stmt.getText(_columnIndexOfCrystalBulletTitle)
          val _tmpInput: String
          _tmpInput = _stmt.getText(_columnIndexOfInput)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpEmotion: String
          _tmpEmotion = _stmt.getText(_columnIndexOfEmotion)
          val _tmpEmotionConfidence: Double
          _tmpEmotionConfidence = _stmt.getDouble(_columnIndexOfEmotionConfidence)
          val _tmpEmotionEmoji: String
          _tmpEmotionEmoji = _stmt.getText(_columnIndexOfEmotionEmoji)
          val _tmpEventEmoji: String
          _tmpEventEmoji = _stmt.getText(_columnIndexOfEventEmoji)
          val _tmpEventText: String
          _tmpEventText = _stmt.getText(_columnIndexOfEventText)
          val _tmpClassifyId: Long
          _tmpClassifyId = _stmt.getLong(_columnIndexOfClassifyId)
          val _tmpCrystalIDIfExisted: Long?
          if (_stmt.isNull(_columnIndexOfCrystalIDIfExisted)) {
            _tmpCrystalIDIfExisted = null
          } else {
            _tmpCrystalIDIfExisted = _stmt.getLong(_columnIndexOfCrystalIDIfExisted)
          }
          val _tmpCrystalCodeIfExisted: String?
          if (_stmt.isNull(_columnIndexOfCrystalCodeIfExisted)) {
            _tmpCrystalCodeIfExisted = null
          } else {
            _tmpCrystalCodeIfExisted = _stmt.getText(_columnIndexOfCrystalCodeIfExisted)
          }
          val _tmpTodoListIDsIfExisted: String?
          if (_stmt.isNull(_columnIndexOfTodoListIDsIfExisted)) {
            _tmpTodoListIDsIfExisted = null
          } else {
            _tmpTodoListIDsIfExisted = _stmt.getText(_columnIndexOfTodoListIDsIfExisted)
          }
          val _tmpIsMetaAttached: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsMetaAttached).toInt()
          _tmpIsMetaAttached = _tmp != 0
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
          val _tmpIsFinishImageAttachChange: Boolean
          val _tmp_3: Int
          // The filter only lets through rows with 0 here, so isFinishImageAttachChange always
          // decodes to false.
          _tmp_3 = _stmt.getLong(_columnIndexOfIsFinishImageAttachChange).toInt()
          _tmpIsFinishImageAttachChange = _tmp_3 != 0
          _item =
              BulletEntity(_tmpBulletID,_tmpUserId,_tmpDayID,_tmpCrystalBulletTitle,_tmpInput,_tmpTimestamp,_tmpEmotion,_tmpEmotionConfidence,_tmpEmotionEmoji,_tmpEventEmoji,_tmpEventText,_tmpClassifyId,_tmpCrystalIDIfExisted,_tmpCrystalCodeIfExisted,_tmpTodoListIDsIfExisted,_tmpIsMetaAttached,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishImageAttachChange)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the bullets that have no owner, matched with IS NULL because userId = ? can never
   * match a NULL. Rows flagged as deleted are included.
   */
  public override suspend fun loadBulletWithoutUserList(): List<BulletEntity> {
    val _sql: String = "SELECT * FROM bullet WHERE userId IS NULL"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // There are no arguments to bind, so the column lookup starts right away.
      try {
        val _columnIndexOfBulletID: Int = getColumnIndexOrThrow(_stmt, "bulletID")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfDayID: Int = getColumnIndexOrThrow(_stmt, "dayID")
        val _columnIndexOfCrystalBulletTitle: Int = getColumnIndexOrThrow(_stmt, "crystalBulletTitle")
        val _columnIndexOfInput: Int = getColumnIndexOrThrow(_stmt, "input")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfEmotion: Int = getColumnIndexOrThrow(_stmt, "emotion")
        val _columnIndexOfEmotionConfidence: Int = getColumnIndexOrThrow(_stmt, "emotionConfidence")
        val _columnIndexOfEmotionEmoji: Int = getColumnIndexOrThrow(_stmt, "emotionEmoji")
        val _columnIndexOfEventEmoji: Int = getColumnIndexOrThrow(_stmt, "eventEmoji")
        val _columnIndexOfEventText: Int = getColumnIndexOrThrow(_stmt, "eventText")
        val _columnIndexOfClassifyId: Int = getColumnIndexOrThrow(_stmt, "classifyId")
        val _columnIndexOfCrystalIDIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalIDIfExisted")
        val _columnIndexOfCrystalCodeIfExisted: Int = getColumnIndexOrThrow(_stmt, "crystalCodeIfExisted")
        val _columnIndexOfTodoListIDsIfExisted: Int = getColumnIndexOrThrow(_stmt, "todoListIDsIfExisted")
        val _columnIndexOfIsMetaAttached: Int = getColumnIndexOrThrow(_stmt, "isMetaAttached")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloudId")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfIsUploadToServer: Int = getColumnIndexOrThrow(_stmt, "isUploadToServer")
        val _columnIndexOfIsFinishImageAttachChange: Int = getColumnIndexOrThrow(_stmt, "isFinishImageAttachChange")
        val _result: MutableList<BulletEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BulletEntity
          val _tmpBulletID: Long
          _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          // userId still goes through the null check, so every entity returned here carries a null
          // userId.
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpDayID: Long
          _tmpDayID = _stmt.getLong(_columnIndexOfDayID)
          val _tmpCrystalBulletTitle: String
          _tmpCrystalBulletTitle = _stmt.getText(_columnIndexOfCrystalBulletTitle)
          val _tmpInput: String
          _tmpInput = _stmt.getText(_columnIndexOfInput)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpEmotion: String
          _tmpEmotion = _stmt.getText(_columnIndexOfEmotion)
          val _tmpEmotionConfidence: Double
          _tmpEmotionConfidence = _stmt.getDouble(_columnIndexOfEmotionConfidence)
          val _tmpEmotionEmoji: String
          _tmpEmotionEmoji = _stmt.getText(_columnIndexOfEmotionEmoji)
          val _tmpEventEmoji: String
          _tmpEventEmoji = _stmt.getText(_columnIndexOfEventEmoji)
          val _tmpEventText: String
          _tmpEventText = _stmt.getText(_columnIndexOfEventText)
          val _tmpClassifyId: Long
          _tmpClassifyId = _stmt.getLong(_columnIndexOfClassifyId)
          val _tmpCrystalIDIfExisted: Long?
          if (_stmt.isNull(_columnIndexOfCrystalIDIfExisted)) {
            _tmpCrystalIDIfExisted = null
          } else {
            _tmpCrystalIDIfExisted = _stmt.getLong(_columnIndexOfCrystalIDIfExisted)
          }
          val _tmpCrystalCodeIfExisted: String?
          if (_stmt.isNull(_columnIndexOfCrystalCodeIfExisted)) {
            _tmpCrystalCodeIfExisted = null
          } else {
            _tmpCrystalCodeIfExisted = _stmt.getText(_columnIndexOfCrystalCodeIfExisted)
          }
          val _tmpTodoListIDsIfExisted: String?
          if (_stmt.isNull(_columnIndexOfTodoListIDsIfExisted)) {
            _tmpTodoListIDsIfExisted = null
          } else {
            _tmpTodoListIDsIfExisted = _stmt.getText(_columnIndexOfTodoListIDsIfExisted)
          }
          val _tmpIsMetaAttached: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsMetaAttached).toInt()
          _tmpIsMetaAttached = _tmp != 0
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
          val _tmpIsFinishImageAttachChange: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsFinishImageAttachChange).toInt()
          _tmpIsFinishImageAttachChange = _tmp_3 != 0
          _item =
              BulletEntity(_tmpBulletID,_tmpUserId,_tmpDayID,_tmpCrystalBulletTitle,_tmpInput,_tmpTimestamp,_tmpEmotion,_tmpEmotionConfidence,_tmpEmotionEmoji,_tmpEventEmoji,_tmpEventText,_tmpClassifyId,_tmpCrystalIDIfExisted,_tmpCrystalCodeIfExisted,_tmpTodoListIDsIfExisted,_tmpIsMetaAttached,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishImageAttachChange)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row of bullet, whether live or soft-deleted and for every user, as a write
   * inside a transaction.
   */
  public override suspend fun deleteAllData() {
    val _sql: String = "DELETE FROM bullet"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE returns no rows, so a single step runs it to completion, and its return value
        // is not needed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fills the lists in _map with the bullets whose dayID matches each key. Keys with no bullets
   * keep their empty list, and bullets whose dayID is not a key are skipped.
   */
  private fun __fetchRelationshipbulletAscomLegolasMoodlightnlpDataEnetityBulletEntity(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<BulletEntity>>) {
    // With no day keys there is nothing to look up. Returning here also avoids building an IN ()
    // list with no values.
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay within SQLite's bound-parameter limit
    if (_map.size() > 999) {
      // The helper calls this method again with smaller maps, each small enough for the
      // single-query path below.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipbulletAscomLegolasMoodlightnlpDataEnetityBulletEntity(_connection, _tmpMap)
      }
      // The smaller calls have already filled the lists, so the single-query path must not run as
      // well.
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Selects the 21 bullet columns in a set order, which the hard-coded indexes 0 to 20 below
    // rely on. No isDeleted filter is applied, so soft-deleted bullets are attached too. There is
    // no ORDER BY, so each list keeps SQLite's row order.
    _stringBuilder.append("SELECT `bulletID`,`userId`,`dayID`,`crystalBulletTitle`,`input`,`timestamp`,`emotion`,`emotionConfidence`,`emotionEmoji`,`eventEmoji`,`eventText`,`classifyId`,`crystalIDIfExisted`,`crystalCodeIfExisted`,`todoListIDsIfExisted`,`isMetaAttached`,`isDeleted`,`cloudId`,`uploadType`,`isUploadToServer`,`isFinishImageAttachChange` FROM `bullet` WHERE `dayID` IN (")
    val _inputSize: Int = _map.size()
    // Adds one ? per key. For example, keys {3, 8} give WHERE dayID IN (?,?), with 3 bound at
    // position 1 and 8 at position 2.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in index order. keyAt walks the keys of the LongSparseArray in ascending
    // order.
    for (i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    try {
      // Finds the position of dayID in this result. A value of -1 means the column is absent, and
      // then every list is left as it is.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "dayID")
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed indexes replace name lookups and stay correct only while the SELECT list above
      // keeps this order.
      val _columnIndexOfBulletID: Int = 0
      val _columnIndexOfUserId: Int = 1
      val _columnIndexOfDayID: Int = 2
      val _columnIndexOfCrystalBulletTitle: Int = 3
      val _columnIndexOfInput: Int = 4
      val _columnIndexOfTimestamp: Int = 5
      val _columnIndexOfEmotion: Int = 6
      val _columnIndexOfEmotionConfidence: Int = 7
      val _columnIndexOfEmotionEmoji: Int = 8
      val _columnIndexOfEventEmoji: Int = 9
      val _columnIndexOfEventText: Int = 10
      val _columnIndexOfClassifyId: Int = 11
      val _columnIndexOfCrystalIDIfExisted: Int = 12
      val _columnIndexOfCrystalCodeIfExisted: Int = 13
      val _columnIndexOfTodoListIDsIfExisted: Int = 14
      val _columnIndexOfIsMetaAttached: Int = 15
      val _columnIndexOfIsDeleted: Int = 16
      val _columnIndexOfCloudId: Int = 17
      val _columnIndexOfUploadType: Int = 18
      val _columnIndexOfIsUploadToServer: Int = 19
      val _columnIndexOfIsFinishImageAttachChange: Int = 20
      // Every row belongs to one of the requested keys, and each is routed to its key's list.
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Looks up the row's dayID in the map. Because of the null check, a row whose key is not
        // in the map is skipped instead of raising an error.
        val _tmpRelation: MutableList<BulletEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: BulletEntity
          val _tmpBulletID: Long
          _tmpBulletID = _stmt.getLong(_columnIndexOfBulletID)
          val _tmpUserId: Long?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          }
          val _tmpDayID: Long
          _tmpDayID = _stmt.getLong(_columnIndexOfDayID)
          val _tmpCrystalBulletTitle: String
          _tmpCrystalBulletTitle = _stmt.getText(_columnIndexOfCrystalBulletTitle)
          val _tmpInput: String
          _tmpInput = _stmt.getText(_columnIndexOfInput)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpEmotion: String
          _tmpEmotion = _stmt.getText(_columnIndexOfEmotion)
          val _tmpEmotionConfidence: Double
          _tmpEmotionConfidence = _stmt.getDouble(_columnIndexOfEmotionConfidence)
          val _tmpEmotionEmoji: String
          _tmpEmotionEmoji = _stmt.getText(_columnIndexOfEmotionEmoji)
          val _tmpEventEmoji: String
          _tmpEventEmoji = _stmt.getText(_columnIndexOfEventEmoji)
          val _tmpEventText: String
          _tmpEventText = _stmt.getText(_columnIndexOfEventText)
          val _tmpClassifyId: Long
          _tmpClassifyId = _stmt.getLong(_columnIndexOfClassifyId)
          val _tmpCrystalIDIfExisted: Long?
          if (_stmt.isNull(_columnIndexOfCrystalIDIfExisted)) {
            _tmpCrystalIDIfExisted = null
          } else {
            _tmpCrystalIDIfExisted = _stmt.getLong(_columnIndexOfCrystalIDIfExisted)
          }
          val _tmpCrystalCodeIfExisted: String?
          if (_stmt.isNull(_columnIndexOfCrystalCodeIfExisted)) {
            _tmpCrystalCodeIfExisted = null
          } else {
            _tmpCrystalCodeIfExisted = _stmt.getText(_columnIndexOfCrystalCodeIfExisted)
          }
          val _tmpTodoListIDsIfExisted: String?
          if (_stmt.isNull(_columnIndexOfTodoListIDsIfExisted)) {
            _tmpTodoListIDsIfExisted = null
          } else {
            _tmpTodoListIDsIfExisted = _stmt.getText(_columnIndexOfTodoListIDsIfExisted)
          }
          val _tmpIsMetaAttached: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsMetaAttached).toInt()
          _tmpIsMetaAttached = _tmp != 0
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
          val _tmpIsFinishImageAttachChange: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsFinishImageAttachChange).toInt()
          _tmpIsFinishImageAttachChange = _tmp_3 != 0
          _item_1 = BulletEntity(_tmpBulletID,_tmpUserId,_tmpDayID,_tmpCrystalBulletTitle,_tmpInput,_tmpTimestamp,_tmpEmotion,_tmpEmotionConfidence,_tmpEmotionEmoji,_tmpEventEmoji,_tmpEventText,_tmpClassifyId,_tmpCrystalIDIfExisted,_tmpCrystalCodeIfExisted,_tmpTodoListIDsIfExisted,_tmpIsMetaAttached,_tmpIsDeleted,_tmpCloudId,_tmpUploadType,_tmpIsUploadToServer,_tmpIsFinishImageAttachChange)
          // Appends to the same list object the caller holds, so the map needs no update
          // afterwards.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      // The IN statement is closed whether the row loop finishes or throws.
      _stmt.close()
    }
  }

  /**
   * Reports the type converters this DAO needs, which is none. Every column is stored as a Long, a
   * Double, a String or a Boolean written as an integer.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
