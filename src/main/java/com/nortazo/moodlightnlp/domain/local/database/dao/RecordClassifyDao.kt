/*
 * Stores a user's record categories in record_classify, and bCloudId links each row to its cloud
 * copy. A value above 0 means uploaded, and null or a value below 1 means local only. Callers can
 * fetch whole rows or only the content column.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.nortazo.moodlightnlp.data.enetity.RecordClassifyEntity

@Dao
interface RecordClassifyDao {
    @Insert
    suspend fun insert(classify: RecordClassifyEntity): Long

    @Update
    suspend fun update(classify: RecordClassifyEntity)

    @Delete
    suspend fun delete(classify: RecordClassifyEntity)

    /**
     * Has no ORDER BY, so the list comes back in whatever order SQLite returns.
     */
    @Query("SELECT * FROM record_classify WHERE userId = :userId")
    suspend fun loadRecordClassifyList(userId: Long?): List<RecordClassifyEntity>

    @Query("SELECT * FROM record_classify WHERE id = :id AND userId = :userId")
    suspend fun loadRecordClassifyById(userId: Long?, id: Long): RecordClassifyEntity?

    @Query("SELECT * FROM record_classify WHERE bCloudId = :cloudId AND userId = :userId")
    suspend fun loadRecordClassifyByCloudId(userId: Long?, cloudId: Long): RecordClassifyEntity?

    @Query("SELECT * FROM record_classify WHERE userId is null")
    suspend fun loadRecordClassifyWithoutUserList(): List<RecordClassifyEntity>

    /**
     * Unlike loadRecordClassifyWithoutUserList, this query also takes rows whose userId is 0.
     */
    @Query("SELECT * FROM record_classify WHERE userId is null or userId = 0")
    suspend fun loadRecordClassifyWithoutContentEnList(): List<RecordClassifyEntity>

    /**
     * Returns one content value per row in no set order, duplicates included. A null userId gives
     * an empty list.
     */
    @Query("SELECT content FROM record_classify WHERE userId = :userId")
    suspend fun loadRecordClassifyContentList(userId: Long?): List<String>

    @Query("SELECT * FROM record_classify WHERE userId = :userId AND bCloudId > 0")
    suspend fun loadRecordClassifyWithUploadList(userId: Long): List<RecordClassifyEntity>

    @Query("SELECT * FROM record_classify WHERE userId = :userId AND (bCloudId is NULL OR bCloudId < 1)")
    suspend fun loadRecordClassifyWithoutUploadList(userId: Long): List<RecordClassifyEntity>

    /**
     * Deletes every category, whatever its userId.
     */
    @Query("DELETE FROM record_classify")
    suspend fun deleteAllData()
}
