/*
 * Turns stored records, day entries, attached media, to-dos and record categories into display
 * models for the gallery screens. It pulls data through the injected use cases, and the timeline
 * and monthly-chapter builders group records by the calendar fields of their timestamps in the
 * device's default time zone. Two sets of strings must be built the same way because they are used
 * as lookup keys: day lookups use "year-MM-dd" strings assembled with fillZero, and a month's
 * title lives on the Day record of the earliest day that has records. saveMonthTitle writes that
 * title, and loadTimeLineList and loadChapterForMonth read it back. The class keeps no state of
 * its own between calls; it only holds the injected use cases.
 */
package com.nortazo.moodlightnlp.domain.repository

import android.text.TextUtils
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enetity.TodoEntity
import com.nortazo.moodlightnlp.data.enums.media.MediaType
import com.nortazo.moodlightnlp.data.enums.record.DayMood
import com.nortazo.moodlightnlp.data.model.gallery.DayCoverModel
import com.nortazo.moodlightnlp.data.model.gallery.DayMoodModel
import com.nortazo.moodlightnlp.data.model.gallery.GalleryChapterModel
import com.nortazo.moodlightnlp.data.model.gallery.RecordClassifyModel
import com.nortazo.moodlightnlp.data.model.gallery.RecordMediaModel
import com.nortazo.moodlightnlp.data.model.gallery.RecordModel
import com.nortazo.moodlightnlp.data.model.gallery.TimeLineItemDayModel
import com.nortazo.moodlightnlp.data.model.gallery.TimeLineMonthModel
import com.nortazo.moodlightnlp.data.model.gallery.TimeLineWeekItemModel
import com.nortazo.moodlightnlp.data.model.gallery.TimeLineYearModel
import com.nortazo.moodlightnlp.data.model.gallery.TodoItemModel
import com.nortazo.moodlightnlp.data.model.gallery.TodoModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.usecase.BulletMediaUseCase
import com.nortazo.moodlightnlp.domain.usecase.BulletUseCase
import com.nortazo.moodlightnlp.domain.usecase.DayUseCase
import com.nortazo.moodlightnlp.domain.usecase.RecordClassifyUseCase
import com.nortazo.moodlightnlp.domain.usecase.TodoUseCase
import com.nortazo.moodlightnlp.domain.usecase.WordFrequencyUseCase
import com.nortazo.moodlightnlp.ui.view.compose.screens.gallery.TodoState
import com.nortazo.moodlightnlp.utils.DateUtil
import com.nortazo.moodlightnlp.utils.local.LocalDateUtil
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance. Every public method is a suspend function that reads or writes only through
 * the injected use cases.
 */
