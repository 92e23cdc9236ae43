/*
 * Maps rows of the word_frequency table to and from WordFrequencyEntity for the WordFrequencyDao
 * interface, using Room's SQLite driver API. Every method hands its work to performSuspending on
 * the shared database. Reads run read-only and outside a transaction, while writes run inside one.
 * Each query prepares its statement on the connection it is given, binds its arguments, steps
 * through the rows and closes the statement in a finally block. The three loaders build entities
 * with the same column mapping and differ only in their WHERE clause.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.nortazo.moodlightnlp.data.enetity.WordFrequencyEntity

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "WRONG_NULLABILITY_FOR_JAVA_INTEROP")
public class WordFrequencyDao_Impl(
  __db: RoomDatabase,
) : WordFrequencyDao {
  /**
   * Every method draws its connections from this database, and it is assigned once in init before
   * any query can run.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insertAll call, so the insert SQL and its binding logic
   * are defined in a single place.
   */
  private val __insertAdapterOfWordFrequencyEntity: EntityInsertAdapter<WordFrequencyEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfWordFrequencyEntity = object : EntityInsertAdapter<WordFrequencyEntity>()
        {
      // An id of 0 becomes NULL so that SQLite assigns a new row id
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `word_frequency` (`id`,`word`,`count`,`period`,`startDate`,`language`,`year`,`month`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      // Bind positions 1 to 8 must follow the column order in createQuery. Reordering either side
      // would store values in the wrong columns without any error. The Int fields count, year and
      // month are widened to Long because SQLite integers are bound as 64-bit values.
      protected override fun bind(statement: SQLiteStatement, entity: WordFrequencyEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.word)
        statement.bindLong(3, entity.count.toLong())
        statement.bindText(4, entity.period)
        statement.bindLong(5, entity.startDate)
        // Language is the only nullable field, so it needs an explicit bindNull. The other fields
        // are non-null and are bound directly.
        val _tmpLanguage: String? = entity.language
        if (_tmpLanguage == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLanguage)
        }
        statement.bindLong(7, entity.year.toLong())
        statement.bindLong(8, entity.month.toLong())
      }
    }
  }

  /**
   * Writes run inside a transaction, so a row that fails to insert rolls back the whole list.
   * INSERT OR ABORT makes a row with an existing key or unique value throw, as @Insert declares.
   */
  public override suspend fun insertAll(entities: List<WordFrequencyEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWordFrequencyEntity.insert(_connection, entities)
  }

  /**
   * Returns only rows whose period and startDate both equal the arguments, with the highest count
   * first. The list is empty when nothing matches. Rows with the same count come back in an order
   * the query does not fix.
   */
  public override suspend fun loadByPeriodAndDate(period: String, startDate: Long): List<WordFrequencyEntity> {
    val _sql: String = "SELECT * FROM word_frequency WHERE period = ? AND startDate = ? ORDER BY count DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite argument indices start at 1, and they follow the order of the ? marks in _sql.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, period)
        _argIndex = 2
        _stmt.bindLong(_argIndex, startDate)
        // Columns are looked up by name because SELECT * returns them in table order, which the
        // code does not hard-code. A missing column throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWord: Int = getColumnIndexOrThrow(_stmt, "word")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
        val _columnIndexOfPeriod: Int = getColumnIndexOrThrow(_stmt, "period")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
        val _columnIndexOfMonth: Int = getColumnIndexOrThrow(_stmt, "month")
        val _result: MutableList<WordFrequencyEntity> = mutableListOf()
        // step returns true for each row and false once the rows run out, so zero rows yield an
        // empty list.
        while (_stmt.step()) {
          val _item: WordFrequencyEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpWord: String
          _tmpWord = _stmt.getText(_columnIndexOfWord)
          val _tmpCount: Int
          // Count, year and month are read as Long and narrowed back to Int. This mirrors the
          // widening applied when the insert adapter binds them.
          _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
          val _tmpPeriod: String
          _tmpPeriod = _stmt.getText(_columnIndexOfPeriod)
          val _tmpStartDate: Long
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
          // The NULL check must come before getText, so that a stored NULL becomes Kotlin null
          // instead of being read as text.
          val _tmpLanguage: String?
          if (_stmt.isNull(_columnIndexOfLanguage)) {
            _tmpLanguage = null
          } else {
            _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          }
          val _tmpYear: Int
          _tmpYear = _stmt.getLong(_columnIndexOfYear).toInt()
          val _tmpMonth: Int
          _tmpMonth = _stmt.getLong(_columnIndexOfMonth).toInt()
          _item = WordFrequencyEntity(_tmpId,_tmpWord,_tmpCount,_tmpPeriod,_tmpStartDate,_tmpLanguage,_tmpYear,_tmpMonth)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when binding, the column lookup or the
        // entity construction throws.
        _stmt.close()
      }
    }
  }

  /**
   * Same mapping and ordering as loadByPeriodAndDate, but matches on the year and month columns
   * instead of startDate. Rows from different startDate values can therefore come back together if
   * they share the year and month.
   */
  public override suspend fun loadByPeriodAndMonth(
    period: String,
    year: Int,
    month: Int,
  ): List<WordFrequencyEntity> {
    // Three placeholders are bound in order as period, year and month. Both Ints are widened to
    // Long for binding.
    val _sql: String = "SELECT * FROM word_frequency WHERE period = ? AND year = ? AND month = ? ORDER BY count DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, period)
        _argIndex = 2
        _stmt.bindLong(_argIndex, year.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, month.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWord: Int = getColumnIndexOrThrow(_stmt, "word")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
        val _columnIndexOfPeriod: Int = getColumnIndexOrThrow(_stmt, "period")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
        val _columnIndexOfMonth: Int = getColumnIndexOrThrow(_stmt, "month")
        val _result: MutableList<WordFrequencyEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WordFrequencyEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpWord: String
          _tmpWord = _stmt.getText(_columnIndexOfWord)
          val _tmpCount: Int
          _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
          val _tmpPeriod: String
          _tmpPeriod = _stmt.getText(_columnIndexOfPeriod)
          val _tmpStartDate: Long
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
          val _tmpLanguage: String?
          if (_stmt.isNull(_columnIndexOfLanguage)) {
            _tmpLanguage = null
          } else {
            _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          }
          val _tmpYear: Int
          _tmpYear = _stmt.getLong(_columnIndexOfYear).toInt()
          val _tmpMonth: Int
          _tmpMonth = _stmt.getLong(_columnIndexOfMonth).toInt()
          _item = WordFrequencyEntity(_tmpId,_tmpWord,_tmpCount,_tmpPeriod,_tmpStartDate,_tmpLanguage,_tmpYear,_tmpMonth)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Both bounds are inclusive. For example, fromDate 100 and toDate 200 return rows with startDate
   * 100, 150 and 200. If fromDate is greater than toDate, no row can satisfy both conditions and
   * the list is empty.
   */
  public override suspend fun loadByPeriodAndDateRange(
    period: String,
    fromDate: Long,
    toDate: Long,
  ): List<WordFrequencyEntity> {
    val _sql: String = "SELECT * FROM word_frequency WHERE period = ? AND startDate >= ? AND startDate <= ? ORDER BY count DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, period)
        _argIndex = 2
        _stmt.bindLong(_argIndex, fromDate)
        _argIndex = 3
        _stmt.bindLong(_argIndex, toDate)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWord: Int = getColumnIndexOrThrow(_stmt, "word")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
        val _columnIndexOfPeriod: Int = getColumnIndexOrThrow(_stmt, "period")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
        val _columnIndexOfMonth: Int = getColumnIndexOrThrow(_stmt, "month")
        val _result: MutableList<WordFrequencyEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WordFrequencyEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpWord: String
          _tmpWord = _stmt.getText(_columnIndexOfWord)
          val _tmpCount: Int
          _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
          val _tmpPeriod: String
          _tmpPeriod = _stmt.getText(_columnIndexOfPeriod)
          val _tmpStartDate: Long
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
          val _tmpLanguage: String?
          if (_stmt.isNull(_columnIndexOfLanguage)) {
            _tmpLanguage = null
          } else {
            _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          }
          val _tmpYear: Int
          _tmpYear = _stmt.getLong(_columnIndexOfYear).toInt()
          val _tmpMonth: Int
          _tmpMonth = _stmt.getLong(_columnIndexOfMonth).toInt()
          _item = WordFrequencyEntity(_tmpId,_tmpWord,_tmpCount,_tmpPeriod,_tmpStartDate,_tmpLanguage,_tmpYear,_tmpMonth)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the rows that loadByPeriodAndDate would return for the same arguments. The write runs
   * in a transaction, and matching zero rows is not an error.
   */
  public override suspend fun deleteByPeriodAndDate(period: String, startDate: Long) {
    val _sql: String = "DELETE FROM word_frequency WHERE period = ? AND startDate = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, period)
        _argIndex = 2
        _stmt.bindLong(_argIndex, startDate)
        // A single step executes the DELETE, because the statement yields no rows to iterate.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the rows that loadByPeriodAndMonth would return for the same period, year and month.
   */
  public override suspend fun deleteByPeriodAndMonth(
    period: String,
    year: Int,
    month: Int,
  ) {
    val _sql: String = "DELETE FROM word_frequency WHERE period = ? AND year = ? AND month = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, period)
        _argIndex = 2
        _stmt.bindLong(_argIndex, year.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, month.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row in the table but leaves the table itself in place. No arguments are bound
   * because the SQL has no placeholders.
   */
  public override suspend fun deleteAllData() {
    val _sql: String = "DELETE FROM word_frequency"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The entity's columns are all Long, Int or String, so no type converters are needed and the
   * list is empty.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
