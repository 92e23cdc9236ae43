/*
 * Defines the Room database behind AppDatabase: twelve tables and twelve DAOs, one DAO per
 * accessor. Room works through the delegate that createOpenDelegate returns. For a new file it
 * calls createAllTables, which also stamps the identity hash into room_master_table. After
 * migrations it calls onValidateSchema, and on each open onOpen attaches the invalidation tracker.
 * The same table names appear in the CREATE and DROP statements, the validation blocks,
 * createInvalidationTracker and clearAllTables, and these five lists must stay in step. Each DAO
 * is created on first use and then shared, always bound to this database instance.
 */
package com.nortazo.moodlightnlp.domain.local.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.nortazo.moodlightnlp.domain.local.database.dao.AIFriendDao
import com.nortazo.moodlightnlp.domain.local.database.dao.AIFriendDao_Impl
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao_Impl
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMediaDao
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMediaDao_Impl
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMetaDao
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMetaDao_Impl
import com.nortazo.moodlightnlp.domain.local.database.dao.CrystalDao
import com.nortazo.moodlightnlp.domain.local.database.dao.CrystalDao_Impl
import com.nortazo.moodlightnlp.domain.local.database.dao.DayDao
import com.nortazo.moodlightnlp.domain.local.database.dao.DayDao_Impl
import com.nortazo.moodlightnlp.domain.local.database.dao.RecordClassifyDao
import com.nortazo.moodlightnlp.domain.local.database.dao.RecordClassifyDao_Impl
import com.nortazo.moodlightnlp.domain.local.database.dao.TodoDao
import com.nortazo.moodlightnlp.domain.local.database.dao.TodoDao_Impl
import com.nortazo.moodlightnlp.domain.local.database.dao.UserDao
import com.nortazo.moodlightnlp.domain.local.database.dao.UserDao_Impl
import com.nortazo.moodlightnlp.domain.local.database.dao.UserFriendDao
import com.nortazo.moodlightnlp.domain.local.database.dao.UserFriendDao_Impl
import com.nortazo.moodlightnlp.domain.local.database.dao.UserRelationDao
import com.nortazo.moodlightnlp.domain.local.database.dao.UserRelationDao_Impl
import com.nortazo.moodlightnlp.domain.local.database.dao.WordFrequencyDao
import com.nortazo.moodlightnlp.domain.local.database.dao.WordFrequencyDao_Impl
import kotlin.reflect.KClass

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:no-unused-imports")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO sits behind Kotlin's default lazy, which is synchronized. The first accessor call
   * builds the DAO once even if threads race, and every later call returns that same object.
   * Passing this binds the DAO to this database instance, so a second AppDatabase_Impl gets its
   * own separate DAOs.
   */
  private val _dayDao: Lazy<DayDao> = lazy {
    DayDao_Impl(this)
  }

  private val _bulletDao: Lazy<BulletDao> = lazy {
    BulletDao_Impl(this)
  }

  private val _bulletMediaDao: Lazy<BulletMediaDao> = lazy {
    BulletMediaDao_Impl(this)
  }

  private val _bulletMetaDao: Lazy<BulletMetaDao> = lazy {
    BulletMetaDao_Impl(this)
  }

  private val _crystalDao: Lazy<CrystalDao> = lazy {
    CrystalDao_Impl(this)
  }

  private val _recordClassifyDao: Lazy<RecordClassifyDao> = lazy {
    RecordClassifyDao_Impl(this)
  }

  private val _userDao: Lazy<UserDao> = lazy {
    UserDao_Impl(this)
  }

  private val _userFriendDao: Lazy<UserFriendDao> = lazy {
    UserFriendDao_Impl(this)
  }

  private val _aIFriendDao: Lazy<AIFriendDao> = lazy {
    AIFriendDao_Impl(this)
  }

  private val _todoDao: Lazy<TodoDao> = lazy {
    TodoDao_Impl(this)
  }

  private val _wordFrequencyDao: Lazy<WordFrequencyDao> = lazy {
    WordFrequencyDao_Impl(this)
  }

  private val _userRelationDao: Lazy<UserRelationDao> = lazy {
    UserRelationDao_Impl(this)
  }

  /**
   * Room asks for this delegate when opening the file and uses its callbacks to create, migrate,
   * validate and open the schema.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // 18 is the schema version that Room compares with the version stored in the file to choose
    // between creating, migrating or simply opening. The first hash must equal the literal that
    // createAllTables writes into room_master_table, because Room checks that stored row on later
    // opens. Room also accepts the second hash as a match. Any change to a table means changing
    // the version, both hash uses and the validation blocks together.
    val _openDelegate = object : RoomOpenDelegate(18,
        "1e8c2fd9efcf6c416dd1d2ba59d73c5d", "3174eb8d52bc9404241af07a95afc018") {
      // Runs for a new file, and again after dropAllTables during a destructive reset. IF NOT
      // EXISTS turns each statement into a no-op when the table already exists. Each column here
      // has a twin in onValidateSchema. A NOT NULL column needs notNull true there and a nullable
      // one needs false, or validation after a migration fails.
      public override fun createAllTables(connection: SQLiteConnection) {
        // dayID is the auto-increment key. userId, pickedImageID and dayCandidateReservedSummary
        // are the only nullable columns, so an insert that leaves any other column NULL is
        // rejected by SQLite.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `day` (`dayID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER, `dateString` TEXT NOT NULL, `pickedImageID` INTEGER, `isMoodAutoDetected` INTEGER NOT NULL, `isUserUpdatedMood` INTEGER NOT NULL, `moodIndex` INTEGER NOT NULL, `moodSorting` TEXT NOT NULL, `selectedColor` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, `uploadType` TEXT NOT NULL, `isUploadToServer` INTEGER NOT NULL, `dayCandidateReservedSummary` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `bullet` (`bulletID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER, `dayID` INTEGER NOT NULL, `crystalBulletTitle` TEXT NOT NULL, `input` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `emotion` TEXT NOT NULL, `emotionConfidence` REAL NOT NULL, `emotionEmoji` TEXT NOT NULL, `eventEmoji` TEXT NOT NULL, `eventText` TEXT NOT NULL, `classifyId` INTEGER NOT NULL, `crystalIDIfExisted` INTEGER, `crystalCodeIfExisted` TEXT, `todoListIDsIfExisted` TEXT, `isMetaAttached` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `cloudId` INTEGER, `uploadType` TEXT NOT NULL, `isUploadToServer` INTEGER NOT NULL, `isFinishImageAttachChange` INTEGER NOT NULL)")
        // Only userId and webUrl may be NULL. The two file paths and the three type columns must
        // always hold a value, and bulletID is not tied to bullet by any constraint.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `bullet_media` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER, `bulletID` INTEGER NOT NULL, `originalMediaFilePath` TEXT NOT NULL, `thumbImageFilePath` TEXT NOT NULL, `webUrl` TEXT, `mediaType` TEXT NOT NULL, `imageType` TEXT NOT NULL, `videoType` TEXT NOT NULL)")
        // One row per id, with bulletId stored as a plain NOT NULL integer. The table does not
        // stop two meta rows from pointing at the same bullet.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `bullet_meta` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER, `bulletId` INTEGER NOT NULL, `isRecordingAdded` INTEGER NOT NULL, `recordingData` TEXT NOT NULL, `recordingLength` INTEGER NOT NULL)")
        // Unlike most tables here, user_relation has no userId column. alias is its only nullable
        // column, while name, voiceInfo and the three flag integers are required.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_relation` (`relationID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `addTimestamp` INTEGER NOT NULL, `imageData` TEXT NOT NULL, `name` TEXT NOT NULL, `alias` TEXT, `personalityDescription` TEXT NOT NULL, `userRelationshipType` TEXT NOT NULL, `voiceInfo` TEXT NOT NULL, `isAIFriend` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `isRelationDeleted` INTEGER NOT NULL)")
        // aiFriendRelationID is required but bulletID is nullable, so a crystal row can exist with
        // no bullet. userId, crystalVoiceData, cloudId and crystalCode are the other nullable
        // columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `crystal` (`crystalID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER, `aiFriendRelationID` INTEGER NOT NULL, `isBulletRelated` INTEGER NOT NULL, `bulletID` INTEGER, `timestamp` INTEGER NOT NULL, `aiName` TEXT NOT NULL, `prompt` TEXT NOT NULL, `chatHistory` TEXT NOT NULL, `crystalVoiceData` TEXT, `chatRound` INTEGER NOT NULL, `response` TEXT NOT NULL, `isCrystalVoiceAttached` INTEGER NOT NULL, `isWeekly` INTEGER NOT NULL, `cloudId` INTEGER, `crystalCode` TEXT, `isDeleted` INTEGER NOT NULL, `uploadType` TEXT NOT NULL, `isUploadToServer` INTEGER NOT NULL)")
        // Ten columns, of which only userId and cloudId accept NULL. content and contentEn are
        // both required TEXT.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `record_classify` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER, `emoji` TEXT NOT NULL, `content` TEXT NOT NULL, `contentEn` TEXT NOT NULL, `isLocked` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `cloudId` INTEGER, `uploadType` TEXT NOT NULL, `isUploadToServer` INTEGER NOT NULL)")
        // voiceId, userRelationshipType and personalityDescription are required TEXT. Only userId
        // and cloudId are nullable.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ai_friend` (`aiFriendId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER, `addTimestamp` INTEGER NOT NULL, `imageData` TEXT NOT NULL, `name` TEXT NOT NULL, `voiceId` TEXT NOT NULL, `userRelationshipType` TEXT NOT NULL, `personalityDescription` TEXT NOT NULL, `isLocked` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `cloudId` INTEGER, `uploadType` TEXT NOT NULL, `isUploadToServer` INTEGER NOT NULL)")
        // Here alias is NOT NULL, whereas the alias column of user_relation is nullable. A row
        // with a null alias is therefore rejected by this table but accepted by that one.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_friend` (`userFriendId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER, `addTimestamp` INTEGER NOT NULL, `imageData` TEXT NOT NULL, `name` TEXT NOT NULL, `alias` TEXT NOT NULL, `userRelationshipType` TEXT NOT NULL, `personalityDescription` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, `cloudId` INTEGER, `uploadType` TEXT NOT NULL, `isUploadToServer` INTEGER NOT NULL)")
        // The user table has five columns, every one NOT NULL apart from the key, and no userId or
        // sync columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `gender` TEXT NOT NULL, `describe` TEXT NOT NULL, `phone` TEXT NOT NULL)")
        // userId, bulletId, calendarEventId and cloudId are nullable. reminderTime and
        // completionTime are required TEXT, so an unset time must still be stored as some non-null
        // text.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `todo` (`todoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER, `bulletId` INTEGER, `calendarEventId` INTEGER, `timestamp` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `title` TEXT NOT NULL, `reminderTime` TEXT NOT NULL, `reminderText` TEXT NOT NULL, `completionState` INTEGER NOT NULL, `completionTime` TEXT NOT NULL, `cloudId` INTEGER, `uploadType` TEXT NOT NULL, `isUploadToServer` INTEGER NOT NULL, `isFinishSourceIdChange` INTEGER NOT NULL)")
        // language is the only nullable column. The table has no UNIQUE constraint, so nothing at
        // this level stops the same word appearing in several rows for one period.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `word_frequency` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT NOT NULL, `count` INTEGER NOT NULL, `period` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `language` TEXT, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL)")
        // Room's bookkeeping table, which holds the identity hash checked on later opens.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed primary key 42 overwrites the same row on every run, so
        // the table always holds exactly one hash. The literal must equal the first hash passed to
        // the delegate above.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1e8c2fd9efcf6c416dd1d2ba59d73c5d')")
      }

      // Drops the same twelve tables that createAllTables creates, ahead of a destructive
      // recreate. room_master_table is left in place because the next createAllTables overwrites
      // its row. A new table also needs a DROP line here. Otherwise it survives the reset, and
      // CREATE IF NOT EXISTS keeps its old columns.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `day`")
        connection.execSQL("DROP TABLE IF EXISTS `bullet`")
        connection.execSQL("DROP TABLE IF EXISTS `bullet_media`")
        connection.execSQL("DROP TABLE IF EXISTS `bullet_meta`")
        connection.execSQL("DROP TABLE IF EXISTS `user_relation`")
        connection.execSQL("DROP TABLE IF EXISTS `crystal`")
        connection.execSQL("DROP TABLE IF EXISTS `record_classify`")
        connection.execSQL("DROP TABLE IF EXISTS `ai_friend`")
        connection.execSQL("DROP TABLE IF EXISTS `user_friend`")
        connection.execSQL("DROP TABLE IF EXISTS `user`")
        connection.execSQL("DROP TABLE IF EXISTS `todo`")
        connection.execSQL("DROP TABLE IF EXISTS `word_frequency`")
      }

      // Left empty, so no seed rows are written and a new database starts with all twelve tables
      // empty.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Attaches the invalidation tracker to this connection on every open. Without it, observers
      // registered with the tracker would not hear about writes to the tables listed in
      // createInvalidationTracker.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration step and removes the FTS content-sync triggers Room may have
      // installed, so migrations that alter tables do not collide with them.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Nothing extra runs after migrations; the schema check happens in onValidateSchema.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the twelve tables in the order createAllTables creates them. For each, it builds
      // the expected TableInfo and compares it with the table read from the file. It returns at
      // the first mismatch, so a broken day table hides any problems in the tables after it until
      // day is fixed.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsDay: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are the name, the declared type, whether the column is NOT NULL,
        // its position in the primary key (0 when it is not part of the key) and the default
        // value. dayID is (true, 1): NOT NULL and the sole key column, matching PRIMARY KEY.
        // userId is (false, 0): nullable and outside the key.
        _columnsDay.put("dayID", TableInfo.Column("dayID", "INTEGER", true, 1, null, 1))
        _columnsDay.put("userId", TableInfo.Column("userId", "INTEGER", false, 0, null, 1))
        _columnsDay.put("dateString", TableInfo.Column("dateString", "TEXT", true, 0, null, 1))
        _columnsDay.put("pickedImageID", TableInfo.Column("pickedImageID", "INTEGER", false, 0,
            null, 1))
        _columnsDay.put("isMoodAutoDetected", TableInfo.Column("isMoodAutoDetected", "INTEGER",
            true, 0, null, 1))
        _columnsDay.put("isUserUpdatedMood", TableInfo.Column("isUserUpdatedMood", "INTEGER", true,
            0, null, 1))
        _columnsDay.put("moodIndex", TableInfo.Column("moodIndex", "INTEGER", true, 0, null, 1))
        _columnsDay.put("moodSorting", TableInfo.Column("moodSorting", "TEXT", true, 0, null, 1))
        _columnsDay.put("selectedColor", TableInfo.Column("selectedColor", "TEXT", true, 0, null,
            1))
        _columnsDay.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null, 1))
        _columnsDay.put("uploadType", TableInfo.Column("uploadType", "TEXT", true, 0, null, 1))
        _columnsDay.put("isUploadToServer", TableInfo.Column("isUploadToServer", "INTEGER", true, 0,
            null, 1))
        // Nullable TEXT with no default: (false, 0, null). This matches the plain
        // `dayCandidateReservedSummary` TEXT in the CREATE statement.
        _columnsDay.put("dayCandidateReservedSummary",
            TableInfo.Column("dayCandidateReservedSummary", "TEXT", false, 0, null, 1))
        // Empty sets say the day table should have no foreign keys and no indices, which matches a
        // CREATE statement that declares neither.
        val _foreignKeysDay: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDay: MutableSet<TableInfo.Index> = mutableSetOf()
        // The name must be the exact SQL table name. Equality covers the name, the column map, the
        // foreign keys and the indices.
        val _infoDay: TableInfo = TableInfo("day", _columnsDay, _foreignKeysDay, _indicesDay)
        // read inspects the table as it actually exists in the file, including any changes made by
        // migrations, so this compares the declared schema with the real one.
        val _existingDay: TableInfo = read(connection, "day")
        if (!_infoDay.equals(_existingDay)) {
          // On a mismatch the message reads: the table name with its entity class and a full stop,
          // a newline, " Expected:", a newline, the expected TableInfo, a newline, " Found:", a
          // newline, and then what is on disk. trimMargin strips the indentation up to each | and
          // drops the blank first line.
          return ValidationResult(false, """
              |day(com.nortazo.moodlightnlp.data.enetity.DayEntity).
              | Expected:
              |""".trimMargin() + _infoDay + """
              |
              | Found:
              |""".trimMargin() + _existingDay)
        }
        // The bullet check covers twenty-one columns. Any column added to the CREATE statement
        // needs a matching put here, or a migrated file fails with the bullet message.
        val _columnsBullet: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBullet.put("bulletID", TableInfo.Column("bulletID", "INTEGER", true, 1, null, 1))
        _columnsBullet.put("userId", TableInfo.Column("userId", "INTEGER", false, 0, null, 1))
        _columnsBullet.put("dayID", TableInfo.Column("dayID", "INTEGER", true, 0, null, 1))
        _columnsBullet.put("crystalBulletTitle", TableInfo.Column("crystalBulletTitle", "TEXT", true,
            0, null, 1))
        _columnsBullet.put("input", TableInfo.Column("input", "TEXT", true, 0, null, 1))
        _columnsBullet.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
        _columnsBullet.put("emotion", TableInfo.Column("emotion", "TEXT", true, 0, null, 1))
        // emotionConfidence is expected as REAL and NOT NULL, the only floating-point column
        // checked anywhere in this method.
        _columnsBullet.put("emotionConfidence", TableInfo.Column("emotionConfidence", "REAL", true,
            0, null, 1))
        _columnsBullet.put("emotionEmoji", TableInfo.Column("emotionEmoji", "TEXT", true, 0, null,
            1))
        _columnsBullet.put("eventEmoji", TableInfo.Column("eventEmoji", "TEXT", true, 0, null, 1))
        _columnsBullet.put("eventText", TableInfo.Column("eventText", "TEXT", true, 0, null, 1))
        _columnsBullet.put("classifyId", TableInfo.Column("classifyId", "INTEGER", true, 0, null, 1))
        // The three IfExisted columns are all (false, 0), nullable, matching the columns left
        // without NOT NULL in the CREATE statement.
        _columnsBullet.put("crystalIDIfExisted", TableInfo.Column("crystalIDIfExisted", "INTEGER",
            false, 0, null, 1))
        _columnsBullet.put("crystalCodeIfExisted", TableInfo.Column("crystalCodeIfExisted", "TEXT",
            false, 0, null, 1))
        _columnsBullet.put("todoListIDsIfExisted", TableInfo.Column("todoListIDsIfExisted", "TEXT",
            false, 0, null, 1))
        _columnsBullet.put("isMetaAttached", TableInfo.Column("isMetaAttached", "INTEGER", true, 0,
            null, 1))
        _columnsBullet.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null, 1))
        _columnsBullet.put("cloudId", TableInfo.Column("cloudId", "INTEGER", false, 0, null, 1))
        _columnsBullet.put("uploadType", TableInfo.Column("uploadType", "TEXT", true, 0, null, 1))
        _columnsBullet.put("isUploadToServer", TableInfo.Column("isUploadToServer", "INTEGER", true,
            0, null, 1))
        _columnsBullet.put("isFinishImageAttachChange",
            TableInfo.Column("isFinishImageAttachChange", "INTEGER", true, 0, null, 1))
        // Like every table in this schema, bullet expects no foreign keys and no indices, so the
        // dayID and classifyId links are not enforced by SQLite.
        val _foreignKeysBullet: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBullet: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBullet: TableInfo = TableInfo("bullet", _columnsBullet, _foreignKeysBullet,
            _indicesBullet)
        val _existingBullet: TableInfo = read(connection, "bullet")
        if (!_infoBullet.equals(_existingBullet)) {
          return ValidationResult(false, """
              |bullet(com.nortazo.moodlightnlp.data.enetity.BulletEntity).
              | Expected:
              |""".trimMargin() + _infoBullet + """
              |
              | Found:
              |""".trimMargin() + _existingBullet)
        }
        // webUrl is the only nullable column here besides userId. The three type columns are
        // required TEXT.
        val _columnsBulletMedia: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBulletMedia.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsBulletMedia.put("userId", TableInfo.Column("userId", "INTEGER", false, 0, null, 1))
        // This table spells the column bulletID, while bullet_meta spells it bulletId. Each map
        // key follows its own CREATE statement.
        _columnsBulletMedia.put("bulletID", TableInfo.Column("bulletID", "INTEGER", true, 0, null,
            1))
        _columnsBulletMedia.put("originalMediaFilePath",
            TableInfo.Column("originalMediaFilePath", "TEXT", true, 0, null, 1))
        _columnsBulletMedia.put("thumbImageFilePath", TableInfo.Column("thumbImageFilePath", "TEXT",
            true, 0, null, 1))
        _columnsBulletMedia.put("webUrl", TableInfo.Column("webUrl", "TEXT", false, 0, null, 1))
        _columnsBulletMedia.put("mediaType", TableInfo.Column("mediaType", "TEXT", true, 0, null, 1))
        _columnsBulletMedia.put("imageType", TableInfo.Column("imageType", "TEXT", true, 0, null, 1))
        _columnsBulletMedia.put("videoType", TableInfo.Column("videoType", "TEXT", true, 0, null, 1))
        val _foreignKeysBulletMedia: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBulletMedia: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBulletMedia: TableInfo = TableInfo("bullet_media", _columnsBulletMedia,
            _foreignKeysBulletMedia, _indicesBulletMedia)
        val _existingBulletMedia: TableInfo = read(connection, "bullet_media")
        if (!_infoBulletMedia.equals(_existingBulletMedia)) {
          return ValidationResult(false, """
              |bullet_media(com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity).
              | Expected:
              |""".trimMargin() + _infoBulletMedia + """
              |
              | Found:
              |""".trimMargin() + _existingBulletMedia)
        }
        // recordingData and recordingLength are both required, so a bullet_meta row always carries
        // some recording value even when isRecordingAdded is off.
        val _columnsBulletMeta: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBulletMeta.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsBulletMeta.put("userId", TableInfo.Column("userId", "INTEGER", false, 0, null, 1))
        _columnsBulletMeta.put("bulletId", TableInfo.Column("bulletId", "INTEGER", true, 0, null, 1))
        _columnsBulletMeta.put("isRecordingAdded", TableInfo.Column("isRecordingAdded", "INTEGER",
            true, 0, null, 1))
        _columnsBulletMeta.put("recordingData", TableInfo.Column("recordingData", "TEXT", true, 0,
            null, 1))
        _columnsBulletMeta.put("recordingLength", TableInfo.Column("recordingLength", "INTEGER",
            true, 0, null, 1))
        val _foreignKeysBulletMeta: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBulletMeta: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBulletMeta: TableInfo = TableInfo("bullet_meta", _columnsBulletMeta,
            _foreignKeysBulletMeta, _indicesBulletMeta)
        val _existingBulletMeta: TableInfo = read(connection, "bullet_meta")
        if (!_infoBulletMeta.equals(_existingBulletMeta)) {
          return ValidationResult(false, """
              |bullet_meta(com.nortazo.moodlightnlp.data.enetity.BulletMetaEntity).
              | Expected:
              |""".trimMargin() + _infoBulletMeta + """
              |
              | Found:
              |""".trimMargin() + _existingBulletMeta)
        }
        // No userId entry exists for this table. Adding one means changing the CREATE statement,
        // this map and a migration for existing files together, or the check below fails.
        val _columnsUserRelation: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserRelation.put("relationID", TableInfo.Column("relationID", "INTEGER", true, 1,
            null, 1))
        _columnsUserRelation.put("addTimestamp", TableInfo.Column("addTimestamp", "INTEGER", true, 0,
            null, 1))
        _columnsUserRelation.put("imageData", TableInfo.Column("imageData", "TEXT", true, 0, null, 1))
        _columnsUserRelation.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        // alias is (false, 0) here, nullable, in contrast to the user_friend block where it is
        // (true, 0).
        _columnsUserRelation.put("alias", TableInfo.Column("alias", "TEXT", false, 0, null, 1))
        _columnsUserRelation.put("personalityDescription",
            TableInfo.Column("personalityDescription", "TEXT", true, 0, null, 1))
        _columnsUserRelation.put("userRelationshipType",
            TableInfo.Column("userRelationshipType", "TEXT", true, 0, null, 1))
        _columnsUserRelation.put("voiceInfo", TableInfo.Column("voiceInfo", "TEXT", true, 0, null, 1))
        _columnsUserRelation.put("isAIFriend", TableInfo.Column("isAIFriend", "INTEGER", true, 0,
            null, 1))
        _columnsUserRelation.put("isLocked", TableInfo.Column("isLocked", "INTEGER", true, 0, null, 1))
        _columnsUserRelation.put("isRelationDeleted", TableInfo.Column("isRelationDeleted", "INTEGER",
            true, 0, null, 1))
        val _foreignKeysUserRelation: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserRelation: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserRelation: TableInfo = TableInfo("user_relation", _columnsUserRelation,
            _foreignKeysUserRelation, _indicesUserRelation)
        val _existingUserRelation: TableInfo = read(connection, "user_relation")
        if (!_infoUserRelation.equals(_existingUserRelation)) {
          return ValidationResult(false, """
              |user_relation(com.nortazo.moodlightnlp.data.enetity.UserRelationEntity).
              | Expected:
              |""".trimMargin() + _infoUserRelation + """
              |
              | Found:
              |""".trimMargin() + _existingUserRelation)
        }
        // Nineteen columns, matching the crystal CREATE statement in order and nullability.
        val _columnsCrystal: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCrystal.put("crystalID", TableInfo.Column("crystalID", "INTEGER", true, 1, null, 1))
        _columnsCrystal.put("userId", TableInfo.Column("userId", "INTEGER", false, 0, null, 1))
        _columnsCrystal.put("aiFriendRelationID",
            TableInfo.Column("aiFriendRelationID", "INTEGER", true, 0, null, 1))
        _columnsCrystal.put("isBulletRelated", TableInfo.Column("isBulletRelated", "INTEGER", true, 0,
            null, 1))
        // bulletID is (false, 0), so a crystal with isBulletRelated set and a crystal with no
        // bullet at all both pass the schema.
        _columnsCrystal.put("bulletID", TableInfo.Column("bulletID", "INTEGER", false, 0, null, 1))
        _columnsCrystal.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
        _columnsCrystal.put("aiName", TableInfo.Column("aiName", "TEXT", true, 0, null, 1))
        _columnsCrystal.put("prompt", TableInfo.Column("prompt", "TEXT", true, 0, null, 1))
        _columnsCrystal.put("chatHistory", TableInfo.Column("chatHistory", "TEXT", true, 0, null, 1))
        _columnsCrystal.put("crystalVoiceData", TableInfo.Column("crystalVoiceData", "TEXT", false, 0,
            null, 1))
        _columnsCrystal.put("chatRound", TableInfo.Column("chatRound", "INTEGER", true, 0, null, 1))
        _columnsCrystal.put("response", TableInfo.Column("response", "TEXT", true, 0, null, 1))
        _columnsCrystal.put("isCrystalVoiceAttached",
            TableInfo.Column("isCrystalVoiceAttached", "INTEGER", true, 0, null, 1))
        _columnsCrystal.put("isWeekly", TableInfo.Column("isWeekly", "INTEGER", true, 0, null, 1))
        _columnsCrystal.put("cloudId", TableInfo.Column("cloudId", "INTEGER", false, 0, null, 1))
        _columnsCrystal.put("crystalCode", TableInfo.Column("crystalCode", "TEXT", false, 0, null, 1))
        _columnsCrystal.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null, 1))
        _columnsCrystal.put("uploadType", TableInfo.Column("uploadType", "TEXT", true, 0, null, 1))
        _columnsCrystal.put("isUploadToServer", TableInfo.Column("isUploadToServer", "INTEGER", true,
            0, null, 1))
        val _foreignKeysCrystal: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCrystal: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCrystal: TableInfo = TableInfo("crystal", _columnsCrystal, _foreignKeysCrystal,
            _indicesCrystal)
        val _existingCrystal: TableInfo = read(connection, "crystal")
        if (!_infoCrystal.equals(_existingCrystal)) {
          return ValidationResult(false, """
              |crystal(com.nortazo.moodlightnlp.data.enetity.CrystalEntity).
              | Expected:
              |""".trimMargin() + _infoCrystal + """
              |
              | Found:
              |""".trimMargin() + _existingCrystal)
        }
        // Only userId and cloudId are nullable in record_classify; every other column is checked
        // as NOT NULL.
        val _columnsRecordClassify: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRecordClassify.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsRecordClassify.put("userId", TableInfo.Column("userId", "INTEGER", false, 0, null, 1))
        _columnsRecordClassify.put("emoji", TableInfo.Column("emoji", "TEXT", true, 0, null, 1))
        _columnsRecordClassify.put("content", TableInfo.Column("content", "TEXT", true, 0, null, 1))
        _columnsRecordClassify.put("contentEn", TableInfo.Column("contentEn", "TEXT", true, 0, null,
            1))
        _columnsRecordClassify.put("isLocked", TableInfo.Column("isLocked", "INTEGER", true, 0, null,
            1))
        _columnsRecordClassify.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0,
            null, 1))
        _columnsRecordClassify.put("cloudId", TableInfo.Column("cloudId", "INTEGER", false, 0, null,
            1))
        _columnsRecordClassify.put("uploadType", TableInfo.Column("uploadType", "TEXT", true, 0, null,
            1))
        _columnsRecordClassify.put("isUploadToServer",
            TableInfo.Column("isUploadToServer", "INTEGER", true, 0, null, 1))
        val _foreignKeysRecordClassify: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRecordClassify: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRecordClassify: TableInfo = TableInfo("record_classify", _columnsRecordClassify,
            _foreignKeysRecordClassify, _indicesRecordClassify)
        val _existingRecordClassify: TableInfo = read(connection, "record_classify")
        if (!_infoRecordClassify.equals(_existingRecordClassify)) {
          return ValidationResult(false, """
              |record_classify(com.nortazo.moodlightnlp.data.enetity.RecordClassifyEntity).
              | Expected:
              |""".trimMargin() + _infoRecordClassify + """
              |
              | Found:
              |""".trimMargin() + _existingRecordClassify)
        }
        // ai_friend stores voiceId as required TEXT, while user_relation uses a required voiceInfo
        // column. The two tables are checked independently.
        val _columnsAiFriend: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAiFriend.put("aiFriendId", TableInfo.Column("aiFriendId", "INTEGER", true, 1, null,
            1))
        _columnsAiFriend.put("userId", TableInfo.Column("userId", "INTEGER", false, 0, null, 1))
        _columnsAiFriend.put("addTimestamp", TableInfo.Column("addTimestamp", "INTEGER", true, 0,
            null, 1))
        _columnsAiFriend.put("imageData", TableInfo.Column("imageData", "TEXT", true, 0, null, 1))
        _columnsAiFriend.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsAiFriend.put("voiceId", TableInfo.Column("voiceId", "TEXT", true, 0, null, 1))
        _columnsAiFriend.put("userRelationshipType",
            TableInfo.Column("userRelationshipType", "TEXT", true, 0, null, 1))
        _columnsAiFriend.put("personalityDescription",
            TableInfo.Column("personalityDescription", "TEXT", true, 0, null, 1))
        _columnsAiFriend.put("isLocked", TableInfo.Column("isLocked", "INTEGER", true, 0, null, 1))
        _columnsAiFriend.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null, 1))
        _columnsAiFriend.put("cloudId", TableInfo.Column("cloudId", "INTEGER", false, 0, null, 1))
        _columnsAiFriend.put("uploadType", TableInfo.Column("uploadType", "TEXT", true, 0, null, 1))
        _columnsAiFriend.put("isUploadToServer", TableInfo.Column("isUploadToServer", "INTEGER", true,
            0, null, 1))
        val _foreignKeysAiFriend: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAiFriend: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAiFriend: TableInfo = TableInfo("ai_friend", _columnsAiFriend, _foreignKeysAiFriend,
            _indicesAiFriend)
        val _existingAiFriend: TableInfo = read(connection, "ai_friend")
        if (!_infoAiFriend.equals(_existingAiFriend)) {
          return ValidationResult(false, """
              |ai_friend(com.nortazo.moodlightnlp.data.enetity.AIFriendEntity).
              | Expected:
              |""".trimMargin() + _infoAiFriend + """
              |
              | Found:
              |""".trimMargin() + _existingAiFriend)
        }
        // user_friend has no isLocked column, unlike ai_friend, and the map must match that.
        val _columnsUserFriend: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserFriend.put("userFriendId", TableInfo.Column("userFriendId", "INTEGER", true, 1,
            null, 1))
        _columnsUserFriend.put("userId", TableInfo.Column("userId", "INTEGER", false, 0, null, 1))
        _columnsUserFriend.put("addTimestamp", TableInfo.Column("addTimestamp", "INTEGER", true, 0,
            null, 1))
        _columnsUserFriend.put("imageData", TableInfo.Column("imageData", "TEXT", true, 0, null, 1))
        _columnsUserFriend.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        // alias is (true, 0), NOT NULL, mirroring `alias` TEXT NOT NULL in the user_friend CREATE
        // statement.
        _columnsUserFriend.put("alias", TableInfo.Column("alias", "TEXT", true, 0, null, 1))
        _columnsUserFriend.put("userRelationshipType",
            TableInfo.Column("userRelationshipType", "TEXT", true, 0, null, 1))
        _columnsUserFriend.put("personalityDescription",
            TableInfo.Column("personalityDescription", "TEXT", true, 0, null, 1))
        _columnsUserFriend.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null, 1))
        _columnsUserFriend.put("cloudId", TableInfo.Column("cloudId", "INTEGER", false, 0, null, 1))
        _columnsUserFriend.put("uploadType", TableInfo.Column("uploadType", "TEXT", true, 0, null, 1))
        _columnsUserFriend.put("isUploadToServer", TableInfo.Column("isUploadToServer", "INTEGER",
            true, 0, null, 1))
        val _foreignKeysUserFriend: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserFriend: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserFriend: TableInfo = TableInfo("user_friend", _columnsUserFriend,
            _foreignKeysUserFriend, _indicesUserFriend)
        val _existingUserFriend: TableInfo = read(connection, "user_friend")
        if (!_infoUserFriend.equals(_existingUserFriend)) {
          return ValidationResult(false, """
              |user_friend(com.nortazo.moodlightnlp.data.enetity.UserFriendEntity).
              | Expected:
              |""".trimMargin() + _infoUserFriend + """
              |
              | Found:
              |""".trimMargin() + _existingUserFriend)
        }
        // All five user columns are NOT NULL. Only id has a non-zero key position.
        val _columnsUser: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUser.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsUser.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsUser.put("gender", TableInfo.Column("gender", "TEXT", true, 0, null, 1))
        _columnsUser.put("describe", TableInfo.Column("describe", "TEXT", true, 0, null, 1))
        _columnsUser.put("phone", TableInfo.Column("phone", "TEXT", true, 0, null, 1))
        val _foreignKeysUser: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUser: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUser: TableInfo = TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser)
        val _existingUser: TableInfo = read(connection, "user")
        if (!_infoUser.equals(_existingUser)) {
          return ValidationResult(false, """
              |user(com.nortazo.moodlightnlp.data.enetity.UserEntity).
              | Expected:
              |""".trimMargin() + _infoUser + """
              |
              | Found:
              |""".trimMargin() + _existingUser)
        }
        val _columnsTodo: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTodo.put("todoId", TableInfo.Column("todoId", "INTEGER", true, 1, null, 1))
        _columnsTodo.put("userId", TableInfo.Column("userId", "INTEGER", false, 0, null, 1))
        _columnsTodo.put("bulletId", TableInfo.Column("bulletId", "INTEGER", false, 0, null, 1))
        _columnsTodo.put("calendarEventId", TableInfo.Column("calendarEventId", "INTEGER", false, 0,
            null, 1))
        _columnsTodo.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
        _columnsTodo.put("sort", TableInfo.Column("sort", "INTEGER", true, 0, null, 1))
        _columnsTodo.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsTodo.put("reminderTime", TableInfo.Column("reminderTime", "TEXT", true, 0, null, 1))
        _columnsTodo.put("reminderText", TableInfo.Column("reminderText", "TEXT", true, 0, null, 1))
        _columnsTodo.put("completionState", TableInfo.Column("completionState", "INTEGER", true, 0,
            null, 1))
        _columnsTodo.put("completionTime", TableInfo.Column("completionTime", "TEXT", true, 0, null,
            1))
        _columnsTodo.put("cloudId", TableInfo.Column("cloudId", "INTEGER", false, 0, null, 1))
        _columnsTodo.put("uploadType", TableInfo.Column("uploadType", "TEXT", true, 0, null, 1))
        _columnsTodo.put("isUploadToServer", TableInfo.Column("isUploadToServer", "INTEGER", true, 0,
            null, 1))
        _columnsTodo.put("isFinishSourceIdChange",
            TableInfo.Column("isFinishSourceIdChange", "INTEGER", true, 0, null, 1))
        val _foreignKeysTodo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTodo: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTodo: TableInfo = TableInfo("todo", _columnsTodo, _foreignKeysTodo, _indicesTodo)
        val _existingTodo: TableInfo = read(connection, "todo")
        if (!_infoTodo.equals(_existingTodo)) {
          return ValidationResult(false, """
              |todo(com.nortazo.moodlightnlp.data.enetity.TodoEntity).
              | Expected:
              |""".trimMargin() + _infoTodo + """
              |
              | Found:
              |""".trimMargin() + _existingTodo)
        }
        // word_frequency expects language as the only nullable column. year and month are required
        // integers alongside startDate.
        val _columnsWordFrequency: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWordFrequency.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsWordFrequency.put("word", TableInfo.Column("word", "TEXT", true, 0, null, 1))
        _columnsWordFrequency.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, 1))
        _columnsWordFrequency.put("period", TableInfo.Column("period", "TEXT", true, 0, null, 1))
        _columnsWordFrequency.put("startDate", TableInfo.Column("startDate", "INTEGER", true, 0, null,
            1))
        _columnsWordFrequency.put("language", TableInfo.Column("language", "TEXT", false, 0, null, 1))
        _columnsWordFrequency.put("year", TableInfo.Column("year", "INTEGER", true, 0, null, 1))
        _columnsWordFrequency.put("month", TableInfo.Column("month", "INTEGER", true, 0, null, 1))
        val _foreignKeysWordFrequency: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWordFrequency: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWordFrequency: TableInfo = TableInfo("word_frequency", _columnsWordFrequency,
            _foreignKeysWordFrequency, _indicesWordFrequency)
        val _existingWordFrequency: TableInfo = read(connection, "word_frequency")
        if (!_infoWordFrequency.equals(_existingWordFrequency)) {
          return ValidationResult(false, """
              |word_frequency(com.nortazo.moodlightnlp.data.enetity.WordFrequencyEntity).
              | Expected:
              |""".trimMargin() + _infoWordFrequency + """
              |
              | Found:
              |""".trimMargin() + _existingWordFrequency)
        }
        // Reached only after all twelve tables matched, so there is no message to report.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Lists the tables the tracker watches, using the same twelve names as createAllTables. A table
   * left out here would never signal its observers after a write.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Empty because none of the tables is an FTS virtual table, so no shadow tables need mapping.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    // Empty because the schema creates no views.
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "day", "bullet", "bullet_media",
        "bullet_meta", "user_relation", "crystal", "record_classify", "ai_friend", "user_friend",
        "user", "todo", "word_frequency")
  }

  /**
   * Deletes the rows of all twelve tables but keeps the tables and room_master_table, so the
   * schema stays valid afterwards. false tells performClear the tables have no foreign keys,
   * consistent with the empty sets in onValidateSchema. AUTOINCREMENT counters are not reset by a
   * DELETE: if day had reached dayID 50, the first insert after clearing gets 51.
   */
  public override fun clearAllTables() {
    super.performClear(false, "day", "bullet", "bullet_media", "bullet_meta", "user_relation",
        "crystal", "record_classify", "ai_friend", "user_friend", "user", "todo", "word_frequency")
  }

  /**
   * Pairs each of the twelve DAO interfaces with the converter classes its implementation reports,
   * so Room can match them against the converters it was given. A DAO added to AppDatabase needs
   * an entry here.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(DayDao::class, DayDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BulletDao::class, BulletDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BulletMediaDao::class, BulletMediaDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BulletMetaDao::class, BulletMetaDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CrystalDao::class, CrystalDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RecordClassifyDao::class, RecordClassifyDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserDao::class, UserDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserFriendDao::class, UserFriendDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AIFriendDao::class, AIFriendDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TodoDao::class, TodoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WordFrequencyDao::class, WordFrequencyDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserRelationDao::class, UserRelationDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration spec classes are declared, so Room has none to look up or build.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no auto-migrations. Moving an older file to version 18 depends on migrations given to
   * the builder or on a destructive fallback; with neither, opening fails.
   */
  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor reads its lazy field. The first call constructs the DAO and every later call
   * returns that same instance.
   */
  public override fun dayDao(): DayDao = _dayDao.value

  public override fun bulletDao(): BulletDao = _bulletDao.value

  public override fun bulletMediaDao(): BulletMediaDao = _bulletMediaDao.value

  public override fun bulletMetaDao(): BulletMetaDao = _bulletMetaDao.value

  public override fun crystalDao(): CrystalDao = _crystalDao.value

  public override fun recordClassifyDao(): RecordClassifyDao = _recordClassifyDao.value

  public override fun userDao(): UserDao = _userDao.value

  public override fun userFriendDao(): UserFriendDao = _userFriendDao.value

  public override fun aiFriendDao(): AIFriendDao = _aIFriendDao.value

  public override fun todoDao(): TodoDao = _todoDao.value

  public override fun wordFrequencyDao(): WordFrequencyDao = _wordFrequencyDao.value

  public override fun userRelationDao(): UserRelationDao = _userRelationDao.value
}
