/*
 * Stores and reads user rows in the `burial_point_user` table through Room. Three adapters are
 * built once in `init` and reused for every call; each holds one SQL statement and binds an
 * entity's fields to its positional parameters. Each suspend method gets a connection from
 * `performSuspending`: writes run in a transaction, and the lookup runs read-only. The lookup
 * prepares its own statement and maps the first matching row back to an entity. `isVip` is stored
 * as the integer 1 or 0 and read back as true for any nonzero value.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.entity.BurialPointUserEntity
import kotlin.reflect.KClass

/**
 * Room implementation of BurialPointUserDao over the `burial_point_user` table, whose key column
 * is `userId` as the database creates it.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class BurialPointUserDao_Impl(
  __db: RoomDatabase,
) : BurialPointUserDao {
  /**
   * The database whose connections every DAO method borrows through `performSuspending`.
   */
  private val __db: RoomDatabase

  /**
   * Each adapter pairs a fixed SQL string with a bind function and is shared by all calls to its
   * method.
   */
  private val __insertAdapterOfBurialPointUserEntity: EntityInsertAdapter<BurialPointUserEntity>

  private val __deleteAdapterOfBurialPointUserEntity: EntityDeleteOrUpdateAdapter<BurialPointUserEntity>

  private val __updateAdapterOfBurialPointUserEntity: EntityDeleteOrUpdateAdapter<BurialPointUserEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfBurialPointUserEntity = object : EntityInsertAdapter<BurialPointUserEntity>() {
      // OR IGNORE skips a row whose key is already stored and keeps the old values without
      // throwing. For example, inserting userId "a" twice keeps the first row's values.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `burial_point_user` (`userId`,`phoneNumber`,`email`,`userName`,`nickname`,`gender`,`isVip`,`vipSubscriptionPlan`,`registrationTime`,`countryCode`,`countryShortName`,`city`,`ip`,`invitationCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BurialPointUserEntity) {
        statement.bindText(1, entity.userId)
        statement.bindText(2, entity.phoneNumber)
        statement.bindText(3, entity.email)
        statement.bindText(4, entity.userName)
        statement.bindText(5, entity.nickname)
        statement.bindText(6, entity.gender)
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        val _tmp: Int = if (entity.isVip) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindText(8, entity.vipSubscriptionPlan)
        statement.bindText(9, entity.registrationTime)
        statement.bindText(10, entity.countryCode)
        statement.bindText(11, entity.countryShortName)
        statement.bindText(12, entity.city)
        statement.bindText(13, entity.ip)
        statement.bindText(14, entity.invitationCode)
      }
    }
    this.__deleteAdapterOfBurialPointUserEntity = object : EntityDeleteOrUpdateAdapter<BurialPointUserEntity>() {
      // Only `userId` is bound, so the other fields of the passed entity have no effect. A userId
      // with no row deletes nothing and does not fail.
      protected override fun createQuery(): String = "DELETE FROM `burial_point_user` WHERE `userId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BurialPointUserEntity) {
        statement.bindText(1, entity.userId)
      }
    }
    this.__updateAdapterOfBurialPointUserEntity = object : EntityDeleteOrUpdateAdapter<BurialPointUserEntity>() {
      // All 14 columns are rewritten, including the key. If a constraint fails, OR ABORT undoes
      // this statement and throws.
      protected override fun createQuery(): String = "UPDATE OR ABORT `burial_point_user` SET `userId` = ?,`phoneNumber` = ?,`email` = ?,`userName` = ?,`nickname` = ?,`gender` = ?,`isVip` = ?,`vipSubscriptionPlan` = ?,`registrationTime` = ?,`countryCode` = ?,`countryShortName` = ?,`city` = ?,`ip` = ?,`invitationCode` = ? WHERE `userId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BurialPointUserEntity) {
        statement.bindText(1, entity.userId)
        statement.bindText(2, entity.phoneNumber)
        statement.bindText(3, entity.email)
        statement.bindText(4, entity.userName)
        statement.bindText(5, entity.nickname)
        statement.bindText(6, entity.gender)
        val _tmp: Int = if (entity.isVip) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindText(8, entity.vipSubscriptionPlan)
        statement.bindText(9, entity.registrationTime)
        statement.bindText(10, entity.countryCode)
        statement.bindText(11, entity.countryShortName)
        statement.bindText(12, entity.city)
        statement.bindText(13, entity.ip)
        statement.bindText(14, entity.invitationCode)
        // The 15th parameter is the WHERE key, taken from the same entity as the SET value. The
        // key therefore stays the same, and an entity whose userId is not stored updates no row.
        statement.bindText(15, entity.userId)
      }
    }
  }

  /**
   * Arguments `false, true` mean a writable connection inside a transaction. The returned Long is
   * the new row id, or -1 when OR IGNORE skipped the row.
   */
  public override suspend fun insert(user: BurialPointUserEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfBurialPointUserEntity.insertAndReturnId(_connection, user)
    _result
  }

  /**
   * Runs the delete in a writable transaction, as `insert` does.
   */
  public override suspend fun delete(user: BurialPointUserEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfBurialPointUserEntity.handle(_connection, user)
  }

  /**
   * Every element is updated by its own key, in one transaction.
   */
  public override suspend fun update(vararg user: BurialPointUserEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfBurialPointUserEntity.handleMultiple(_connection, user)
  }

  /**
   * Returns the row whose userId matches exactly, or null when there is none.
   */
  public override suspend fun loadBurialPointUserByUserId(userId: String): BurialPointUserEntity? {
    // The given query names user_id, a column the generated table lacks; its key column is userId.
    val _sql: String = "SELECT * FROM burial_point_user WHERE userId = ?"
    // Arguments `true, false` mean a read-only connection with no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        // Column positions are looked up by name once, before any row is read. A missing column
        // throws here.
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phoneNumber")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
        val _columnIndexOfIsVip: Int = getColumnIndexOrThrow(_stmt, "isVip")
        val _columnIndexOfVipSubscriptionPlan: Int = getColumnIndexOrThrow(_stmt, "vipSubscriptionPlan")
        val _columnIndexOfRegistrationTime: Int = getColumnIndexOrThrow(_stmt, "registrationTime")
        val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "countryCode")
        val _columnIndexOfCountryShortName: Int = getColumnIndexOrThrow(_stmt, "countryShortName")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfIp: Int = getColumnIndexOrThrow(_stmt, "ip")
        val _columnIndexOfInvitationCode: Int = getColumnIndexOrThrow(_stmt, "invitationCode")
        val _result: BurialPointUserEntity?
        if (_stmt.step()) {
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpPhoneNumber: String
          _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          val _tmpUserName: String
          _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          val _tmpNickname: String
          _tmpNickname = _stmt.getText(_columnIndexOfNickname)
          val _tmpGender: String
          _tmpGender = _stmt.getText(_columnIndexOfGender)
          val _tmpIsVip: Boolean
          val _tmp: Int
          // The stored integer is turned back into a boolean, so 1 becomes true and 0 becomes
          // false.
          _tmp = _stmt.getLong(_columnIndexOfIsVip).toInt()
          _tmpIsVip = _tmp != 0
          val _tmpVipSubscriptionPlan: String
          _tmpVipSubscriptionPlan = _stmt.getText(_columnIndexOfVipSubscriptionPlan)
          val _tmpRegistrationTime: String
          _tmpRegistrationTime = _stmt.getText(_columnIndexOfRegistrationTime)
          val _tmpCountryCode: String
          _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
          val _tmpCountryShortName: String
          _tmpCountryShortName = _stmt.getText(_columnIndexOfCountryShortName)
          val _tmpCity: String
          _tmpCity = _stmt.getText(_columnIndexOfCity)
          val _tmpIp: String
          _tmpIp = _stmt.getText(_columnIndexOfIp)
          val _tmpInvitationCode: String
          _tmpInvitationCode = _stmt.getText(_columnIndexOfInvitationCode)
          _result = BurialPointUserEntity(_tmpUserId,_tmpPhoneNumber,_tmpEmail,_tmpUserName,_tmpNickname,_tmpGender,_tmpIsVip,_tmpVipSubscriptionPlan,_tmpRegistrationTime,_tmpCountryCode,_tmpCountryShortName,_tmpCity,_tmpIp,_tmpInvitationCode)
        } else {
          _result = null
        }
        _result
      } finally {
        // The statement is closed whether mapping succeeds or throws.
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
