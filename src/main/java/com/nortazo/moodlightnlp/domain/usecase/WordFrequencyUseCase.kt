/*
 * Keeps per-day and per-month word counts in one table through WordFrequencyDao, with rows told
 * apart by a period tag and an epoch-millisecond start date at local midnight.
 * writeDayFrequencies, applyChange and removeDayFrequencies share one path: load the day's rows,
 * fold KeywordExtractor token counts into an insertion-ordered map, delete the day's rows, then
 * insert the map as fresh rows. aggregateMonth builds month rows by summing a month's day rows, so
 * it must run after the day writes it should reflect. topWordsForMonth reads month rows first,
 * then sums day rows, and finally tokenizes caller-supplied texts.
 */
package com.nortazo.moodlightnlp.domain.usecase

import com.nortazo.moodlightnlp.data.enetity.WordFrequencyEntity
import com.nortazo.moodlightnlp.domain.local.database.dao.WordFrequencyDao
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 词频增量维护用例。
 *
 * 每次新增/编辑/删除碎片时，调用本类对应方法，
 * **增量更新**当天/当月的词频缓存，无需遍历历史数据。
 *
 * 典型调用流程：
 *
 * ```
 * // 新增碎片后
 * wordFrequencyUseCase.writeDayFrequencies(text, date)
 *
 * // 编辑碎片后
 * wordFrequencyUseCase.applyChange(oldText, newText, date)
 *
 * // 删除碎片后
 * wordFrequencyUseCase.removeDayFrequencies(text, date)
 * ```
 */
