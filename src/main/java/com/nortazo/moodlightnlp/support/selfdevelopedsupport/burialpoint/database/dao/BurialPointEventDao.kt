/*
 * Room data-access interface for the burial_point_event table, keyed by eventId. Every method
 * suspends, so callers must run it from a coroutine.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.entity.BurialPointEventEntity

@Dao
interface BurialPointEventDao {

    /**
     * IGNORE keeps the stored row when the eventId already exists, and Room then returns -1
     * instead of the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(event: BurialPointEventEntity): Long

    @Query("SELECT * FROM burial_point_event ")
    suspend fun loadEventList(): List<BurialPointEventEntity>

    /**
     * Returns null when nothing matches; at most one row can match, because eventId is the primary
     * key.
     */
    @Query("SELECT * FROM burial_point_event WHERE eventId = :eventId")
    suspend fun loadEventById(eventId: String): BurialPointEventEntity?

    @Update
    suspend fun update(vararg event: BurialPointEventEntity)

    @Delete
    suspend fun delete(event: BurialPointEventEntity)
}
