/*
 * Bundles data for one year-month chapter: title, keywords, summaries, a Double mood score, bullet
 * and day totals, top-event fields and cover fields; only coverImagePath and coverStoryText accept
 * null.
 */
package com.nortazo.moodlightnlp.data.model.gallery

data class GalleryChapterModel(
    val year: Int,
    val month: Int,

    val title: String,
    val keywords: List<String>,
    val daySummaries: List<String>,

    val moodScore: Double,

    val totalBullets: Int,
    val totalDays: Int,

    val topEventEmoji: String,
    val topEventName: String,
    val topEventCount: Int,
    val topEventClassifyId: Long,
    val topicBulletTexts: List<String>,

    val coverImagePath: String?,
    val coverStoryText: String?,

    val monthTitleByUser: String,
    val firstDateString: String,
    val firstDaySummary: String
)
