/*
 * Keeps one row per calendar day for the current user, which is the stored user id or null when
 * that id is empty. It creates or resets a day, loads days while hiding soft-deleted rows, and
 * derives a day's mood from its bullets. It also chooses the day's cover image from the bullets'
 * media. Both mood writers load the whole row, change it and write all of it back while holding
 * dayMoodMutex, so one never overwrites the other's result.
 */
package com.nortazo.moodlightnlp.domain.usecase

import android.text.TextUtils
import com.nortazo.moodlightnlp.data.enetity.DayEntity
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.data.enums.record.DayMood
import com.nortazo.moodlightnlp.domain.local.database.dao.DayDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope gives one instance per injecting component, so every caller there shares the
 * same dayMoodMutex.
 */
@Singleton
class DayUseCase @Inject constructor(
    private val dayDao: DayDao,
    private val bulletUseCase: BulletUseCase,
    private val bulletMediaUseCase: BulletMediaUseCase
) {

    /**
     * The day's mood updates (after an entry, and the user's own pick) each read the day row and
     * write all of it back. They run one at a time, so none writes back a copy read before another
     * one's write (the user's pick was lost so).
     */
    val dayMoodMutex = Mutex()

    /**
     * Returns the id from dayDao.insert for a new date. If the date already has a row, it resets
     * that row to a score of 70 with NORMAL mood, clears the cover, clears isDeleted and returns
     * the existing dayID.
     */
    suspend fun addLocalDay(
        date: LocalDate = LocalDate.now()
    ): Long {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.CHINA)
        val dateString = date.format(formatter)
        // An empty stored id means no user, so the query uses null. A non-empty id that is not
        // numeric makes toLong throw NumberFormatException.
        val userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) {
            null
        } else {
            DataStoreController.loadUserId().toLong()
        }

        // This DAO lookup is not filtered by isDeleted, so a soft-deleted row for the date is
        // revived below rather than duplicated by a second insert.
        val localDay = dayDao.loadDayByDateString(userId = userId, date = dateString)
        return if (localDay == null) {
            dayDao.insert(
                DayEntity(
                    0L,
                    userId,
                    dateString,
                    null,
                    true,
                    false,
                    70,
                    DayMood.NORMAL.mood,
                    DayMood.NORMAL.color,
                    false,
                    UploadType.UPLOAD_ADD.type,
                    false,
                ))
        } else {
            updateLocalDay(
                localDay.copy(
                    moodIndex = 70,
                    moodSorting = DayMood.NORMAL.mood,
                    selectedColor = DayMood.NORMAL.color,
                    isUserUpdatedMood = true,
                    pickedImageID = null,
                    isDeleted = false,
                )
            )
            localDay.dayID
        }
    }

    suspend fun deleteLocalDay(
        day: DayEntity
    ) {
        dayDao.delete(day)
    }

    suspend fun updateLocalDay(
        day: DayEntity
    ) {
        dayDao.update(day)
    }

    /**
     * Does nothing when the date has no live row. A row whose mood the user set is written back
     * with its mood unchanged. Any other row gets the score recalculated from its bullets.
     */
    suspend fun updateLocalDayWithMood(
        date: LocalDate = LocalDate.now()
    ): Unit = dayMoodMutex.withLock {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.CHINA)
        val dateString = date.format(formatter)
        val dayEntity = loadLocalDayByDateString(
            dateString
        ) ?: return
        if (dayEntity.isUserUpdatedMood) {
            updateLocalDay(
                dayEntity.copy(
                    moodIndex = dayEntity.moodIndex,
                    moodSorting = dayEntity.moodSorting,
                    selectedColor = dayEntity.selectedColor,
                )
            )
        } else {
            val dayScore = calculateDayMoodScore(dateString)
            updateLocalDay(
                dayEntity.copy(
                    moodIndex = dayScore.moodScore,
                    moodSorting = dayScore.dayMood.mood,
                    selectedColor = dayScore.dayMood.color,
                )
            )
        }
    }
    /**
     * Runs the same mood rule as updateLocalDayWithMood and sets pickedImageID in the same single
     * write.
     */
    suspend fun updateLocalDayWithCoverAndMood(
        date: LocalDate = LocalDate.now()
    ): Unit = dayMoodMutex.withLock {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.CHINA)
        val dateString = date.format(formatter)
        val dayEntity = loadLocalDayByDateString(
            date
        ) ?: return
        val bullets = bulletUseCase.loadBulletList(dateString)
        var coverImageId = dayEntity.pickedImageID
        // Keep the current cover if it still belongs to one of the day's bullets
        var isDuplicatedImage = false
        // With no current cover, the check is skipped and the first media found becomes the cover.
        if(coverImageId != null) {
            for (bullet in bullets) {
                for (imageBullet in bulletMediaUseCase.loadLocalBulletMediaWithBulletIdList(
                    bullet.bulletID
                )) {
                    if (coverImageId == imageBullet.id) {
                        isDuplicatedImage = true
                        break
                    }
                }
                if (isDuplicatedImage) {
                    break
                }
            }
        }
        // Otherwise pick the first media of the day as the cover
        if (!isDuplicatedImage) {
            // Bullets are scanned in the order loadBulletList returns them, and the first bullet
            // with any media supplies its first item.
            for (bullet in bullets) {
                val imageBullets =
                    bulletMediaUseCase.loadLocalBulletMediaWithBulletIdList(bullet.bulletID)
                if (imageBullets.isNotEmpty()) {
                    coverImageId = imageBullets[0].id
                    break
                }
            }
        }

        // The cover is written in both branches; only the mood fields depend on whether the user
        // picked the mood.
        if (dayEntity.isUserUpdatedMood) {
            updateLocalDay(
                dayEntity.copy(
                    pickedImageID = coverImageId,
                    moodIndex = dayEntity.moodIndex,
                    moodSorting = dayEntity.moodSorting,
                    selectedColor = dayEntity.selectedColor,
                )
            )
        } else {
            val dayScore = calculateDayMoodScore(dateString)
            updateLocalDay(
                dayEntity.copy(
                    pickedImageID = coverImageId,
                    moodIndex = dayScore.moodScore,
                    moodSorting = dayScore.dayMood.mood,
                    selectedColor = dayScore.dayMood.color,
                )
            )
        }
    }

    /**
     * A field, not a local variable, so it is reset to 70 at the start of every calculation.
     */
    private var moodScore = 70
    private val moodLightLowerBound = 61
    private val moodLightUpperBound = 79
    /**
     * Each bullet adds 1. A confidence above 0.4 adds 10 more and one below -0.4 subtracts 10, and
     * a value of exactly ±0.4 counts as neutral. For confidences 0.5, 0.0 and -0.6 the score runs
     * 70 → 81 → 82 → 73, which is NORMAL.
     */
    suspend fun calculateDayMoodScore(
        dateString: String
    ): DayMoodScore {
        moodScore = 70
        val bullets = bulletUseCase.loadBulletList(dateString)
        for (bullet in bullets) {
            moodScore++
            if (bullet.emotionConfidence > 0.4) {
                moodScore += 10
            }
            if (bullet.emotionConfidence < -0.4) {
                moodScore -= 10
            }
        }
        // Both bounds are strict, so NORMAL covers 61 to 79. Nine neutral bullets give 79 (NORMAL)
        // and ten give 80 (GOOD).
        val moodSorting = if (moodScore > moodLightUpperBound) {
            DayMood.GOOD
        } else if (moodScore < moodLightLowerBound) {
            DayMood.BAD
        } else {
            DayMood.NORMAL
        }
        return DayMoodScore(moodScore, moodSorting)
    }

    /**
     * Formats the date as yyyy-MM-dd and then applies the same lookup as the String overload. Both
     * return null for a missing or soft-deleted row.
     */
    suspend fun loadLocalDayByDateString(
        date: LocalDate = LocalDate.now()
    ): DayEntity? {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.CHINA)
        val dateString = date.format(formatter)
        val userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) {
            null
        } else {
            DataStoreController.loadUserId().toLong()
        }
        val dayEntity = dayDao.loadDayByDateString(userId = userId, date = dateString)
        dayEntity?.let {
            return if (dayEntity.isDeleted) {
                null
            } else {
                dayEntity
            }
        } ?: return null
    }
    suspend fun loadLocalDayByDateString(
        dateString: String
    ): DayEntity? {
        val userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) {
            null
        } else {
            DataStoreController.loadUserId().toLong()
        }
        val dayEntity = dayDao.loadDayByDateString(userId = userId, date = dateString)
        dayEntity?.let {
            return if (dayEntity.isDeleted) {
                null
            } else {
                dayEntity
            }
        } ?: return null
    }

    /**
     * A null id returns null without reading the user id or touching the DAO.
     */
    suspend fun loadLocalDayById(
        dayId: Long?
    ): DayEntity? {
        if (dayId == null) return null
        val userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) {
            null
        } else {
            DataStoreController.loadUserId().toLong()
        }
        val dayEntity = dayDao.loadDayById(userId, dayId)
        dayEntity?.let {
            return if (dayEntity.isDeleted) {
                null
            } else {
                dayEntity
            }
        } ?: return null
    }

    /**
     * Returns the DAO result directly, without the isDeleted check that the single-day loads
     * apply.
     */
    suspend fun loadLocalDayList(): List<DayEntity> {
        val userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) {
            null
        } else {
            DataStoreController.loadUserId().toLong()
        }
        return dayDao.loadDayList(userId = userId)
    }

    suspend fun loadLocalDayCount(): Int {
        val userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) {
            null
        } else {
            DataStoreController.loadUserId().toLong()
        }
        return dayDao.loadDayCount(userId = userId)
    }

    /**
     * Passes only the date string and the title to the DAO; no user id is resolved here.
     */
    suspend fun updateDayCandidateReservedSummary(
        dateString: String,
        title: String
    ){
        dayDao.updateDayCandidateReservedSummary(dateString, title)
    }

    /**
     * For 2024-03-05 the key is "03-05". Every row's dateString is parsed as an ISO date, which
     * matches the yyyy-MM-dd form written elsewhere, and is reduced to its year. The years are
     * returned distinct and ascending, including the year of date itself if that day has a row.
     */
    suspend fun loadOnThisDayYears(
        date: LocalDate
    ): List<Int> {
        val formatter = DateTimeFormatter.ofPattern("MM-dd", Locale.CHINA)
        val monthDay = date.format(formatter)
        val userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) {
            null
        } else {
            DataStoreController.loadUserId().toLong()
        }
        return dayDao.loadDaysByMonthDay(userId = userId, monthDay = monthDay).map {
            LocalDate.parse(it.dateString).year
        }.distinct().sorted()
    }

    /**
     * Pairs the raw score with the mood band chosen from it; both updaters copy moodScore, mood
     * and color from it into the row.
     */
    data class DayMoodScore(val moodScore: Int, val dayMood: DayMood)
}
