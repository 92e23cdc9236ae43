/*
 * Keeps word counts in word_frequency, keyed by period together with either a startDate or a year
 * and month. Every read returns the highest count first. Rows are not scoped to a user, and the
 * deletes remove a period's rows by the same keys the loads use.
 */
package com.nortazo.moodlightnlp.domain.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.nortazo.moodlightnlp.data.enetity.WordFrequencyEntity

@Dao
interface WordFrequencyDao {

    /**
     * Inserts the whole list in one call. With no conflict strategy set, a key conflict makes the
     * call fail.
     */
    @Insert
    suspend fun insertAll(entities: List<WordFrequencyEntity>)

    @Query("SELECT * FROM word_frequency WHERE period = :period AND startDate = :startDate ORDER BY count DESC")
    suspend fun loadByPeriodAndDate(period: String, startDate: Long): List<WordFrequencyEntity>

    /**
     * Both bounds are inclusive, so fromDate 10 and toDate 20 take rows with startDate 10 and 20.
     */
    @Query("SELECT * FROM word_frequency WHERE period = :period AND startDate >= :fromDate AND startDate <= :toDate ORDER BY count DESC")
    suspend fun loadByPeriodAndDateRange(period: String, fromDate: Long, toDate: Long): List<WordFrequencyEntity>

    @Query("SELECT * FROM word_frequency WHERE period = :period AND year = :year AND month = :month ORDER BY count DESC")
    suspend fun loadByPeriodAndMonth(period: String, year: Int, month: Int): List<WordFrequencyEntity>

    @Query("DELETE FROM word_frequency WHERE period = :period AND startDate = :startDate")
    suspend fun deleteByPeriodAndDate(period: String, startDate: Long)

    @Query("DELETE FROM word_frequency WHERE period = :period AND year = :year AND month = :month")
    suspend fun deleteByPeriodAndMonth(period: String, year: Int, month: Int)

    @Query("DELETE FROM word_frequency")
    suspend fun deleteAllData()
}
