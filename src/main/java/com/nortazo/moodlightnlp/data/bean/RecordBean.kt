/*
 * Holds one record as a read-only value with nullable string fields and a non-null attachment
 * list.
 */
package com.nortazo.moodlightnlp.data.bean

/**
 * Score, flag and date values stay raw strings; callers parse them and handle null.
 */
data class RecordBean(
    val id: String?,
    val attachList: List<RecordAttachBean>,
    val bulletId: String?,
    val crystalBulletTitle: String?,
    val emotionEmoji: String?,
    val emotionScore: String?,
    val eventContent: String?,
    val eventEmoji: String?,
    val eventId: String?,
    val hasImageAttach: String?,
    val input: String?,
    val isUserImport: String?,
    val language: String?,
    val nickName: String?,
    val recordDate: String?,
    val recordDateStamp: String?,
    val status: String?,
    val userId: String?,
    val userName: String?
)
