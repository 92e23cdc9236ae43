/*
 * Keeps a user's friends in user_friend and reads them by id or as a whole list. A cloudId above 0
 * marks a row as uploaded, and null or a value below 1 marks it as local. Rows with a null userId
 * are missed by the per-user queries and come only from loadUserFriendWithoutUserList.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.nortazo.moodlightnlp.data.enetity.UserFriendEntity

@Dao
interface UserFriendDao {
    /**
     * Room returns the new row's id. With no conflict strategy set, an insert that hits a key
     * conflict fails.
     */
    @Insert
    suspend fun insert(userFriend: UserFriendEntity): Long

    @Update
    suspend fun update(vararg userFriend: UserFriendEntity)

    @Delete
    suspend fun delete(userFriend: UserFriendEntity)

    @Query("SELECT * FROM user_friend WHERE userId = :userId AND id = :id")
    suspend fun loadUserFriendById(userId: Long?, id: Long): UserFriendEntity?

    @Query("SELECT * FROM user_friend WHERE userId = :userId")
    suspend fun loadUserFriendList(userId: Long?): List<UserFriendEntity>

    @Query("SELECT * FROM user_friend WHERE userId is null")
    suspend fun loadUserFriendWithoutUserList(): List<UserFriendEntity>

    @Query("SELECT * FROM user_friend WHERE userId = :userId AND (cloudId is NULL OR cloudId < 1)")
    suspend fun loadUserFriendWithoutUploadList(userId: Long): List<UserFriendEntity>

    @Query("SELECT * FROM user_friend WHERE userId = :userId AND cloudId > 0")
    suspend fun loadUserFriendWithUploadList(userId: Long): List<UserFriendEntity>

    @Query("DELETE FROM user_friend")
    suspend fun deleteAllData()
}
