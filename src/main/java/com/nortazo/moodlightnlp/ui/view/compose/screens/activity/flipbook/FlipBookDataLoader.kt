/*
 * Turns a year of locally stored diary days and bullets into twelve FlipBookMonth values, then
 * arranges them into cover photos and page spreads for a flip-book view. loadYearData runs on the
 * IO dispatcher and does its work in three steps. First it refreshes the classify cache. Then it
 * calls loadMonthData once per month, which fills thumbnailPaths and adds to yearlyClassifyCounts
 * as it goes. Last, it decodes the stored thumbnail paths into bitmaps month by month.
 * getAvailableFilters reads the counts left by the latest loadYearData, and buildCoverPhotos and
 * buildSpreads take the months that call returned.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMediaDao
import com.nortazo.moodlightnlp.domain.local.database.dao.DayDao
import com.nortazo.moodlightnlp.domain.local.database.dao.RecordClassifyDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import java.io.File
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One shared instance holds the cache, counts and paths between a loadYearData call and later
 * getAvailableFilters calls.
 */
@Singleton
class FlipBookDataLoader @Inject constructor(
    private val dayDao: DayDao,
    private val bulletDao: BulletDao,
    private val bulletMediaDao: BulletMediaDao,
    private val recordClassifyDao: RecordClassifyDao,
) {
    /**
     * Maps a classify id to its emoji and name; each loadYearData call rebuilds it.
     */
    private var classifyCache: Map<Long, ClassifyInfo> = emptyMap()
    /**
     * Reset to an empty mutable map at the start of each load; loadMonthData mutates it in place,
     * so counts add up across all twelve months.
     */
    private var yearlyClassifyCounts: Map<Long, Int> = emptyMap() // 年间所有分类的使用次数
    /**
     * Keyed by a yyyy-MM-dd date string; a null value means the day had shown bullets but no
     * image, and a missing key means nothing is shown for that day.
     */
    private val thumbnailPaths = mutableMapOf<String, String?>()

    /**
     * A blank or non-numeric stored id gives null, and that null is passed straight to every DAO
     * query.
     */
    private fun getUserId(): Long? {
        val stored = DataStoreController.loadUserId()
        return if (stored.isBlank()) null else stored.toLongOrNull()
    }

    suspend fun loadYearData(
        year: Int = FlipBookConfig.TARGET_YEAR,
        filterClassifyId: Long? = null,
        onProgress: (Float) -> Unit = {}
    ): List<FlipBookMonth> = withContext(Dispatchers.IO) {
        val userId = getUserId()
        // The cache must be loaded before the months, because loadMonthData looks up emojis and
        // names in it.
        loadClassifyCache(userId)
        thumbnailPaths.clear()
        yearlyClassifyCounts = mutableMapOf()

        val months = mutableListOf<FlipBookMonth>()

        // Month loading fills the first half of progress: after month 6, onProgress receives
        // (6/12)*0.5 = 0.25.
        for (month in 1..12) {
            val monthData = loadMonthData(userId, year, month, filterClassifyId)
            months.add(monthData)
            onProgress((month / 12f) * 0.5f)
        }

        // Thumbnail decoding fills the second half: index 11 reports 0.5 + (12/12)*0.5 = 1.0.
        months.mapIndexed { index, month ->
            val monthWithThumbnails = loadThumbnailsForMonth(month)
            onProgress(0.5f + ((index + 1) / 12f) * 0.5f)
            monthWithThumbnails
        }
    }

    /**
     * Only classifies found in the cache with a non-blank emoji become filters, and the most-used
     * come first; counts of 5 and 12 give the 12 first.
     */
    fun getAvailableFilters(): List<FlipBookFilter> {
        return yearlyClassifyCounts
            .mapNotNull { (classifyId, count) ->
                classifyCache[classifyId]?.let { classify ->
                    if (classify.emoji.isNotBlank()) {
                        FlipBookFilter(
                            id = classifyId,
                            emoji = classify.emoji,
                            name = classify.name,
                            count = count
                        )
                    } else null
                }
            }
            .sortedByDescending { it.count }
    }

    /**
     * If two classifies share an id, associate keeps the later one.
     */
    private suspend fun loadClassifyCache(userId: Long?) {
        val classifies = recordClassifyDao.loadRecordClassifyList(userId)
        classifyCache = classifies.associate {
            it.id to ClassifyInfo(it.emoji, it.content)
        }
    }

    private suspend fun loadMonthData(
        userId: Long?,
        year: Int,
        month: Int,
        filterClassifyId: Long? = null
    ): FlipBookMonth {
        // The zero-padded ISO strings compare correctly as text; an end day of 31 for every month
        // still matches only that month's dates.
        val startDate = String.format(Locale.US, "%04d-%02d-01", year, month)
        val endDate = String.format(Locale.US, "%04d-%02d-31", year, month)

        val calendar = Calendar.getInstance()
        calendar.set(year, month - 1, 1)
        val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // Converts to a Monday-first column from 1 to 7: Monday (DAY_OF_WEEK 2) becomes 1, and
        // Sunday becomes 7.
        val firstDayColumn = when (firstDayOfWeek) {
            Calendar.SUNDAY -> 7
            else -> firstDayOfWeek - 1
        }

        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Rows needed for the grid: a month starting on Sunday (column 7) with 31 days needs
        // (6+31+6)/7 = 6 rows, and a 28-day month starting on Monday needs (0+28+6)/7 = 4.
        val weekCount = (firstDayColumn - 1 + daysInMonth + 6) / 7

        // Every day for the user is loaded on each month call and then narrowed to this month,
        // skipping deleted days.
        val allDays = dayDao.loadDayList(userId)
        val monthDays = allDays
            .filter { it.dateString >= startDate && it.dateString <= endDate && !it.isDeleted }
            .associateBy { it.dateString }

        val memoTitles = mutableListOf<TitleData>()
        val activityMap = mutableMapOf<String, ActivityData>()
        val flipBookDays = mutableListOf<FlipBookDay>()
        var totalActivityCount = 0

        // 累积全年分类数据
        @Suppress("UNCHECKED_CAST")
        val currentYearlyCounts = (yearlyClassifyCounts as? MutableMap<Long, Int>) ?: mutableMapOf()

        for (day in 1..daysInMonth) {
            val dateString = String.format(Locale.US, "%04d-%02d-%02d", year, month, day)
            val dbDay = monthDays[dateString]

            // Dates with no stored day still get an entry, so the days list always holds
            // daysInMonth items.
            if (dbDay == null) {
                flipBookDays.add(FlipBookDay(day = day, hasData = false, moodColor = null, recordCount = 0))
                continue
            }

            // 获取所有bullets（用于统计分类使用次数）
            val allBulletTable = bulletDao.loadBulletList(userId, dateString)
            // A null bullet table counts as no bullets.
            val allBullets = allBulletTable?.bulletList?.filter { !it.isDeleted } ?: emptyList()

            // 统计分类使用次数（仅统计大于0的分类）
            allBullets.forEach { bullet ->
                if (bullet.classifyId > 0L) {
                    currentYearlyCounts[bullet.classifyId] =
                        (currentYearlyCounts[bullet.classifyId] ?: 0) + 1
                }
            }

            // 过滤Bullets（用于显示）- 只显示选中的分类
            val bullets = if (filterClassifyId != null) {
                allBullets.filter { it.classifyId == filterClassifyId }
            } else {
                allBullets
            }

            // 如果没有匹配的bullets，不显示在日历中
            if (bullets.isEmpty()) {
                flipBookDays.add(FlipBookDay(day = day, hasData = false, moodColor = null, recordCount = 0))
                continue
            }

            totalActivityCount += bullets.size

            // 查找缩略图路径
            var thumbnailPath: String? = null

            // 优先使用代表图
            val pickedImageID = dbDay.pickedImageID
            // The picked image wins only when its media type is "1"; a blank thumbnail path falls
            // back to the original file path.
            if (pickedImageID != null && pickedImageID > 0) {
                val pickedMedia = bulletMediaDao.loadBulletMedia(userId, pickedImageID)
                if (pickedMedia?.mediaType == "1") {
                    thumbnailPath = pickedMedia.thumbImageFilePath.ifBlank { pickedMedia.originalMediaFilePath }
                }
            }

            // 没有代表图则使用第一条有图的bullet
            if (thumbnailPath == null) {
                // Otherwise the first shown bullet, in list order, that has any type "1" media
                // supplies the path.
                for (bullet in bullets) {
                    val media = bulletMediaDao.loadBulletMediaList(userId, bullet.bulletID)
                        .firstOrNull { it.mediaType == "1" }
                    if (media != null) {
                        thumbnailPath = media.thumbImageFilePath.ifBlank { media.originalMediaFilePath }
                        break
                    }
                }
            }

            thumbnailPaths[dateString] = thumbnailPath

            // 收集标题（包含情感值）
            for (bullet in bullets) {
                // A blank crystal title falls back to the first 25 characters of the input;
                // bullets whose result is still blank are skipped.
                val title = bullet.crystalBulletTitle.ifBlank { bullet.input.take(25) }
                if (title.isNotBlank()) {
                    memoTitles.add(TitleData(
                        title = title,
                        isFavorited = false,
                        emotionConfidence = bullet.emotionConfidence
                    ))
                }
            }

            // 收集活动emoji
            for (bullet in bullets) {
                // The bullet's own event emoji is used first, then its classify's emoji.
                val emoji = bullet.eventEmoji.takeIf { it.isNotBlank() }
                    ?: classifyCache[bullet.classifyId]?.emoji

                // 分类名，缺省时使用事件文本
                val classifyName = classifyCache[bullet.classifyId]?.name
                    ?: bullet.eventText.ifBlank { "" }

                // Activities are grouped by emoji, and the name from the first bullet seen for
                // that emoji is kept.
                if (emoji != null && emoji.isNotBlank()) {
                    val existing = activityMap[emoji]
                    if (existing != null) {
                        activityMap[emoji] = existing.copy(count = existing.count + 1)
                    } else {
                        activityMap[emoji] = ActivityData(emoji, classifyName, 1)
                    }
                }
            }

            // 构建FlipBookDay
            val hasMood = dbDay.isUserUpdatedMood || dbDay.isMoodAutoDetected
            flipBookDays.add(
                FlipBookDay(
                    day = day,
                    hasData = true,
                    moodColor = if (hasMood) parseMoodColor(dbDay.selectedColor) else null,
                    recordCount = bullets.size,
                    thumbnailPath = thumbnailPath
                )
            )
        }

        // 更新年度分类统计
        yearlyClassifyCounts = currentYearlyCounts

        // Top 8 记忆标题
        val topMemos = memoTitles
            .sortedWith(compareByDescending<TitleData> { it.isFavorited }.thenByDescending { kotlin.math.abs(it.emotionConfidence) })
            .take(FlipBookConfig.MAX_MEMO_TITLES)
            .map { FlipBookMemo(it.title, it.isFavorited, it.emotionConfidence) }

        // Top 7 活动
        val topActivities = activityMap.values
            .sortedByDescending { it.count }
            .take(FlipBookConfig.MAX_ACTIVITIES)
            .map { FlipBookActivity(it.emoji, it.name, it.count) }

        // Falls back to the first colour if the list has fewer than twelve entries.
        val monthColor = FlipBookConfig.MONTH_COLORS.getOrElse(month - 1) { FlipBookConfig.MONTH_COLORS[0] }

        return FlipBookMonth(
            year = year,
            month = month,
            days = flipBookDays,
            memoTitles = topMemos,
            activities = topActivities,
            totalRecordCount = totalActivityCount,
            themeColor = monthColor,
            firstDayWeekday = firstDayColumn,
            numberOfDays = daysInMonth,
            requiredRows = weekCount
        )
    }

    /**
     * The date key is rebuilt in the same format loadMonthData used, and a bitmap is decoded only
     * when the file is present on disk.
     */
    private suspend fun loadThumbnailsForMonth(month: FlipBookMonth): FlipBookMonth {
        val daysWithThumbnails = month.days.map { day ->
            val dateString = String.format(Locale.US, "%04d-%02d-%02d", month.year, month.month, day.day)
            val path = thumbnailPaths[dateString]

            if (path != null && File(path).exists()) {
                day.copy(thumbnail = loadThumbnail(path))
            } else {
                day
            }
        }

        return month.copy(days = daysWithThumbnails)
    }

    /**
     * The first decode reads only the image bounds; the second decode downsamples using those
     * bounds. Any exception results in null.
     */
    private fun loadThumbnail(path: String): Bitmap? {
        return try {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(path, options)

            val sampleSize = calculateSampleSize(options.outWidth, options.outHeight, FlipBookConfig.THUMBNAIL_SIZE)

            val loadOptions = BitmapFactory.Options().apply {
                inSampleSize = sampleSize
            }
            BitmapFactory.decodeFile(path, loadOptions)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Doubles the factor until both sides fit within twice the target. For a 4000x3000 image with
     * a target of 200 (limit 400), the factor runs 1, 2, 4, 8, 16; at 16 the sides are 250 and
     * 187, so 16 is returned. A width of 0 or less returns 1.
     */
    private fun calculateSampleSize(width: Int, height: Int, targetSize: Int): Int {
        var sampleSize = 1
        while (width / sampleSize > targetSize * 2 || height / sampleSize > targetSize * 2) {
            sampleSize *= 2
        }
        return sampleSize
    }

    /**
     * Matching ignores case, and any other value, including null, gives no colour.
     */
    private fun parseMoodColor(color: String?): FlipBookMoodColor? {
        return when (color?.lowercase()) {
            "yellow" -> FlipBookMoodColor.YELLOW
            "red" -> FlipBookMoodColor.RED
            "green" -> FlipBookMoodColor.GREEN
            else -> null
        }
    }

    // 从顶部月份优先收集封面照片，并优先选择绿色心情
    fun buildCoverPhotos(months: List<FlipBookMonth>): List<FlipBookCoverPhoto> {
        val photos = mutableListOf<FlipBookCoverPhoto>()
        // Photos are deduplicated by the thumbnail's hashCode.
        val usedHashes = mutableSetOf<Int>()

        // 第一道：从各月份收集有缩略图的日期（优先绿色心情）
        for (month in months) {
            // First pass: at most one photo per month, taken in month order.
            if (photos.size >= FlipBookConfig.MAX_COVER_PHOTOS) break

            val monthDays = month.days.filter { it.thumbnail != null }
            val unusedDays = monthDays.filter {
                val hashCode = it.thumbnail.hashCode()
                !usedHashes.contains(hashCode)
            }
            // 同月份中优先选择绿色心情
            val bestDay = unusedDays.sortedByDescending { moodPriority(it) }.firstOrNull()

            if (bestDay?.thumbnail != null) {
                usedHashes.add(bestDay.thumbnail.hashCode())
                photos.add(FlipBookCoverPhoto(bestDay.thumbnail, month.month))
            }
        }

        // 第二道：如果不足，从任何月份获取有缩略图的日期（优先绿色）
        if (photos.size < FlipBookConfig.MAX_COVER_PHOTOS) {
            val allMonthsThumbs = months.flatMap { month ->
                month.days
                    .filter {
                        val hashCode = it.thumbnail.hashCode()
                        it.thumbnail != null && !usedHashes.contains(hashCode)
                    }
                    .map { it to month.month }
            }
                .sortedByDescending { moodPriority(it.first) }

            for ((day, monthNum) in allMonthsThumbs) {
                if (photos.size >= FlipBookConfig.MAX_COVER_PHOTOS) break
                if (day.thumbnail != null) {
                    usedHashes.add(day.thumbnail.hashCode())
                    photos.add(FlipBookCoverPhoto(day.thumbnail, monthNum))
                }
            }
        }

        return photos
    }

    // 根据心情颜色获取优先级，绿色优先
    private fun moodPriority(day: FlipBookDay): Int {
        return when (day.moodColor) {
            // Higher numbers sort first in both passes: green, then yellow, then red, then days
            // with no mood colour.
            FlipBookMoodColor.GREEN -> 3
            FlipBookMoodColor.YELLOW -> 2
            FlipBookMoodColor.RED -> 1
            null -> 0
        }
    }

    /**
     * Produces months.size + 2 spreads, so 14 for a full year. The front cover stands alone with a
     * null left page, and each month fills one spread.
     */
    fun buildSpreads(months: List<FlipBookMonth>, coverPhotos: List<FlipBookCoverPhoto>): List<FlipBookSpread> {
        return buildList {
            // 封面正面单独一页，封面内页为第二个展开页
            add(FlipBookSpread(
                leftPage = null,
                rightPage = FlipBookPage.CoverFront(coverPhotos),
            ))
            add(FlipBookSpread(
                leftPage = FlipBookPage.CoverLeft,
                rightPage = FlipBookPage.CoverRight,
            ))

            // 每个月份一个展开页
            for (month in months) {
                add(FlipBookSpread(
                    leftPage = FlipBookPage.MonthLeft(month),
                    rightPage = FlipBookPage.MonthRight(month),
                ))
            }
        }
    }

    /**
     * Cached emoji and name for one classify id.
     */
    private data class ClassifyInfo(
        val emoji: String,
        val name: String
    )

    /**
     * Running count of bullets that share one emoji within a month.
     */
    private data class ActivityData(
        val emoji: String,
        val name: String,
        val count: Int
    )

    /**
     * A candidate memo title before it is ranked into the month's top list.
     */
    private data class TitleData(
        val title: String,
        val isFavorited: Boolean,
        val emotionConfidence: Double
    )
}
