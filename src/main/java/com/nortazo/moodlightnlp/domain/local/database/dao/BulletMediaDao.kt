/*
 * Holds the media rows attached to bullets in bullet_media, and each row is scoped to a user and
 * read by bulletId or by its own id. Insert returns the new row id, update and delete match on the
 * primary key, and deleteAllData clears the table for all users.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity

@Dao
interface BulletMediaDao {
    @Insert
    suspend fun insert(bulletMedia: BulletMediaEntity): Long

    @Update
    suspend fun update(vararg bulletMedia: BulletMediaEntity)

    @Delete
    suspend fun delete(bulletMedia: BulletMediaEntity)

    /**
     * Lists the newest media first by create_time, and an unknown bulletId yields an empty list.
     */
    @Query("SELECT * FROM bullet_media WHERE bulletId = :bulletId AND userId = :userId ORDER BY create_time DESC")
    suspend fun loadBulletMediaList(userId: Long?, bulletId: Long): List<BulletMediaEntity>

    @Query("SELECT * FROM bullet_media WHERE userId is null")
    suspend fun loadBulletMediaWithoutUserList(): List<BulletMediaEntity>

    @Query("SELECT * FROM bullet_media WHERE id = :id AND userId = :userId")
    suspend fun loadBulletMedia(userId: Long?, id: Long): BulletMediaEntity?

    @Query("SELECT COUNT(1) FROM bullet_media WHERE userId = :userId")
    suspend fun loadMediaCount(userId: Long?): Int

    @Query("DELETE FROM bullet_media")
    suspend fun deleteAllData()
}
