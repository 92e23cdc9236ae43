package com.nortazo.moodlightnlp.domain.usecase

import android.icu.text.BreakIterator
import android.icu.util.ULocale
import java.util.Locale

/**
 * 关键词提取：把文本切成词并计数，供词频缓存和年视图词云使用。
 *
 * Words come from ICU's word break rules, which split Chinese and Japanese text by dictionary and
 * other scripts at spaces and punctuation. Numbers, punctuation, single characters and common
 * function words are left out, and letters are lower-cased, so "Rain" and "rain" count as one word.
 */
object KeywordExtractor {

    private val STOP_WORDS = setOf(
        // 中文虚词与代词
        "我们", "你们", "他们", "她们", "它们", "自己", "什么", "这个", "那个", "这些", "那些",
        "这样", "那样", "一个", "一些", "没有", "不是", "就是", "还是", "但是", "因为", "所以",
        "如果", "然后", "而且", "或者", "可以", "已经", "还有", "只是", "的话", "怎么", "为什么",
        // English function words
        "the", "and", "or", "but", "to", "of", "in", "on", "at", "for", "with", "from", "by",
        "is", "am", "are", "was", "were", "be", "been", "it", "its", "this", "that", "these",
        "those", "my", "me", "we", "our", "you", "your", "he", "she", "they", "them", "his", "her",
        "so", "not", "no", "do", "did", "have", "has", "had", "just", "very", "an", "as", "if"
    )

    /**
     * 文本切词并统计每个词出现的次数，按首次出现的顺序
     */
    fun tokenize(text: String): Map<String, Int> {
        val counts = linkedMapOf<String, Int>()
        val iterator = BreakIterator.getWordInstance(ULocale.ROOT)
        iterator.setText(text)
        var start = iterator.first()
        var end = iterator.next()
        while (end != BreakIterator.DONE) {
            // Statuses from WORD_LETTER up are words of letters, kana or ideographs; below are
            // spaces, punctuation and numbers.
            if (iterator.ruleStatus >= BreakIterator.WORD_LETTER) {
                val word = text.substring(start, end).lowercase(Locale.ROOT)
                if (word.length >= 2 && word !in STOP_WORDS) {
                    counts[word] = (counts[word] ?: 0) + 1
                }
            }
            start = end
            end = iterator.next()
        }
        return counts
    }

    /**
     * 多段文本合并统计后取前 [limit] 个词，次数相同时按词排序
     */
    fun extractTopKeywordsFromTexts(texts: List<String>, limit: Int): List<Pair<String, Int>> {
        val merged = linkedMapOf<String, Int>()
        texts.forEach { text ->
            tokenize(text).forEach { (word, count) -> merged[word] = (merged[word] ?: 0) + count }
        }
        return merged.entries
            .sortedWith(compareByDescending<Map.Entry<String, Int>> { it.value }.thenBy { it.key })
            .take(limit)
            .map { it.key to it.value }
    }
}
