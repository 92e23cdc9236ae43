/*
 * Persists UserEntity rows in the `user` table. An insert, a delete and an update adapter, built
 * in init, serve the write methods, each of which runs in a write transaction. loadUser reads one
 * row by id into a UserEntity. Every column is written and read as non-null, and the four text
 * fields go through bindText and getText.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.nortazo.moodlightnlp.data.enetity.UserEntity
import kotlin.reflect.KClass

/**
 * Room implementation of UserDao over the `user` table. The id is the server user id, so it is
 * written as given and not generated.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class UserDao_Impl(
  __db: RoomDatabase,
) : UserDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfUserEntity: EntityInsertAdapter<UserEntity>

  private val __deleteAdapterOfUserEntity: EntityDeleteOrUpdateAdapter<UserEntity>

  private val __updateAdapterOfUserEntity: EntityDeleteOrUpdateAdapter<UserEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfUserEntity = object : EntityInsertAdapter<UserEntity>() {
      // There is no nullif here, so an id of 0 is stored as 0. Inserting an id that already has a
      // row aborts with an exception instead of replacing that row.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `user` (`id`,`name`,`gender`,`describe`,`phone`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.gender)
        statement.bindText(4, entity.describe)
        statement.bindText(5, entity.phone)
      }
    }
    this.__deleteAdapterOfUserEntity = object : EntityDeleteOrUpdateAdapter<UserEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `user` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfUserEntity = object : EntityDeleteOrUpdateAdapter<UserEntity>() {
      // Matches on id and writes the same id back, so update never changes a user's key.
      protected override fun createQuery(): String = "UPDATE OR ABORT `user` SET `id` = ?,`name` = ?,`gender` = ?,`describe` = ?,`phone` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.gender)
        statement.bindText(4, entity.describe)
        statement.bindText(5, entity.phone)
        statement.bindLong(6, entity.id)
      }
    }
  }

  /**
   * Returns the rowid of the inserted row; a duplicate id throws instead of returning.
   */
  public override suspend fun insert(user: UserEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfUserEntity.insertAndReturnId(_connection, user)
    _result
  }

  /**
   * Removes only the user row with this id; rows in bullet_media and bullet_meta are left
   * unchanged.
   */
  public override suspend fun delete(user: UserEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfUserEntity.handle(_connection, user)
  }

  /**
   * Every element is updated by its own key, in one transaction.
   */
  public override suspend fun update(vararg user: UserEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfUserEntity.handleMultiple(_connection, user)
  }

  /**
   * Returns the row whose id equals userId, or null when no such row exists.
   */
  public override suspend fun loadUser(userId: Long): UserEntity? {
    val _sql: String = "SELECT * FROM user WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        // Indexes are found by name once, so the mapping does not depend on the column order in
        // the table.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
        val _columnIndexOfDescribe: Int = getColumnIndexOrThrow(_stmt, "describe")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _result: UserEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpGender: String
          _tmpGender = _stmt.getText(_columnIndexOfGender)
          val _tmpDescribe: String
          _tmpDescribe = _stmt.getText(_columnIndexOfDescribe)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          _result = UserEntity(_tmpId,_tmpName,_tmpGender,_tmpDescribe,_tmpPhone)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closes the statement whether the lookup returns a user, returns null or throws.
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