@Singleton
class WordFrequencyUseCase @Inject constructor(
    private val wordFrequencyDao: WordFrequencyDao
) {

    /**
     * These tags are the only thing that separates day rows from month rows in the shared table.
     */
    companion object {
        const val PERIOD_DAY = "day"
        const val PERIOD_MONTH = "month"
    }

    // ─── 写入：新增 / 编辑文本 ───────────────────────────────────────────────

    /**
     * 提交文本时增量写入词频（每天）。
     *
     * @param text 原始文本（Bullet 或反思内容）
     * @param date 目标日期
     */
    suspend fun writeDayFrequencies(text: String, date: LocalDate) {
        // Blank text, or text that yields no tokens, returns before any DAO call, so the day's
        // stored rows stay untouched.
        if (text.isBlank()) return
        val tokens = KeywordExtractor.tokenize(text)
        if (tokens.isEmpty()) return
        val dateMs = toEpochMillis(date)
        // The current default locale's language is stamped on every rewritten row, including rows
        // carried over from earlier writes.
        val language = Locale.getDefault().language

        // Stored counts seed the map and new tokens add to them: stored "rain"=2 plus a token
        // "rain"=1 gives 3.
        val existing = wordFrequencyDao.loadByPeriodAndDate(PERIOD_DAY, dateMs)
        val merged = linkedMapOf<String, Int>()
        existing.forEach { entity -> merged[entity.word] = entity.count }
        tokens.forEach { (word, count) ->
            merged[word] = (merged[word] ?: 0) + count
        }

        // 覆写当天词频
        wordFrequencyDao.deleteByPeriodAndDate(PERIOD_DAY, dateMs)
        // Rows are rebuilt only after the delete, so the day ends with one row per word instead of
        // old rows beside new ones.
        val entities = merged.map { (word, count) ->
            WordFrequencyEntity(
                word = word,
                count = count,
                period = PERIOD_DAY,
                startDate = dateMs,
                language = language,
                year = date.year,
                month = date.monthValue
            )
        }
        wordFrequencyDao.insertAll(entities)
    }

    // ─── 更新：编辑文本时，先减旧词频再加新词频 ─────────────────────────────

    /**
     * 编辑碎片（或删除）时，从某一天的词频中减去旧文本贡献，再加上新文本贡献。
     *
     * 传入空串表示"删除"（仅减旧），传入空的旧串表示"新增"（仅加新）——
     * 这样用同一个入口处理三种场景。
     *
     * @param oldText 编辑前的旧文本（新增时传入 ""）
     * @param newText 编辑后的新文本（删除时传入 ""）
     * @param date    目标日期
     */
    suspend fun applyChange(oldText: String, newText: String, date: LocalDate) {
        // Blank texts become empty maps, so the same path can only add or only subtract. Unlike
        // writeDayFrequencies, it still rewrites the day when both texts are blank.
        val oldTokens = if (oldText.isBlank()) emptyMap() else KeywordExtractor.tokenize(oldText)
        val newTokens = if (newText.isBlank()) emptyMap() else KeywordExtractor.tokenize(newText)
        val dateMs = toEpochMillis(date)
        val language = Locale.getDefault().language

        val existing = wordFrequencyDao.loadByPeriodAndDate(PERIOD_DAY, dateMs)
        val merged = linkedMapOf<String, Int>()
        existing.forEach { entity -> merged[entity.word] = entity.count }
        // Subtracting before adding matters. With stored 1, old 2 and new 1, the word is first
        // removed and then re-added as 1. Adding first would give 2 and then remove it. A result
        // of zero or below drops the word instead of storing a negative count.
        oldTokens.forEach { (word, count) ->
            val remaining = (merged[word] ?: 0) - count
            if (remaining <= 0) merged.remove(word) else merged[word] = remaining
        }
        newTokens.forEach { (word, count) ->
            merged[word] = (merged[word] ?: 0) + count
        }

        // When nothing remains, the delete leaves the day with no rows and the method returns
        // before insertAll.
        wordFrequencyDao.deleteByPeriodAndDate(PERIOD_DAY, dateMs)
        if (merged.isEmpty()) return

        val entities = merged.map { (word, count) ->
            WordFrequencyEntity(
                word = word,
                count = count,
                period = PERIOD_DAY,
                startDate = dateMs,
                language = language,
                year = date.year,
                month = date.monthValue
            )
        }
        wordFrequencyDao.insertAll(entities)
    }

    /**
     * 删除碎片时，从指定日期的词频中减去该文本贡献。
     * 为 [writeDayFrequencies] 的反向操作，使用相同的文本。
     */
    suspend fun removeDayFrequencies(text: String, date: LocalDate) {
        // Unlike applyChange(text, "", date), a blank or token-free text returns early and skips
        // the rewrite.
        if (text.isBlank()) return
        val tokens = KeywordExtractor.tokenize(text)
        if (tokens.isEmpty()) return
        val dateMs = toEpochMillis(date)
        val language = Locale.getDefault().language

        val existing = wordFrequencyDao.loadByPeriodAndDate(PERIOD_DAY, dateMs)
        val merged = linkedMapOf<String, Int>()
        existing.forEach { entity -> merged[entity.word] = entity.count }
        tokens.forEach { (word, count) ->
            val remaining = (merged[word] ?: 0) - count
            // The same clamp as applyChange applies here: stored 2 minus 3 removes the word, and a
            // word with no stored row is dropped rather than kept as a negative count.
            if (remaining <= 0) merged.remove(word) else merged[word] = remaining
        }

        wordFrequencyDao.deleteByPeriodAndDate(PERIOD_DAY, dateMs)
        if (merged.isEmpty()) return

        val entities = merged.map { (word, count) ->
            WordFrequencyEntity(
                word = word,
                count = count,
                period = PERIOD_DAY,
                startDate = dateMs,
                language = language,
                year = date.year,
                month = date.monthValue
            )
        }
        wordFrequencyDao.insertAll(entities)
    }

    // ─── 月度聚合 ────────────────────────────────────────────────────────────

    /**
     * 从某月全部日频中聚合生成月频缓存。
     *
     * 聚合策略：遍历该月所有已存在的 day 词频条目累加，
     * 无需重新 tokenize 原文。
     *
     * @param year  年份
     * @param month 月份 (1–12)
     */
    suspend fun aggregateMonth(year: Int, month: Int) {
        // The range runs from the 1st to the month's last day, for example February 2024 gives the
        // 1st through the 29th. The last day's rows carry that day's midnight stamp, which equals
        // endMs.
        val monthStart = LocalDate.of(year, month, 1)
        val monthEnd = monthStart.plusMonths(1).minusDays(1)
        val startMs = toEpochMillis(monthStart)
        val endMs = toEpochMillis(monthEnd)

        val dayEntities = wordFrequencyDao.loadByPeriodAndDateRange(
            period = PERIOD_DAY,
            fromDate = startMs,
            toDate = endMs
        )

        // 累加各 word 的词频
        val merged = linkedMapOf<String, Int>()
        // Counts are summed across days: "rain" 2 on the 3rd and 1 on the 10th gives 3.
        dayEntities.forEach { entity ->
            merged[entity.word] = (merged[entity.word] ?: 0) + entity.count
        }

        // 覆写月频缓存（幂等）
        wordFrequencyDao.deleteByPeriodAndMonth(PERIOD_MONTH, year, month)
        // Month rows are deleted before the empty check, so re-running for a month with no day
        // rows clears any earlier month rows.
        if (merged.isEmpty()) return

        // Language comes from the locale at aggregation time, not from the day rows.
        val language = Locale.getDefault().language
        val entities = merged.map { (word, count) ->
            WordFrequencyEntity(
                word = word,
                count = count,
                period = PERIOD_MONTH,
                startDate = startMs,   // 月频以月首日期戳为代表
                language = language,
                year = year,
                month = month
            )
        }
        wordFrequencyDao.insertAll(entities)
    }

    // ─── 月度 Top-K 查询（供年视图词云使用）────────────────────────────────

    /**
     * 返回某月前 K 个词（优先走月频缓存，无缓存时降级实时计算）。
     *
     * @param year    年份
     * @param month   月份
     * @param limit   返回词数（默认 3）
     * @param realtimeTexts 实时降级用的文本列表（传入该月所有碎片文本）
     */
    suspend fun topWordsForMonth(
        year: Int,
        month: Int,
        limit: Int = 3,
        realtimeTexts: List<String> = emptyList()
    ): List<Pair<String, Int>> {
        // 优先读月频缓存
        val cached = wordFrequencyDao.loadByPeriodAndMonth(
            period = PERIOD_MONTH,
            year = year,
            month = month
        )
        // Month rows are ordered by count only, so ties keep whatever order the DAO returned.
        if (cached.isNotEmpty()) {
            return cached
                .sortedByDescending { it.count }
                .take(limit)
                .map { it.word to it.count }
        }

        // 从日频聚合（未执行月度聚合任务时）
        val startDate = LocalDate.of(year, month, 1)
        val endDate = startDate.plusMonths(1).minusDays(1)
        val startMs = toEpochMillis(startDate)
        val endMs = toEpochMillis(endDate)
        val dayEntities = wordFrequencyDao.loadByPeriodAndDateRange(
            period = PERIOD_DAY,
            fromDate = startMs,
            toDate = endMs
        )
        // This fallback sums day rows on the fly and breaks ties by word, but it writes no month
        // rows.
        if (dayEntities.isNotEmpty()) {
            val merged = linkedMapOf<String, Int>()
            dayEntities.forEach { e -> merged[e.word] = (merged[e.word] ?: 0) + e.count }
            return merged.entries
                .sortedWith(compareByDescending<Map.Entry<String, Int>> { it.value }.thenBy { it.key })
                .take(limit)
                .map { it.key to it.value }
        }

        // 最终降级：实时计算
        if (realtimeTexts.isNotEmpty()) {
            // This path is reached only when there are neither month rows nor day rows. The
            // extracted words are not written to the cache.
            return KeywordExtractor.extractTopKeywordsFromTexts(realtimeTexts, limit)
        }
        return emptyList()
    }

    // ─── 历史数据迁移：补写词频缓存 ──────────────────────────────────────────

    /**
     * 将历史 Bullet/反思数据批量写入词频缓存。
     *
     * @param bulletsByDate 按日期分组后的文本列表
     */
    suspend fun migrateHistoricalData(bulletsByDate: Map<LocalDate, List<String>>) {
        // Each date's texts are summed before insertion: two texts that each contain "rain" once
        // give a count of 2. Existing day rows are neither loaded nor deleted, so the result for
        // an already populated date depends on how insertAll handles conflicts.
        bulletsByDate.forEach { (date, texts) ->
            val tokens = linkedMapOf<String, Int>()
            texts.forEach { text ->
                KeywordExtractor.tokenize(text).forEach { (word, count) ->
                    tokens[word] = (tokens[word] ?: 0) + count
                }
            }
            if (tokens.isNotEmpty()) {
                val dateMs = toEpochMillis(date)
                val language = Locale.getDefault().language
                val entities = tokens.map { (word, count) ->
                    WordFrequencyEntity(
                        word = word,
                        count = count,
                        period = PERIOD_DAY,
                        startDate = dateMs,
                        language = language,
                        year = date.year,
                        month = date.monthValue
                    )
                }
                wordFrequencyDao.insertAll(entities)
            }
        }
    }

    // ─── 内部工具 ────────────────────────────────────────────────────────────

    private fun toEpochMillis(date: LocalDate): Long {
        // The system default zone is used at call time. If the zone changes, the same date maps to
        // different millis, and earlier rows no longer match lookups for that date.
        return date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }
}
