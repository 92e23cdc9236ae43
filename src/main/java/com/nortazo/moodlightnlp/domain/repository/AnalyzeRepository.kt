/*
 * Gathers figures and weekly-letter data for analysis screens by combining local stores (day
 * count, bullets and their media, crystals, AI friends, a saved letter id) with remote AI and
 * fact-event calls. Each method is one suspend call or a short sequence of lookups, and the class
 * holds only its injected dependencies. Weekly letters are crystals read through CrystalUseCase,
 * each paired with the AI friend whose id matches the crystal's relation id. Missing data or
 * failed remote calls produce defaults such as zero counts, empty names or false instead of
 * errors.
 */
package com.nortazo.moodlightnlp.domain.repository

import android.app.Application
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enetity.CrystalEntity
import com.nortazo.moodlightnlp.data.model.analyze.WeeklyLetterModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.AIService
import com.nortazo.moodlightnlp.domain.remote.network.service.VineService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.domain.usecase.AIFriendUseCase
import com.nortazo.moodlightnlp.domain.usecase.AIUseCase
import com.nortazo.moodlightnlp.domain.usecase.BulletMediaUseCase
import com.nortazo.moodlightnlp.domain.usecase.BulletUseCase
import com.nortazo.moodlightnlp.domain.usecase.CrystalUseCase
import com.nortazo.moodlightnlp.domain.usecase.DayUseCase
import com.nortazo.moodlightnlp.domain.usecase.RandomShowUseCase
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import com.nortazo.moodlightnlp.utils.ToastUtil
import com.nortazo.moodlightnlp.utils.local.LocalDateUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class AnalyzeRepository @Inject constructor(
    private val application: Application,
    private val aiService: AIService,
    private val vineService: VineService,
    private val aiUseCase: AIUseCase,
    private val aiFriendUseCase: AIFriendUseCase,
    private val dayUseCase: DayUseCase,
    private val bulletUseCase: BulletUseCase,
    private val bulletMediaUseCase: BulletMediaUseCase,
    private val crystalUseCase: CrystalUseCase,
    private val randomShowUseCase: RandomShowUseCase
) {

    /**
     * Walks every bullet once, making one media query per bullet: each bullet adds 1 to the count,
     * its input length to the word total and its media list size to the image total. For example,
     * two bullets with inputs of 3 and 5 characters, one of them with 2 media items, give count 2,
     * words 8 and images 2.
     */
    suspend fun loadBulletData(): BulletDataInfo {
        var bulletDays: Int
        var bulletCount = 0
        var bulletWords = 0
        var bulletImageCount = 0
        var vineAnalyseReportCount = 0
        bulletDays = dayUseCase.loadLocalDayCount()
        val bulletList = bulletUseCase.loadBulletList()
        if (bulletList.isNotEmpty()) {
            for (i in bulletList) {
                bulletCount += 1
                bulletWords += i.input.length
                val bulletMediaWithBulletIdList =
                    bulletMediaUseCase.loadLocalBulletMediaWithBulletIdList(i.bulletID)
                if (bulletMediaWithBulletIdList.isNotEmpty()) {
                    bulletImageCount += bulletMediaWithBulletIdList.size
                }
            }
        }
        // First page of 16 fact events; their profile counts add up to the report count
        val eventFactsData = RespUtil.responseDeal(application) {
            vineService.getFactsEventList(16, 1)
        }
        // Only a successful response adds to the report count, otherwise it stays 0. Null rows or
        // a null profile count add nothing.
        if (RespUtil.isSuccess(eventFactsData)) {
            val rows = eventFactsData.data?.rows ?: arrayListOf()
            for (i in rows) {
                vineAnalyseReportCount += i.profilesCount?.toInt() ?: 0
            }
        }
        return BulletDataInfo(
            bulletDays,
            bulletCount,
            bulletWords,
            bulletImageCount,
            vineAnalyseReportCount
        )
    }

    suspend fun loadBulletCount(): Int {
        return bulletUseCase.loadBulletCount()
    }

    suspend fun loadWeeklyLetterNumber(): Int {
        return crystalUseCase.loadLocalCrystalWithWeeklyCount()
    }

    /**
     * Returns true only when the call succeeds and its data is true. A failed response shows its
     * own message as a toast. A thrown exception shows a fixed failure string and is posted to
     * BuglyController. Both of these cases return false.
     */
    suspend fun judgeWeeklyLetter(): Boolean {
        try {
            val judgeWeeklyLetter = RespUtil.responseDeal(application) { aiService.judgeWeeklyLetter() }
            if (!RespUtil.isSuccess(judgeWeeklyLetter)) {
                ToastUtil.showShortToast(judgeWeeklyLetter.message)
                return false
            }
            return judgeWeeklyLetter.data ?: false
        } catch (e: Exception) {
            ToastUtil.showShortToast(application.resources.getString(R.string.weekly_letter_letter_toast_get_status_failure))
            BuglyController.postCatchException(e)
            return false
        }
    }

    /**
     * Gives the letter text as a Flow from AIUseCase, while aiWeeklyLetter returns the whole text
     * in one suspend call.
     */
    suspend fun aiWeeklyLetterByStream(): Flow<String> {
        return aiUseCase.loadAIWeeklyLetterByStream()
    }

    suspend fun aiWeeklyLetter(): String {
        return aiUseCase.loadAIWeeklyLetter()
    }

    suspend fun loadRecentlyWeeklyLetter(): CrystalEntity? {
        val recentlyWeeklyLetterId = DataStoreController.loadRecentlyWeeklyLetterId()
        // A stored id of 0 means no letter was saved, so the first crystal of the weekly list is
        // used instead. If that list is empty, the result is null. A non-zero id returns whatever
        // loadLocalCrystal finds for it, which may be null.
        if (recentlyWeeklyLetterId != 0L) {
            return crystalUseCase.loadLocalCrystal(recentlyWeeklyLetterId)
        } else {
            val loadWeeklyDataList = crystalUseCase.loadLocalCrystalWithWeeklyList()
            if (loadWeeklyDataList.isNotEmpty()) {
                return loadWeeklyDataList[0]
            } else {
                return null
            }
        }
    }

    suspend fun loadWeeklyLetterList(): List<WeeklyLetterModel> {
        val result = ArrayList<WeeklyLetterModel>()
        val weeklyDataList = crystalUseCase.loadLocalCrystalWithWeeklyList()
        for (crystal in weeklyDataList) {
            // A friend that is not found gives an empty name, so every weekly crystal yields
            // exactly one model, in list order.
            val friendForm = aiFriendUseCase.loadLocalAIFriendById(crystal.aiFriendRelationID)
            result.add(
                WeeklyLetterModel(
                    crystal.crystalID,
                    crystal.timestamp,
                    friendForm?.name ?: "",
                    crystal.response
                )
            )
        }
        return result
    }

    suspend fun downloadCrystalForWeeklyLetterData() {
        crystalUseCase.downloadCrystalForWeeklyLetterData()
    }

    suspend fun loadWeeklyLetterInfo(crystalID: Long): WeeklyLetterInfo {
        val crystal = crystalUseCase.loadLocalCrystal(crystalID)

        // A missing crystal is formatted with timestamp 0 and gives an empty name and content, so
        // a WeeklyLetterInfo is always returned. Two patterns are passed, and LocalDateUtil
        // decides which one applies.
        val date = LocalDateUtil.getDateFromTimestamp(
            crystal?.timestamp ?: 0L,
            "MM\u6708dd\u65e5 HH:mm",
            "MMM d HH:mm"
        )
        val friendForm = aiFriendUseCase.loadLocalAIFriendById(crystal?.aiFriendRelationID)
        return WeeklyLetterInfo(date, friendForm?.name ?: "", crystal?.response ?: "")
    }

    suspend fun loadRandomRecord(): RandomShowUseCase.RandomRecordModel? {
        return randomShowUseCase.getRandomRecord()
    }

    suspend fun loadNextRandomRecord(): RandomShowUseCase.RandomRecordModel? {
        return randomShowUseCase.getNextRandomRecord()
    }

    /**
     * Display-ready letter details: the formatted time, the sender's name and the letter text.
     */
    data class WeeklyLetterInfo(
        val time: String,
        val fromName: String,
        val content: String
    )

    /**
     * The five totals built by loadBulletData. vineAnalyseReportCount is the sum of profile counts
     * on the first remote page.
     */
    data class BulletDataInfo(
        val bulletDays: Int,
        val bulletCount: Int,
        val bulletWords: Int,
        val bulletImageCount: Int,
        val vineAnalyseReportCount: Int
    )
}
