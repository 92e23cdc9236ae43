/*
 * Stores crystal cards in the crystal table, split by card_type: the weekly queries read type 1
 * and the communication queries read type 0. Lists come newest first by timestamp. A cloudId above
 * 0 marks uploaded rows, and null or values below 1 mark local ones.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.nortazo.moodlightnlp.data.enetity.CrystalEntity

@Dao
interface CrystalDao {

    @Insert
    suspend fun insert(crystal: CrystalEntity): Long

    @Update
    suspend fun update(crystal: CrystalEntity)

    @Delete
    suspend fun delete(crystal: CrystalEntity)

    @Query("SELECT * FROM crystal WHERE userId = :userId AND id = :id")
    suspend fun loadCrystal(userId: Long?, id: Long): CrystalEntity?

    @Query("SELECT COUNT(1) FROM crystal WHERE userId = :userId and card_type = 1 ORDER BY timestamp DESC")
    suspend fun loadCrystalWithWeeklyCount(userId: Long?): Int

    /**
     * Holds the same rows that loadCrystalWithWeeklyCount counts, newest first.
     */
    @Query("SELECT * FROM crystal WHERE userId = :userId and card_type = 1 ORDER BY timestamp DESC")
    suspend fun loadCrystalWithWeeklyList(userId: Long?): List<CrystalEntity>

    @Query("SELECT * FROM crystal WHERE userId = :userId and card_type = 1 AND cloudId > 0 ORDER BY timestamp DESC")
    suspend fun loadCrystalWithWeeklyWithUploadList(userId: Long?): List<CrystalEntity>

    /**
     * Takes the newest limit rows of type 0. A limit of 0 gives an empty list, and in SQLite a
     * negative limit means no limit.
     */
    @Query("SELECT * FROM crystal WHERE userId = :userId and card_type = 0 ORDER BY timestamp DESC LIMIT :limit")
    suspend fun loadCommunicationLimitList(userId: Long?, limit: Int): List<CrystalEntity>

    @Query("SELECT * FROM crystal WHERE userId = :userId and card_type = 0 ORDER BY timestamp DESC")
    suspend fun loadCommunicationList(userId: Long?): List<CrystalEntity>

    @Query("SELECT * FROM crystal WHERE userId = :userId AND cloudId > 0")
    suspend fun loadCrystalWithUploadList(userId: Long): List<CrystalEntity>

    /**
     * Returns the rows with a null, 0 or negative cloudId, which are the rows
     * loadCrystalWithUploadList leaves out.
     */
    @Query("SELECT * FROM crystal WHERE userId = :userId AND (cloudId IS NULL or cloudId < 1)")
    suspend fun loadCrystalWithoutUploadList(userId: Long): List<CrystalEntity>

    @Query("SELECT * FROM crystal WHERE userId IS NULL")
    suspend fun loadCrystalWithoutUserList(): List<CrystalEntity>

    @Query("DELETE FROM crystal")
    suspend fun deleteAllData()

    /**
     * Deletes the weekly cards of every user at once and leaves the type 0 rows in place.
     */
    @Query("DELETE FROM crystal where card_type = 1")
    suspend fun deleteAllWeeklyLetter()

}
