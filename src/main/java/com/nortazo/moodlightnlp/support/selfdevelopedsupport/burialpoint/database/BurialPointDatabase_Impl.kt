/*
 * The subclass Room uses for BurialPointDatabase creates both tables on a new file and drops them
 * for destructive migration. On open it checks the on-disk schema against the entity layout and
 * starts change tracking. It also builds one DAO per type, each bound to this database. Schema
 * knowledge lives in the open delegate, which Room calls while opening the file. The invalidation
 * tracker and clearAllTables work on the same two table names, so a table added to one of them
 * must be added to the others as well.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.dao.BurialPointEventDao
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.dao.BurialPointEventDao_Impl
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.dao.BurialPointUserDao
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.dao.BurialPointUserDao_Impl
import kotlin.reflect.KClass

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
    "OVERRIDE_DEPRECATION",
    "REDUNDANT_CALL_OF_CONVERSION_METHOD",
    "PrivatePropertyName",
    "RemoveRedundantQualifierName",
    "UnusedImport",
    "ClassName",
    "REDUNDANT_PROJECTION",
    "RedundantVisibilityModifier",
)
internal class BurialPointDatabase_Impl : BurialPointDatabase() {
  /**
   * The DAO is built on the first accessor call and reused after that. Kotlin's default
   * synchronized lazy yields a single instance even when two threads make the first call together.
   */
  private val _burialPointUserDao: Lazy<BurialPointUserDao> = lazy {
    BurialPointUserDao_Impl(this)
  }

  private val _burialPointEventDao: Lazy<BurialPointEventDao> = lazy {
    BurialPointEventDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 2 matches the @Database annotation. The two strings are schema identity hashes that
    // Room compares with the hash stored in room_master_table, so it can tell when a file's schema
    // does not belong to this version.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2,
        "6c1902770850528e3d3cade742f5c80d", "997166d09c74fcc79d0294777fb758eb") {
      // IF NOT EXISTS means a repeated call does nothing. Column names, types, NOT NULL flags and
      // primary keys here must agree with onValidateSchema, or the next open is rejected.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `burial_point_user` (`userId` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `email` TEXT NOT NULL, `userName` TEXT NOT NULL, `nickname` TEXT NOT NULL, `gender` TEXT NOT NULL, `isVip` INTEGER NOT NULL, `vipSubscriptionPlan` TEXT NOT NULL, `registrationTime` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `countryShortName` TEXT NOT NULL, `city` TEXT NOT NULL, `ip` TEXT NOT NULL, `invitationCode` TEXT NOT NULL, PRIMARY KEY(`userId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `burial_point_event` (`eventId` TEXT NOT NULL, `eventName` TEXT NOT NULL, `eventDescription` TEXT NOT NULL, `eventTime` TEXT NOT NULL, `eventDuration` TEXT NOT NULL, `eventPage` TEXT NOT NULL, `eventType` TEXT NOT NULL, `customAttributes` TEXT NOT NULL, `customAttributesJson` TEXT NOT NULL, PRIMARY KEY(`eventId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // A fixed row id together with INSERT OR REPLACE keeps exactly one hash row, which later
        // opens read back for comparison.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c1902770850528e3d3cade742f5c80d')")
      }

      // This runs for destructive migration. Only the two entity tables are dropped;
      // room_master_table stays, and its row is overwritten when createAllTables runs again.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `burial_point_user`")
        connection.execSQL("DROP TABLE IF EXISTS `burial_point_event`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts invalidation tracking on this connection, so the tracker built in
      // createInvalidationTracker can report writes to observers.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes full-text-search sync triggers before migrations run, so they cannot interfere
      // with table changes.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each entity and reads the actual table through
      // read(connection, name). It returns a failed result with both descriptions at the first
      // mismatch, checking the user table before the event table.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsBurialPointUser: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Primary-key position 1 marks userId as the only key column. Every other column uses 0,
        // meaning it is not part of the key.
        _columnsBurialPointUser.put("userId", TableInfo.Column("userId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBurialPointUser.put("phoneNumber", TableInfo.Column("phoneNumber", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBurialPointUser.put("email", TableInfo.Column("email", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBurialPointUser.put("userName", TableInfo.Column("userName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBurialPointUser.put("nickname", TableInfo.Column("nickname", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBurialPointUser.put("gender", TableInfo.Column("gender", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBurialPointUser.put("isVip", TableInfo.Column("isVip", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBurialPointUser.put("vipSubscriptionPlan",
            TableInfo.Column("vipSubscriptionPlan", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBurialPointUser.put("registrationTime",
            TableInfo.Column("registrationTime", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBurialPointUser.put("countryCode", TableInfo.Column("countryCode", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBurialPointUser.put("countryShortName",
            TableInfo.Column("countryShortName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBurialPointUser.put("city", TableInfo.Column("city", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBurialPointUser.put("ip", TableInfo.Column("ip", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBurialPointUser.put("invitationCode",
            TableInfo.Column("invitationCode", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty because the user table declares no foreign keys or indices.
        val _foreignKeysBurialPointUser: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBurialPointUser: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBurialPointUser: TableInfo = TableInfo("burial_point_user",
            _columnsBurialPointUser, _foreignKeysBurialPointUser, _indicesBurialPointUser)
        val _existingBurialPointUser: TableInfo = read(connection, "burial_point_user")
        // Equality compares column names, types, nullability and key positions. For example, a
        // user table whose isVip column is TEXT instead of INTEGER fails here, and the message
        // lists Expected and then Found.
        if (!_infoBurialPointUser.equals(_existingBurialPointUser)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |burial_point_user(com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.entity.BurialPointUserEntity).
              | Expected:
              |""".trimMargin() + _infoBurialPointUser + """
              |
              | Found:
              |""".trimMargin() + _existingBurialPointUser)
        }
        // The same check runs for the event table. customAttributesJson is the column
        // MIGRATION_1_2 adds, so an upgraded version-1 file passes only if that ALTER ran.
        val _columnsBurialPointEvent: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBurialPointEvent.put("eventId", TableInfo.Column("eventId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBurialPointEvent.put("eventName", TableInfo.Column("eventName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBurialPointEvent.put("eventDescription",
            TableInfo.Column("eventDescription", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBurialPointEvent.put("eventTime", TableInfo.Column("eventTime", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBurialPointEvent.put("eventDuration",
            TableInfo.Column("eventDuration", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBurialPointEvent.put("eventPage", TableInfo.Column("eventPage", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBurialPointEvent.put("eventType", TableInfo.Column("eventType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBurialPointEvent.put("customAttributes",
            TableInfo.Column("customAttributes", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBurialPointEvent.put("customAttributesJson",
            TableInfo.Column("customAttributesJson", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBurialPointEvent: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBurialPointEvent: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBurialPointEvent: TableInfo = TableInfo("burial_point_event",
            _columnsBurialPointEvent, _foreignKeysBurialPointEvent, _indicesBurialPointEvent)
        // Reads the event table's current columns, keys and indices from the open connection so
        // they can be compared with the expected layout.
        val _existingBurialPointEvent: TableInfo = read(connection, "burial_point_event")
        if (!_infoBurialPointEvent.equals(_existingBurialPointEvent)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |burial_point_event(com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.entity.BurialPointEventEntity).
              | Expected:
              |""".trimMargin() + _infoBurialPointEvent + """
              |
              | Found:
              |""".trimMargin() + _existingBurialPointEvent)
        }
        // Reached only when both tables matched, which lets Room finish opening the file.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Both tables are registered with no shadow tables and no views, so a write to either table
   * invalidates only the queries observing that table.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "burial_point_user",
        "burial_point_event")
  }

  /**
   * Deletes every row from the two named tables and leaves their schema in place.
   */
  public override fun clearAllTables() {
    super.performClear(false, "burial_point_user", "burial_point_event")
  }

  /**
   * Maps each DAO interface to the converter classes that its implementation reports needing. Room
   * uses this map to match converters against what the builder was given.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(BurialPointUserDao::class, BurialPointUserDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BurialPointEventDao::class, BurialPointEventDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so this returns an empty set.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, because the 1-to-2 upgrade comes only from the hand-written
   * MIGRATION_1_2 or from destructive fallback.
   */
  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the lazily created DAO, so repeated calls share one instance.
   */
  public override fun burialPointUserDao(): BurialPointUserDao = _burialPointUserDao.value

  public override fun burialPointEventDao(): BurialPointEventDao = _burialPointEventDao.value
}
