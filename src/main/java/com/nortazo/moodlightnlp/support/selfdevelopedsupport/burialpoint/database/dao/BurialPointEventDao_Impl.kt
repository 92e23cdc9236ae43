/*
 * Stores and reads analytics event rows in the burial_point_event table through a RoomDatabase.
 * Three statement adapters are built once in init and reused by insert, delete and update. Each
 * write runs inside performSuspending on a writable connection within a transaction, while the two
 * loads use a read-only connection without one. All nine columns are bound and read as text, one
 * to one with the entity's fields by name. Loads find column positions by name before stepping
 * rows, and they close the statement in finally.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.entity.BurialPointEventEntity
import kotlin.reflect.KClass

/**
 * Room implementation of BurialPointEventDao over the `burial_point_event` table. eventId is
 * supplied by the caller; inserting an existing id is ignored and returns -1.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class BurialPointEventDao_Impl(
  __db: RoomDatabase,
) : BurialPointEventDao {
  /**
   * The database whose connections every method here borrows through performSuspending; it is
   * assigned once in init.
   */
  private val __db: RoomDatabase

  /**
   * Reused for every insert; the column list in its SQL and the bind positions must change
   * together, or values land in the wrong columns.
   */
  private val __insertAdapterOfBurialPointEventEntity: EntityInsertAdapter<BurialPointEventEntity>

  private val __deleteAdapterOfBurialPointEventEntity: EntityDeleteOrUpdateAdapter<BurialPointEventEntity>

  private val __updateAdapterOfBurialPointEventEntity: EntityDeleteOrUpdateAdapter<BurialPointEventEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfBurialPointEventEntity = object : EntityInsertAdapter<BurialPointEventEntity>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `burial_point_event` (`eventId`,`eventName`,`eventDescription`,`eventTime`,`eventDuration`,`eventPage`,`eventType`,`customAttributes`,`customAttributesJson`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BurialPointEventEntity) {
        // Positions are 1-based and match the placeholders left to right; every field is bound
        // with bindText, so each must be non-null text.
        statement.bindText(1, entity.eventId)
        statement.bindText(2, entity.eventName)
        statement.bindText(3, entity.eventDescription)
        statement.bindText(4, entity.eventTime)
        statement.bindText(5, entity.eventDuration)
        statement.bindText(6, entity.eventPage)
        statement.bindText(7, entity.eventType)
        statement.bindText(8, entity.customAttributes)
        statement.bindText(9, entity.customAttributesJson)
      }
    }
    this.__deleteAdapterOfBurialPointEventEntity = object : EntityDeleteOrUpdateAdapter<BurialPointEventEntity>() {
      // Only eventId picks the row; the other fields of the passed entity are not compared, so a
      // stale copy still deletes the stored row, and an unknown id changes nothing without error.
      protected override fun createQuery(): String = "DELETE FROM `burial_point_event` WHERE `eventId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BurialPointEventEntity) {
        statement.bindText(1, entity.eventId)
      }
    }
    this.__updateAdapterOfBurialPointEventEntity = object : EntityDeleteOrUpdateAdapter<BurialPointEventEntity>() {
      // With OR ABORT, a constraint violation stops the statement, undoes what that statement
      // changed and raises an exception.
      protected override fun createQuery(): String = "UPDATE OR ABORT `burial_point_event` SET `eventId` = ?,`eventName` = ?,`eventDescription` = ?,`eventTime` = ?,`eventDuration` = ?,`eventPage` = ?,`eventType` = ?,`customAttributes` = ?,`customAttributesJson` = ? WHERE `eventId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BurialPointEventEntity) {
        statement.bindText(1, entity.eventId)
        statement.bindText(2, entity.eventName)
        statement.bindText(3, entity.eventDescription)
        statement.bindText(4, entity.eventTime)
        statement.bindText(5, entity.eventDuration)
        statement.bindText(6, entity.eventPage)
        statement.bindText(7, entity.eventType)
        statement.bindText(8, entity.customAttributes)
        statement.bindText(9, entity.customAttributesJson)
        // Placeholder 10 is the WHERE key and takes the same eventId as placeholder 1, so the row
        // is found by its own id and its key is rewritten unchanged; an update cannot move a row
        // to a new id, and an id with no stored row updates nothing.
        statement.bindText(10, entity.eventId)
      }
    }
  }

  /**
   * The arguments false, true ask for a writable connection inside a transaction; the value
   * returned is the new row id.
   */
  public override suspend fun insert(event: BurialPointEventEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfBurialPointEventEntity.insertAndReturnId(_connection, event)
    _result
  }

  /**
   * The adapter's count of removed rows is dropped, since this returns Unit.
   */
  public override suspend fun delete(event: BurialPointEventEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfBurialPointEventEntity.handle(_connection, event)
  }

  /**
   * Every element is updated by its own key, in one transaction.
   */
  public override suspend fun update(vararg event: BurialPointEventEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfBurialPointEventEntity.handleMultiple(_connection, event)
  }

  /**
   * Reads every row on a read-only connection with no transaction; an empty table gives an empty
   * list.
   */
  public override suspend fun loadEventList(): List<BurialPointEventEntity> {
    // There is no ORDER BY, so callers cannot rely on any row order, such as insertion order.
    val _sql: String = "SELECT * FROM burial_point_event "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once before the row loop, so the column order of
        // SELECT * does not matter; a missing column throws before any row is read.
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "eventId")
        val _columnIndexOfEventName: Int = getColumnIndexOrThrow(_stmt, "eventName")
        val _columnIndexOfEventDescription: Int = getColumnIndexOrThrow(_stmt, "eventDescription")
        val _columnIndexOfEventTime: Int = getColumnIndexOrThrow(_stmt, "eventTime")
        val _columnIndexOfEventDuration: Int = getColumnIndexOrThrow(_stmt, "eventDuration")
        val _columnIndexOfEventPage: Int = getColumnIndexOrThrow(_stmt, "eventPage")
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "eventType")
        val _columnIndexOfCustomAttributes: Int = getColumnIndexOrThrow(_stmt, "customAttributes")
        val _columnIndexOfCustomAttributesJson: Int = getColumnIndexOrThrow(_stmt, "customAttributesJson")
        val _result: MutableList<BurialPointEventEntity> = mutableListOf()
        // step returns true while a row is ready; each row becomes a new entity, read with getText
        // for every column to match the non-null String fields.
        while (_stmt.step()) {
          val _item: BurialPointEventEntity
          val _tmpEventId: String
          _tmpEventId = _stmt.getText(_columnIndexOfEventId)
          val _tmpEventName: String
          _tmpEventName = _stmt.getText(_columnIndexOfEventName)
          val _tmpEventDescription: String
          _tmpEventDescription = _stmt.getText(_columnIndexOfEventDescription)
          val _tmpEventTime: String
          _tmpEventTime = _stmt.getText(_columnIndexOfEventTime)
          val _tmpEventDuration: String
          _tmpEventDuration = _stmt.getText(_columnIndexOfEventDuration)
          val _tmpEventPage: String
          _tmpEventPage = _stmt.getText(_columnIndexOfEventPage)
          val _tmpEventType: String
          _tmpEventType = _stmt.getText(_columnIndexOfEventType)
          val _tmpCustomAttributes: String
          _tmpCustomAttributes = _stmt.getText(_columnIndexOfCustomAttributes)
          val _tmpCustomAttributesJson: String
          _tmpCustomAttributesJson = _stmt.getText(_columnIndexOfCustomAttributesJson)
          _item = BurialPointEventEntity(_tmpEventId,_tmpEventName,_tmpEventDescription,_tmpEventTime,_tmpEventDuration,_tmpEventPage,_tmpEventType,_tmpCustomAttributes,_tmpCustomAttributesJson)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or a read
        // throws partway.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the row whose eventId equals the argument, or null when no row matches.
   */
  public override suspend fun loadEventById(eventId: String): BurialPointEventEntity? {
    val _sql: String = "SELECT * FROM burial_point_event WHERE eventId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The query has a single placeholder, so binding begins and ends at index 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, eventId)
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "eventId")
        val _columnIndexOfEventName: Int = getColumnIndexOrThrow(_stmt, "eventName")
        val _columnIndexOfEventDescription: Int = getColumnIndexOrThrow(_stmt, "eventDescription")
        val _columnIndexOfEventTime: Int = getColumnIndexOrThrow(_stmt, "eventTime")
        val _columnIndexOfEventDuration: Int = getColumnIndexOrThrow(_stmt, "eventDuration")
        val _columnIndexOfEventPage: Int = getColumnIndexOrThrow(_stmt, "eventPage")
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "eventType")
        val _columnIndexOfCustomAttributes: Int = getColumnIndexOrThrow(_stmt, "customAttributes")
        val _columnIndexOfCustomAttributesJson: Int = getColumnIndexOrThrow(_stmt, "customAttributesJson")
        val _result: BurialPointEventEntity?
        if (_stmt.step()) {
          val _tmpEventId: String
          _tmpEventId = _stmt.getText(_columnIndexOfEventId)
          val _tmpEventName: String
          _tmpEventName = _stmt.getText(_columnIndexOfEventName)
          val _tmpEventDescription: String
          _tmpEventDescription = _stmt.getText(_columnIndexOfEventDescription)
          val _tmpEventTime: String
          _tmpEventTime = _stmt.getText(_columnIndexOfEventTime)
          val _tmpEventDuration: String
          _tmpEventDuration = _stmt.getText(_columnIndexOfEventDuration)
          val _tmpEventPage: String
          _tmpEventPage = _stmt.getText(_columnIndexOfEventPage)
          val _tmpEventType: String
          _tmpEventType = _stmt.getText(_columnIndexOfEventType)
          val _tmpCustomAttributes: String
          _tmpCustomAttributes = _stmt.getText(_columnIndexOfCustomAttributes)
          val _tmpCustomAttributesJson: String
          _tmpCustomAttributesJson = _stmt.getText(_columnIndexOfCustomAttributesJson)
          _result = BurialPointEventEntity(_tmpEventId,_tmpEventName,_tmpEventDescription,_tmpEventTime,_tmpEventDuration,_tmpEventPage,_tmpEventType,_tmpCustomAttributes,_tmpCustomAttributesJson)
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