@Singleton
class GalleryRepository @Inject constructor(
    private val dayUseCase: DayUseCase,
    private val bulletUseCase: BulletUseCase,
    private val bulletMediaUseCase: BulletMediaUseCase,
    private val todoUseCase: TodoUseCase,
    private val recordClassifyUseCase: RecordClassifyUseCase,
    private val wordFrequencyUseCase: WordFrequencyUseCase,
) {

    suspend fun searchRecordList(keyword: String?): List<RecordModel> {
        // A null or empty keyword returns an empty list at once, without querying records.
        if (keyword.isNullOrEmpty()) return emptyList()
        val result = mutableListOf<RecordModel>()
        val list = bulletUseCase.searchBulletList(keyword)
        list.forEach {
            // Every hit costs one media query and one day query, so the work grows with the number
            // of results.
            val mediaList = mediaModels(it.bulletID)
            val timestamp = timeText(it.timestamp)
            val loadLocalDay = dayUseCase.loadLocalDayById(it.dayID)
            // When no Day record exists for the record's dayID, the date falls back to today. The
            // month is zero-padded here but the day of month is not.
            val dateString = loadLocalDay?.dateString
                ?: LocalDate.now().run { "$year-${fillZero("$monthValue")}-$dayOfMonth" }
            result.add(
                RecordModel(
                    it.bulletID.toString(),
                    timestamp,
                    dateString,
                    it.input,
                    mediaList
                )
            )
        }
        return result
    }

    suspend fun loadRecordList(classifyId: Long?): List<RecordModel> {
        val result = mutableListOf<RecordModel>()
        // A non-null classifyId restricts the list to that category; null loads every record.
        val list = classifyId?.let {
            bulletUseCase.loadBulletListByClassifyId(classifyId = it)
        } ?: bulletUseCase.loadBulletList()
        list.forEach {
            val mediaList = mediaModels(it.bulletID)
            val timestamp = timeText(it.timestamp)
            val loadLocalDay = dayUseCase.loadLocalDayById(it.dayID)
            val dateString = loadLocalDay?.dateString
                ?: LocalDate.now().run { "$year-$monthValue-$dayOfMonth" }
            result.add(
                RecordModel(
                    it.bulletID.toString(),
                    timestamp,
                    dateString,
                    it.input,
                    mediaList
                )
            )
        }
        return result
    }

    suspend fun loadDayMoodList(): List<DayMoodModel> {
        val result = mutableListOf<DayMoodModel>()
        // dateString values are sorted as plain strings, and the user's reverse-sort setting
        // decides whether the final order is flipped.
        val list = dayUseCase.loadLocalDayList().sortedBy { it.dateString }.let {
            if (DataStoreController.loadIsGalleryMoodSortReverse()) {
                it.reversed()
            } else {
                it
            }
        }
        list.forEach {
            // Opacity grows with the number of records saved that day and reaches full strength at
            // six. For example, 3 records give 3/6 = 0.5, 6 or more give 1, and none gives 0.
            val size = bulletUseCase.loadBulletList(it.dateString).size
            val opacity = when {
                size >= 6 -> 1f
                size > 0 && size <= 5 -> size / 6f
                else -> 0f
            }
            result.add(
                DayMoodModel(
                    it.dayID,
                    LocalDate.parse(it.dateString),
                    it.isMoodAutoDetected,
                    it.isUserUpdatedMood,
                    DayMood.judge(it.moodSorting),
                    opacity
                )
            )
        }
        return result
    }

    suspend fun loadDayCoverList(): List<DayCoverModel> {
        val result = mutableListOf<DayCoverModel>()
        val list = dayUseCase.loadLocalDayList().sortedBy { it.dateString }.let {
            if (DataStoreController.loadIsGalleryCalendarSortReverse()) {
                it.reversed()
            } else {
                it
            }
        }
        list.forEach {
            var imageFileName: String? = null
            // The cover is the thumbnail of the day's picked media. It stays null if no image was
            // picked or the media row can no longer be found.
            it.pickedImageID?.let { imageId ->
                bulletMediaUseCase.loadLocalBulletMedia(imageId)?.let { mLocalBulletMedia ->
                    imageFileName = mLocalBulletMedia.thumbImageFilePath
                }
            }
            result.add(DayCoverModel(it.dayID, LocalDate.parse(it.dateString), imageFileName))
        }
        return result
    }

    /**
     * Returns the year/month/week/day tree of records from the window's start onward, paired with
     * the total number of records loaded.
     */
    suspend fun loadTimeLineList(monthSpan: Int): Pair<List<TimeLineYearModel>, Int> {
        val itemDayMap =
            mutableMapOf<String, MutableMap<String, MutableMap<String, MutableMap<String, MutableList<BulletEntity>>>>>()

        // 起始时间为当前月往前推 monthSpan - 1 个月的1日
        val startTime = LocalDate.now().withDayOfMonth(1).minusMonths((monthSpan - 1).toLong())
        val startTimeLong =
            startTime.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // bulletList总数
        val list = bulletUseCase.loadBulletListFrom(startTimeLong)
        list.forEach {
            // Records are nested by year, month (1-based), week of month and day of week. Within
            // one month, a week number plus a weekday always names exactly one date, so each
            // innermost list holds the records of a single day.
            Calendar.getInstance().run {
                timeInMillis = it.timestamp
                val year = get(Calendar.YEAR).toString()
                val month = (get(Calendar.MONTH) + 1).toString()
                val weekOfMonth = (get(Calendar.WEEK_OF_MONTH)).toString()
                val dayOfWeek = (get(Calendar.DAY_OF_WEEK)).toString()
                itemDayMap.getOrPut(year) { mutableMapOf() }
                    .getOrPut(month) { mutableMapOf() }.getOrPut(weekOfMonth) { mutableMapOf() }
                    .getOrPut(dayOfWeek) { mutableListOf() }.add(it)
            }
        }

        // 当前月、上个月
        val currentMonth = LocalDate.now()
        val lastMonth = currentMonth.minusMonths(1)
        // 年份
        val itemList = mutableListOf<TimeLineYearModel>()
        // Keys are strings, so they are sorted as integers; as text, "10" would come before "9". A
        // key that is not a number sorts as 0.
        itemDayMap.entries.sortedBy { it.key.toIntOrNull() ?: 0 }.forEach { yearEntry ->
            val month = yearEntry.value
            // 月份
            val monthList = mutableListOf<TimeLineMonthModel>()
            month.entries.sortedBy { it.key.toIntOrNull() ?: 0 }.forEach { monthEntry ->
                val week = monthEntry.value
                // 第几周
                val weekList = mutableListOf<TimeLineWeekItemModel>()
                var smallestDayInMonth = Int.MAX_VALUE
                // 本月有记录的天数
                var dayCount = 0
                // smallestDayInMonth and dayCount are updated inside the nested loops below. They
                // then choose which Day record holds the month's title and how many days the month
                // reports.
                week.entries.sortedBy { it.key.toIntOrNull() ?: 0 }.forEach { weekEntry ->
                    val day = weekEntry.value
                    // 每周每天
                    val dayList = mutableListOf<TimeLineItemDayModel>()
                    day.entries.sortedBy { it.key.toIntOrNull() ?: 0 }.forEach { dayEntry ->
                        dayCount++
                        val bulletList = dayEntry.value
                        // 获取照片List
                        val imageList: MutableList<String> = mutableListOf()
                        // 获取标题List
                        var titleList = mutableListOf<String>()
                        // 获取字数
                        var textLengthCount = 0
                        // 当月日期，取自当天最后一条记录
                        var dayOfMonth = ""
                        // Records are handled in the order the use case returned them. imageList
                        // fills up across the whole day, so titles for later records are shortened
                        // as soon as any earlier record had images.
                        bulletList.forEach { bullet ->
                            // 获取照片List
                            bulletMediaUseCase.loadLocalBulletMediaWithBulletIdList(bullet.bulletID)
                                .forEach {
                                    imageList.add(it.thumbImageFilePath)
                                }
                            // 获取标题List最多3个
                            if (titleList.size < 3) {
                                // A day with images gets shorter titles (9 characters against 18),
                                // presumably to leave room for the pictures.
                                val item = if (imageList.isNotEmpty()) 9 else 18
                                dayTitle(bullet, item)?.let { title ->
                                    titleList.add(title)
                                }
                            }
                            // 获取字数
                            textLengthCount += bullet.input.length
                            // Every record overwrites dayOfMonth, so the day's date comes from the
                            // last record in the list.
                            dayOfMonth = Calendar.getInstance().run {
                                timeInMillis = bullet.timestamp
                                get(Calendar.DAY_OF_MONTH).toString()
                            }
                        }
                        // An empty day-of-month string becomes Int.MAX_VALUE and so never counts
                        // as the earliest day.
                        val dayNumber = dayOfMonth.toIntOrNull() ?: Int.MAX_VALUE
                        if (dayNumber < smallestDayInMonth) smallestDayInMonth = dayNumber
                        // 获取时间
                        val dateString =
                            "${yearEntry.key}-${DateUtil.fillMinuteZero(monthEntry.key)}-${fillZero(dayOfMonth)}"
                        // 获取mood
                        val mood =
                            dayUseCase.loadLocalDayByDateString(dateString)?.moodSorting ?: ""
                        // The weekday label is derived from the Calendar DAY_OF_WEEK key, where 1
                        // is Sunday.
                        dayList.add(
                            TimeLineItemDayModel(
                                monthEntry.key,
                                dayOfMonth,
                                LocalDateUtil.getWeek(dayEntry.key),
                                imageList,
                                titleList,
                                bulletList.size.toString(),
                                textLengthCount.toString(),
                                mood
                            )
                        )
                    }
                    weekList.add(
                        TimeLineWeekItemModel(
                            weekOfMonth = weekEntry.key,
                            itemDayList = dayList
                        )
                    )
                }
                // 获取该月最早有记录日期的DaySummary
                val firstDay = if (smallestDayInMonth < Int.MAX_VALUE) {
                    // The key is the earliest day in the month that has records, e.g. records on
                    // the 5th and 12th give "05". It falls back to "01" only if no day produced a
                    // number.
                    fillZero(smallestDayInMonth.toString())
                } else "01"
                // This has to match the firstDateString built in loadChapterForMonth, which
                // saveMonthTitle uses to store the user's month title.
                val lastMonthFirstDay =
                    "${yearEntry.key}-${fillZero(monthEntry.key)}-$firstDay"
                val daySummary = dayUseCase.loadLocalDayByDateString(lastMonthFirstDay)
                    ?.dayCandidateReservedSummary
                // isExpand is true only for the current month and the month before it, so those
                // two start open.
                monthList.add(
                    TimeLineMonthModel(
                        month = monthEntry.key,
                        title = if (daySummary.isNullOrBlank()) "" else daySummary,
                        recordDays = dayCount.toString(),
                        itemWeekList = weekList,
                        isExpand = yearEntry.key.toIntOrNull() == currentMonth.year && monthEntry.key.toIntOrNull() == currentMonth.monthValue || yearEntry.key.toIntOrNull() == lastMonth.year && monthEntry.key.toIntOrNull() == lastMonth.monthValue,
                    )
                )
            }
            itemList.add(TimeLineYearModel(year = yearEntry.key, itemMonthList = monthList))
        }
        // The second value counts every record loaded from the start date, not the number of days.
        return Pair(itemList, list.size)
    }

    /**
     * isVideo is true only when the stored media type equals MediaType.VIDEO's type; any other
     * value counts as not a video.
     */
    private suspend fun mediaModels(bulletId: Long): MutableList<RecordMediaModel> {
        return bulletMediaUseCase.loadLocalBulletMediaWithBulletIdList(bulletId)
            .map {
                RecordMediaModel(
                    it.originalMediaFilePath,
                    it.thumbImageFilePath,
                    it.mediaType == MediaType.VIDEO.type
                )
            }.toMutableList()
    }

    /**
     * The hour is not zero-padded but the minute and day are. For example, 9:05 on the 3rd of
     * March in the current year (not today) gives "3月03日 9:05", and in an earlier year the year is
     * added in front.
     */
    private fun timeText(timestamp: Long): String {
        Calendar.getInstance().run {
            timeInMillis = timestamp
            val year = get(Calendar.YEAR)
            val month = get(Calendar.MONTH) + 1
            val day = get(Calendar.DAY_OF_MONTH)
            val hour = get(Calendar.HOUR_OF_DAY)
            val minute = fillZero(get(Calendar.MINUTE).toString())
            val now = LocalDate.now()
            return if (year == now.year) {
                // "Today" needs the same year, month and day as LocalDate.now().
                if (month == now.monthValue && day == now.dayOfMonth) {
                    "今天 $hour:$minute"
                } else {
                    "${month}月${
                        fillZero("$day")
                    }日 $hour:$minute"
                }
            } else {
                "${year}年${month}月${
                    fillZero("$day")
                }日 $hour:$minute"
            }
        }
    }

    /**
     * Prefers records that have a non-blank crystal title. Among the candidates it picks the
     * longest input; if none has a title, all records compete. Returns null only for an empty
     * list.
     */
    private fun maxByOption(list: List<BulletEntity>): BulletEntity? {
        if (list.isEmpty()) return null
        val bulletTitleList = list.filter { !it.crystalBulletTitle.isNullOrBlank() }
        return bulletTitleList.ifEmpty { list }.maxByOrNull { it.input.length }
    }

    /**
     * A crystal title is returned whole, without truncation. Otherwise newlines are removed and
     * the input is cut: with maxLength 5, "abcdefg" becomes "abcde...". A blank input gives null,
     * so the caller adds no title.
     */
    private fun dayTitle(entity: BulletEntity, maxLength: Int): String? {
        if (!entity.crystalBulletTitle.isNullOrBlank()) return entity.crystalBulletTitle
        if (entity.input.isBlank()) return null
        val content = entity.input.replace("\n", "")
        return if (content.length > maxLength) content.take(maxLength) + "..." else content
    }

    /**
     * Only single-character strings are padded: "7" becomes "07", while "12" and "" stay as they
     * are.
     */
    private fun fillZero(content: String): String {
        return if (content.length == 1) "0$content" else content
    }

    suspend fun updateTodoCompletionState(todoId: Long) {
        todoUseCase.updateTodoCompletionState(todoId)
    }

    /**
     * Groups to-dos by their timestamp in whole seconds and returns the groups newest first.
     */
    suspend fun loadTodoList(state: TodoState): List<TodoModel> {
        val list = todoUseCase.loadLocalTodoList(state)
        // 按时间（秒）分组
        val itemDayMap: MutableMap<Long, MutableList<TodoEntity>> = mutableMapOf()
        list.forEach {
            // Integer division drops the milliseconds. For example, 5123 and 5999 both fall into
            // group 5, and that group's timestamp is reported as 5000.
            itemDayMap.getOrPut(it.timestamp / 1000) {
                mutableListOf()
            }.add(it)
        }

        // 每天
        val result = itemDayMap.entries.sortedByDescending { it.key }.map { model ->
            val itemList = model.value
            // 每天的时间
            TodoModel(
                date = LocalDateUtil.getDateFromTimestamp(
                    model.key * 1000,
                    "MM月dd日 HH:mm",
                    "MMM d HH:mm"
                ),
                timestamp = model.key * 1000,
                todoList = itemList.map {
                    // 每天的列表
                    TodoItemModel(
                        id = it.todoId,
                        title = it.title,
                        reminderText = it.reminderText,
                        reminderTime = if (TextUtils.isEmpty(it.reminderTime))
                            ""
                        else DateUtil.conversionDateDisplay(
                            DateUtil.getTimeFromString(it.reminderTime, "yyyy-MM-dd HH:mm:ss")
                        ),
                        completionState = it.completionState,
                        completionTime = it.completionTime
                    )
                }
            )
        }
        // An empty reminderTime shows as ""; anything else is parsed as "yyyy-MM-dd HH:mm:ss"
        // before it is formatted for display.
        return result
    }

    suspend fun loadTodoCount(): Int {
        return todoUseCase.loadTodoCount()
    }

    /**
     * The owning record's comma-separated to-do ID list is updated first, then the to-do itself is
     * deleted. The to-do is deleted even when it or its record cannot be found.
     */
    suspend fun deleteTodo(todoId: Long) {
        // 修改BulletEntity中的todoListIDs
        val todo = todoUseCase.loadLocalTodo(todoId)
        val bulletID = todo?.bulletId
        val bullet = bulletUseCase.loadBulletById(bulletID)
        bullet?.run {
            // Only the first matching ID string is removed. For example, "3,7" minus 7 gives "3",
            // and "7" minus 7 gives an empty string, which is stored as null.
            val newTodoIDs = todoListIDsIfExisted?.split(",")?.toMutableList()
            newTodoIDs?.remove(todoId.toString())
            bulletUseCase.updateBulletWithTodo(
                bullet.bulletID,
                newTodoIDs?.joinToString(",")?.ifEmpty { null }
            )
        }
        // 删除Todo
        todoUseCase.deleteTodo(todoId)
    }

    suspend fun loadRecordClassify(): List<RecordClassifyModel> {
        // Runs one count query per category. Categories with no records are dropped, and the rest
        // are ordered by record count, highest first.
        return recordClassifyUseCase.loadLocalRecordClassifyList()
            .mapNotNull { entity ->
                val count = bulletUseCase.loadBulletCountByClassify(entity.id)
                if (count > 0) entity to count else null
            }
            .sortedByDescending { (_, count) -> count }
            .map { (entity, count) ->
                RecordClassifyModel(entity.id, entity.emoji, entity.content, count, false)
            }
    }

    suspend fun saveMonthTitle(firstDateString: String, title: String) {
        dayUseCase.updateDayCandidateReservedSummary(firstDateString, title)
    }

    /**
     * Builds the chapter summary for one month. Returns null if there are no records at all or
     * none whose timestamp falls in that year and 1-based month.
     */
    suspend fun loadChapterForMonth(year: Int, month: Int): GalleryChapterModel? {
        // Every record is loaded and then filtered in memory by calendar year and month.
        val mLocalBullets = bulletUseCase.loadBulletList()
        if (mLocalBullets.isEmpty()) return null

        val monthBullets = mLocalBullets.filter { bullet ->
            Calendar.getInstance().run {
                timeInMillis = bullet.timestamp
                get(Calendar.YEAR) == year && get(Calendar.MONTH) + 1 == month
            }
        }
        if (monthBullets.isEmpty()) return null

        val classifyMap = recordClassifyUseCase.loadLocalRecordClassifyList()
            .associateBy({ it.id }, {
                RecordClassifyModel(it.id, it.emoji, it.content, 0, false)
            })

        val allInputs = monthBullets.map { it.input }.filter { it.isNotBlank() }
        // The three most frequent words across the month's non-blank inputs; only the word is
        // kept, not its count.
        val topWordsList = wordFrequencyUseCase
            .topWordsForMonth(year, month, 3, allInputs)
            .map { it.first }

        // 按日分组
        val monthHighLightMap: MutableMap<Int, MutableList<BulletEntity>> = mutableMapOf()
        monthBullets.forEach { bullet ->
            Calendar.getInstance().run {
                timeInMillis = bullet.timestamp
                monthHighLightMap.getOrPut(get(Calendar.DAY_OF_MONTH)) { mutableListOf() }.add(bullet)
            }
        }

        // Derive first dateString and fetch cached summary from Day record
        val firstDay = monthHighLightMap.keys.minOrNull() ?: 1
        val firstDateString = "${year}-${fillZero("$month")}-${fillZero("$firstDay")}"
        val cachedSummary = dayUseCase.loadLocalDayByDateString(firstDateString)
            ?.dayCandidateReservedSummary.orEmpty()

        val titleList: MutableList<String> = mutableListOf()
        // Days are handled in ascending order, so the first entry in titleList becomes
        // firstDaySummary.
        monthHighLightMap.entries.sortedBy { it.key }.forEach { entry ->
            val dayDateString = "${year}-${fillZero("$month")}-${fillZero("${entry.key}")}"
            dayUseCase.loadLocalDayByDateString(dayDateString)
            // CJK languages get 15 characters per day title, other languages 5.
            val textMaxNum = if (isCJKLocale()) 15 else 5
            maxByOption(entry.value)?.let { bullet ->
                dayTitle(bullet, textMaxNum)?.let { title -> titleList.add(title) }
            }
        }

        // 获取本月心情
        var moodSum = 0.0
        var moodCount = 0
        // The average covers only days that have a Day record; days with records but no Day entry
        // are skipped.
        monthHighLightMap.keys.forEach { day ->
            val dateStr = "${year}-${fillZero("$month")}-${fillZero("$day")}"
            dayUseCase.loadLocalDayByDateString(dateStr)?.let {
                moodSum += it.moodIndex
                moodCount++
            }
        }
        val monthMood = if (moodCount > 0) {
            String.format(Locale.US, "%.1f", moodSum / moodCount.toDouble()).toDouble()
        } else 70.0

        // 获取本月最多记录
        val classifyCount = mutableMapOf<Long, Int>()
        // Records with a classifyId of 0 or less do not count toward the most frequent category.
        monthBullets.forEach { bullet ->
            if (bullet.classifyId > 0) {
                classifyCount[bullet.classifyId] = (classifyCount[bullet.classifyId] ?: 0) + 1
            }
        }
        // The map keeps insertion order, so on a tie the category seen first in monthBullets wins.
        val top = classifyCount.maxByOrNull { it.value }
        val recordClassifyModel = top?.let { classifyMap[it.key] }
        var topClassifyContents: List<String> = listOf()
        var topClassifyId: Long = 0
        var representImageFileName: String? = null
        var representText: String? = null

        top?.let { (classifyId, _) ->
            topClassifyId = classifyId

            // Up to three non-blank inputs from the top category, in the order the records were
            // loaded.
            topClassifyContents = monthBullets
                .filter { it.classifyId == classifyId && it.input.isNotBlank() }
                .map { it.input }
                .take(3)
                .toMutableList()

            // The cover is the first media thumbnail of the first record in the top category that
            // has any media. That record's text becomes the cover story; if none has media, both
            // stay null.
            for (bullet in monthBullets) {
                if (bullet.classifyId != classifyId) continue
                val files = bulletMediaUseCase
                    .loadLocalBulletMediaWithBulletIdList(bullet.bulletID)
                if (files.isNotEmpty()) {
                    representImageFileName = files[0].thumbImageFilePath
                    representText = bullet.input
                    break
                }
            }
        }

        // If no record has a positive category, the top-event fields are "", 0 and 0, and the
        // cover fields stay null.
        return GalleryChapterModel(
            year = year,
            month = month,
            title = formatChapterTitle(year, month),
            keywords = topWordsList,
            daySummaries = titleList,
            moodScore = monthMood,
            totalBullets = monthBullets.size,
            totalDays = monthHighLightMap.size,
            topEventEmoji = recordClassifyModel?.emoji ?: "",
            topEventName = recordClassifyModel?.content ?: "",
            topEventCount = top?.value ?: 0,
            topEventClassifyId = topClassifyId,
            topicBulletTexts = topClassifyContents,
            coverImagePath = representImageFileName,
            coverStoryText = representText,
            monthTitleByUser = cachedSummary,
            firstDateString = firstDateString,
            firstDaySummary = titleList.firstOrNull() ?: "",
        )
    }

    /**
     * Decides the title length above only from the default locale's language code.
     */
    private fun isCJKLocale(): Boolean {
        val lang = Locale.getDefault().language
        return lang == "zh" || lang == "ja" || lang == "ko"
    }

    /**
     * Chinese and Japanese give "3月", Korean gives "3월", and any other language gets the full
     * month name for its locale, e.g. "March" in English.
     */
    private fun formatChapterTitle(year: Int, month: Int): String {
        val ym = YearMonth.of(year, month)
        val locale = Locale.getDefault()
        return when (locale.language) {
            "zh", "ja" -> "${month}月"
            "ko" -> "${month}월"
            else -> {
                val formatter = DateTimeFormatter.ofPattern("MMMM", locale)
                ym.atDay(1).format(formatter)
            }
        }
    }
}
