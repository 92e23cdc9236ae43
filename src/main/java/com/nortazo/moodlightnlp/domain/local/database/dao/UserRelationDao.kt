/*
 * Reads and writes user_relation rows with no per-user filter, so every query spans the whole
 * table. The relation column picks the subsets: loadUserRelationList drops value 1 and
 * loadAIFriendList keeps only value 2.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.nortazo.moodlightnlp.data.enetity.UserRelationEntity

/** 与 [UserRelationEntity] 一起废弃 */
@Deprecated("与 UserRelationEntity 一起废弃")
@Dao
interface UserRelationDao {

    @Insert
    suspend fun insert(userRelation: UserRelationEntity): Long

    @Update
    suspend fun update(vararg userRelation: UserRelationEntity)

    @Delete
    suspend fun delete(userRelation: UserRelationEntity)

    @Query("SELECT * FROM user_relation WHERE id = :id")
    suspend fun loadUserRelation(id: Long): UserRelationEntity?

    @Query("SELECT * FROM user_relation WHERE relation != 1")
    suspend fun loadUserRelationList(): List<UserRelationEntity>

    /**
     * Unlike loadUserRelationList, this query returns every row, including rows with relation 1 or
     * a null relation.
     */
    @Query("SELECT * FROM user_relation")
    suspend fun loadAllUserRelationList(): List<UserRelationEntity>

    @Query("SELECT * FROM user_relation WHERE relation = 2")
    suspend fun loadAIFriendList(): List<UserRelationEntity>

    @Query("DELETE FROM user_relation")
    suspend fun deleteAllUserRelation()
}
