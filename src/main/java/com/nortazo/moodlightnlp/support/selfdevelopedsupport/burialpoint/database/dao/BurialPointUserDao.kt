/*
 * Room data-access interface for the burial_point_user table, keyed by the user_id column. Every
 * method suspends, so calls must come from a coroutine.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.entity.BurialPointUserEntity

@Dao
interface BurialPointUserDao {

    /**
     * A duplicate user_id is skipped: the existing user stays unchanged and the call returns -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(user: BurialPointUserEntity): Long

    @Query("SELECT * FROM burial_point_user WHERE user_id = :userId")
    suspend fun loadBurialPointUserByUserId(userId: String): BurialPointUserEntity?

    @Update
    suspend fun update(vararg user: BurialPointUserEntity)

    @Delete
    suspend fun delete(user: BurialPointUserEntity)
}
