/*
 * Keeps AI friend rows in the user_ai table and reads and writes them per user through Room
 * suspend calls. Lookups match both userId and a key, and friendId separates rows linked to a
 * cloud record from local-only ones. Rows with no user can be reached only through
 * loadAIFriendWithoutUserList.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.nortazo.moodlightnlp.data.enetity.AIFriendEntity

@Dao
interface AIFriendDao {

    @Insert
    suspend fun insert(aiFriend: AIFriendEntity): Long

    @Update
    suspend fun update(vararg aiFriend: AIFriendEntity)

    @Delete
    suspend fun delete(aiFriend: AIFriendEntity)

    /**
     * A null userId makes "userId = NULL" false in SQL, so this returns null. The same holds for
     * every userId filter in these DAOs.
     */
    @Query("SELECT * FROM user_ai WHERE userId = :userId AND id = :id")
    suspend fun loadAIFriendById(userId: Long?, id: Long): AIFriendEntity?

    @Query("SELECT * FROM user_ai WHERE userId = :userId AND friendId = :cloudId")
    suspend fun loadAIFriendByCloudId(userId: Long?, cloudId: Long): AIFriendEntity?

    @Query("SELECT * FROM user_ai WHERE userId = :userId")
    suspend fun loadAIFriendList(userId: Long?): List<AIFriendEntity>

    @Query("SELECT * FROM user_ai WHERE userId = :userId AND (friendId is NULL OR friendId = 0)")
    suspend fun loadAIFriendWithoutUploadList(userId: Long): List<AIFriendEntity>

    @Query("SELECT * FROM user_ai WHERE userId = :userId AND friendId is not null")
    suspend fun loadAIFriendWithUploadList(userId: Long): List<AIFriendEntity>

    @Query("SELECT * FROM user_ai WHERE userId is null")
    suspend fun loadAIFriendWithoutUserList(): List<AIFriendEntity>

    @Query("DELETE FROM user_ai")
    suspend fun deleteAllData()

}
