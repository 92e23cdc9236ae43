/*
 * Reads and writes user rows. loadUser matches only on id and returns null when no row exists, and
 * update matches each passed row by its primary key.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.nortazo.moodlightnlp.data.enetity.UserEntity

@Dao
interface UserDao {

    @Insert
    suspend fun insert(user: UserEntity): Long

    @Update
    suspend fun update(vararg user: UserEntity)

    @Delete
    suspend fun delete(user: UserEntity)

    @Query("SELECT * FROM user WHERE id = :userId")
    suspend fun loadUser(userId: Long): UserEntity?

}
