/*
 * Keeps day rows in the day table and finds them per user by id, by their date string or by
 * monthDay. The monthDay lookup returns a list because several rows can share that value. Lists
 * run newest first by date.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.nortazo.moodlightnlp.data.enetity.DayEntity

@Dao
interface DayDao {

    @Insert
    suspend fun insert(day: DayEntity): Long

    @Update
    suspend fun update(day: DayEntity)

    @Delete
    suspend fun delete(day: DayEntity)

    @Query("SELECT COUNT(1) FROM day WHERE userId = :userId")
    suspend fun loadDayCount(userId: Long?): Int

    @Query("SELECT * FROM day WHERE userId = :userId ORDER BY date DESC")
    suspend fun loadDayList(userId: Long?): List<DayEntity>

    @Query("SELECT * FROM day WHERE userId is null")
    suspend fun loadDayWithoutUserList(): List<DayEntity>

    @Query("SELECT * FROM day WHERE userId = :userId AND id = :id")
    suspend fun loadDayById(userId: Long?, id: Long): DayEntity?

    @Query("SELECT * FROM day WHERE userId = :userId AND date = :date")
    suspend fun loadDayByDateString(userId: Long?, date: String): DayEntity?

    @Query("SELECT * FROM day WHERE userId = :userId AND monthDay = :monthDay")
    suspend fun loadDaysByMonthDay(userId: Long?, monthDay: String): List<DayEntity>

    @Query("DELETE FROM day")
    suspend fun deleteAllData()

    /**
     * Matches on date alone, with no userId filter, so every user's row for that date gets
     * candidateChange set to 1 and its reservedTitle replaced. A date with no row changes nothing.
     */
    @Query(
        "UPDATE day SET candidateChange = 1, reservedTitle = :title WHERE date = :dateString"
    )
    suspend fun updateDayCandidateReservedSummary(dateString: String, title: String)

}
