/*
 * Holds the Compose state for an analysis screen and fills it through independent loaders, each
 * started from the UI and run inside launch. initBulletData copies aggregate counts from
 * AnalyzeRepository. calculateDisplayEvent fetches an event list from VineService, picks one event
 * by priority and derives progress figures from its counts. initWeeklyLetterData loads the letter
 * count and a day countdown, and the two random-record methods replace randomShowRecord. Every
 * field has a private setter, so it changes only inside these methods and keeps its zero, false or
 * null default until the matching loader finishes.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.bean.vine.WithFactsEventBean
import com.nortazo.moodlightnlp.domain.remote.network.service.VineService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.domain.repository.AnalyzeRepository
import com.nortazo.moodlightnlp.domain.usecase.RandomShowUseCase
import com.nortazo.moodlightnlp.utils.ToastUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject
import kotlin.random.Random

/**
 * 数据分析模块ViewModel
 */
@HiltViewModel
class AnalyzeViewModel @Inject constructor(
    private val application: Application,
    private val analyzeRepository: AnalyzeRepository,
    private val vineService: VineService,
) : BaseAndroidViewModel(application) {

    /**
     * 笔记天数
     */
    var recordDays by mutableIntStateOf(0)
        private set

    /**
     * 笔记数量
     */
    var recordCount by mutableIntStateOf(0)
        private set

    /**
     * 累计总字数
     */
    var recordWords by mutableIntStateOf(0)
        private set

    /**
     * 累计图片数量
     */
    var recordImageCount by mutableIntStateOf(0)
        private set

    /**
     * 累计事件报告
     */
    var analyseReportCount by mutableIntStateOf(0)
        private set

    /**
     * 当前的藤蔓事件（展示藤蔓进度用到）
     */
    var vineEvent by mutableStateOf<WithFactsEventBean?>(null)
        private set

    /**
     * 是否无事件（无事件时显示添加按钮）
     */
    var isNoEvent by mutableStateOf(true)
        /**
         * Starts true, so the screen treats itself as having no event until calculateDisplayEvent
         * finds one.
         */
        private set

    /**
     * 当前藤蔓事件是否正在生成报告
     */
    var isGenerating by mutableStateOf(false)
        private set

    /**
     * 当前的藤蔓进度
     */
    var vineLeafProgress by mutableIntStateOf(0)
        private set

    /**
     * 当前的藤蔓总片数
     */
    var vineProgress by mutableIntStateOf(0)
        private set

    /**
     * 当前的Vine事件id
     */
    var vineEventId by mutableLongStateOf(0)
        private set

    /**
     * 是否有周刊
     */
    var haveWeeklyLetter by mutableStateOf(false)
        private set

    /**
     * 周信数量
     */
    var weeklyLetterCount by mutableIntStateOf(0)
        private set

    /**
     * 距离下周日的时间
     */
    var nextWeeklyDays by mutableIntStateOf(0)
        private set

    /**
     * 初始化数据（记忆馆）
     */
    fun initBulletData() {
        launch {
            // All five counters come from a single loadBulletData result and are assigned together
            // in the same coroutine.
            val bullet = analyzeRepository.loadBulletData()
            recordDays = bullet.bulletDays
            recordCount = bullet.bulletCount
            recordWords = bullet.bulletWords
            recordImageCount = bullet.bulletImageCount
            analyseReportCount = bullet.vineAnalyseReportCount
        }
    }

    /**
     * 计算出主页的展示事件列表
     */
    fun calculateDisplayEvent() {
        launch {
            val resp = RespUtil.responseDeal(application) {
                vineService.getFactsEventList(16, 1)
            }
            if (RespUtil.isSuccess(resp)) {
                // A successful response with null data or rows becomes an empty list, which yields
                // no event and sets isNoEvent to true.
                val eventList = resp.data?.rows ?: arrayListOf()
                vineEvent = selectEventByPriority(eventList)
                // 判断是谈是否有事件
                isNoEvent = vineEvent == null
                val currentFacts = vineEvent?.factsCount?.toInt() ?: 0
                // Every five facts count as one expected report, and the event is treated as
                // generating while expected reports exceed profilesCount. Example: 12 facts gives
                // 2 expected reports; with 1 profile the generating branch runs, and with 2 it
                // does not.
                val currentApplications = currentFacts / 5
                // 当前的报告数
                val reports = vineEvent?.profilesCount?.toInt() ?: 0
                // 判断是否在分析中
                if (currentApplications > reports) {
                    isGenerating = true
                    vineLeafProgress = 5
                    vineProgress = 5
                    // nextInt excludes its upper bound, so this id is a random value from 1 to 16;
                    // the else branch falls back to the same range when the event or its id is
                    // null.
                    vineEventId = Random.nextInt(1, 17).toLong()
                } else {
                    isGenerating = false
                    // Continuing the example, 12 facts with 2 profiles gives vineLeafProgress 12 %
                    // 5 = 2 and vineProgress (2 + 1) * 5 = 15, the next multiple of five strictly
                    // above the count, so 10 facts also gives 15.
                    vineLeafProgress = currentFacts % 5
                    vineProgress =
                        (currentFacts / 5 + 1) * 5
                    vineEventId = vineEvent?.eventId?.toLong() ?: Random.nextInt(1, 17).toLong()
                }
            } else {
                // On failure only a toast is shown, and every event field keeps its previous
                // value.
                ToastUtil.showShortToast(resp.message)
            }
        }

    }

    /**
     * 筛选逻辑
     */
    private fun selectEventByPriority(eventList: List<WithFactsEventBean>): WithFactsEventBean? {
        // The filter below keeps only items whose id is present and whose two counts parse as
        // integers, so the non-null assertions in later steps always refer to such items.
        if (eventList.isEmpty()) return null
        // 第一步：过滤掉所有缺片数为null的对象（null不参与任何步骤）
        val validList = eventList.filter { item ->
            item.eventId != null
                    && item.factsCount != null
                    && item.uncheckedProfilesCount != null
                    && item.factsCount.toIntOrNull() != null
                    && item.uncheckedProfilesCount.toIntOrNull() != null
        }
        if (validList.isEmpty()) return null

        // 第二步：找出所有缺片数>8的事件
        val condition1List = validList.filter { item ->
            item.uncheckedProfilesCount!!.toInt() > 8
        }

        // 若有满足条件的事件，返回总片数最少的
        return if (condition1List.isNotEmpty()) {
            // Example: events with 10 and 9 unchecked profiles and 20 and 12 facts return the one
            // with 12 facts.
            condition1List.minByOrNull { it.factsCount!!.toInt() }
        } else {
            // 第三步：没有缺片数>8的，找(总片数%5)最大的（可能有多个）
            // 计算每个事件的(总片数%5)
            val modResults = validList.map { item ->
                val factsCount = item.factsCount!!.toInt()
                // Example: facts counts 13, 8 and 4 give remainders 3, 3 and 4, so the event with
                // 4 facts is chosen; a tie on the remainder goes to the smallest eventId.
                Pair(item, factsCount % 5)
            }

            // 找到最大的(总片数%5)值
            val maxMod = modResults.maxOf { it.second }

            // 筛选出所有(总片数%5)等于最大值的事件
            val condition2List = modResults.filter { it.second == maxMod }
                .map { it.first }

            // 第四步：如果有多个，返回eventID最小的
            condition2List.minByOrNull { it.eventId!! }
        }
    }

    /**
     * 初始化周信数据
     */
    fun initWeeklyLetterData() {
        launch {
            weeklyLetterCount = analyzeRepository.loadWeeklyLetterNumber()
            haveWeeklyLetter = analyzeRepository.judgeWeeklyLetter()
            // nextWeeklyDays is written only when there is no letter; otherwise it keeps its
            // previous value.
            if (!haveWeeklyLetter) {
                // 没有周信时的处理：设置下周日的时间
                val calendar = Calendar.getInstance()
                val currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) // 星期几（Sunday=1）
                val currentHour = calendar.get(Calendar.HOUR_OF_DAY) // 24小时制的小时数

                // Sunday before 19:00 gives 0 and Sunday from 19:00 gives 7. Any other day gives 7
                // minus (DAY_OF_WEEK - 1), so Monday (2) gives 6 and Saturday (7) gives 1.
                if (currentDayOfWeek == Calendar.SUNDAY) {
                    // 要去晚上19点后能否收到新一期周信
                    if (currentHour >= 19) {
                        nextWeeklyDays = 7
                    } else {
                        nextWeeklyDays = 0
                    }
                } else {
                    // 非周日的天数计算：7 - (今天是星期几 - 星期日(1))
                    nextWeeklyDays =
                        7 - (calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY)
                }
            }
        }
    }


    /**
     * Null until one of the two loaders below has assigned a repository result.
     */
    var randomShowRecord by mutableStateOf<RandomShowUseCase.RandomRecordModel?>(null)
        private set

    /**
     * 加载随机展示的音符数据
     */
    fun loadRandomShowRecord() {
        launch {
            // Overwrites any record already shown with the repository's result.
            randomShowRecord = analyzeRepository.loadRandomRecord()
        }
    }

    /**
     * 加载下一个随机展示的音符数据
     */
    fun loadNextRandomShowRecord() {
        launch {
            // Replaces the current record with the repository's next one.
            randomShowRecord = analyzeRepository.loadNextRandomRecord()
        }
    }
}
