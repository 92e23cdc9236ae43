/*
 * Reads and writes bullet meta rows in bullet_meta by their own id or by bulletId, and both
 * lookups also filter on userId.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.nortazo.moodlightnlp.data.enetity.BulletMetaEntity

@Dao
interface BulletMetaDao {

    @Insert
    suspend fun insert(bulletMedia: BulletMetaEntity): Long

    @Update
    suspend fun update(vararg bulletMedia: BulletMetaEntity)

    @Delete
    suspend fun delete(bulletMedia: BulletMetaEntity)

    /**
     * Returns null when no row matches both id and userId, which includes every call with a null
     * userId.
     */
    @Query("SELECT * FROM bullet_meta WHERE id = :id AND userId = :userId")
    suspend fun loadBulletMeta(userId: Long?, id: Long): BulletMetaEntity?

    @Query("SELECT * FROM bullet_meta WHERE bulletId = :bulletId AND userId = :userId")
    suspend fun loadBulletMetaByBulletId(userId: Long?, bulletId: Long): BulletMetaEntity?
}
