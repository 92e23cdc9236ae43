/*
 * Stores bullet entries in the bullet table and serves them per user, and most lists come newest
 * first by create_time. The queries narrow the set by date, emotion, classifyId, keyword, crystal
 * or cloud link. The upload queries split a user's rows on cloudId, so each row falls in exactly
 * one of the uploaded or not-uploaded lists.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enetity.withentity.DayWithBulletEntity

@Dao
interface BulletDao {

    @Insert
    suspend fun insert(bullet: BulletEntity): Long

    @Update
    suspend fun update(vararg bullet: BulletEntity)

    @Delete
    suspend fun delete(bullet: BulletEntity)

    /**
     * The lower bound is strict: with startTimestamp 1000, a bullet created at 1000 is left out
     * and one created at 1001 is kept.
     */
    @Query(
        "SELECT * FROM bullet WHERE userId = :userId " +
                "AND create_time > :startTimestamp ORDER BY `create_time` DESC"
    )
    suspend fun loadBulletListFrom(userId: Long?, startTimestamp: Long): List<BulletEntity>

    @Query("SELECT * FROM bullet WHERE userId = :userId AND id = :bulletID")
    suspend fun loadBulletById(userId: Long?, bulletID: Long): BulletEntity?

    @Query("SELECT * FROM bullet WHERE userId = :userId AND crystalId = :crystalId")
    suspend fun loadBulletByCrystalId(userId: Long?, crystalId: Long): BulletEntity?

    @Query("SELECT * FROM bullet WHERE userId = :userId AND cloudId = :cloudId")
    suspend fun loadBulletByCloudId(userId: Long?, cloudId: Long): BulletEntity?

    @Query("SELECT * FROM bullet WHERE userId = :userId AND easyDate = :date")
    suspend fun loadBulletList(userId: Long?, date: String): DayWithBulletEntity?

    @Query("SELECT * FROM bullet WHERE userId = :userId ORDER BY create_time DESC")
    suspend fun loadBulletList(userId: Long?): List<BulletEntity>

    /**
     * The keyword is wrapped in % on both sides, so "rain" matches "heavy rain". An empty keyword
     * matches every row whose easyDate or bulletContent is not null. A % or _ inside the keyword
     * acts as a wildcard.
     */
    @Query(
        "SELECT * FROM bullet WHERE userId = :userId" +
                " AND (easyDate LIKE '%' || :keyword || '%' OR bulletContent LIKE '%' || :keyword || '%') ORDER BY create_time DESC"
    )
    suspend fun searchBulletList(userId: Long?, keyword: String): List<BulletEntity>

    /**
     * Returns at most the ten newest rows by create_time, or fewer if the user has fewer.
     */
    @Query("SELECT * FROM bullet WHERE userId = :userId ORDER BY create_time DESC LIMIT 10")
    suspend fun loadRecentlyTenBulletList(userId: Long?): List<BulletEntity>

    @Query("SELECT * FROM bullet WHERE userId = :userId AND emotion = :emotion ORDER BY create_time DESC")
    suspend fun loadBulletListByEmotion(userId: Long?, emotion: String): List<BulletEntity>

    @Query("SELECT * FROM bullet WHERE userId = :userId AND classifyId = :classifyId ORDER BY create_time DESC")
    suspend fun loadBulletListByClassifyId(userId: Long?, classifyId: Long): List<BulletEntity>

    @Query(
        "SELECT * FROM bullet WHERE userId = :userId AND classifyId = :classifyId AND emotion = :emotion" +
                " ORDER BY create_time DESC"
    )
    suspend fun loadBulletListByClassifyIdAndEmotion(
        userId: Long?,
        classifyId: Long,
        emotion: String
    ): List<BulletEntity>

    @Query("SELECT COUNT(1) FROM bullet WHERE userId = :userId")
    suspend fun loadBulletCount(userId: Long?): Int

    @Query("SELECT COUNT(1) FROM bullet WHERE userId = :userId AND classifyId = :classifyId")
    suspend fun loadBulletCount(userId: Long?, classifyId: Long): Int

    /**
     * A cloudId above 0 counts as uploaded. loadBulletWithoutUploadList takes null, 0 and negative
     * values, so the two lists never overlap and together cover all of the user's rows.
     */
    @Query("SELECT * FROM bullet WHERE userId = :userId AND cloudId > 0")
    suspend fun loadBulletWithUploadList(userId: Long): List<BulletEntity>

    /**
     * Narrows the uploaded rows to those whose finishImageAttachChange flag is still 0.
     */
    @Query("SELECT * FROM bullet WHERE userId = :userId AND cloudId > 0 AND finishImageAttachChange = 0")
    suspend fun loadBulletWithUploadAndWithoutFinishImageAttachChangeList(userId: Long): List<BulletEntity>

    @Query("SELECT * FROM bullet WHERE userId = :userId AND (cloudId is NULL OR cloudId < 1)")
    suspend fun loadBulletWithoutUploadList(userId: Long): List<BulletEntity>

    @Query("SELECT * FROM bullet WHERE userId is null")
    suspend fun loadBulletWithoutUserList(): List<BulletEntity>

    /**
     * Removes the rows of every user, including rows with a null userId.
     */
    @Query("DELETE FROM bullet")
    suspend fun deleteAllData()
}
