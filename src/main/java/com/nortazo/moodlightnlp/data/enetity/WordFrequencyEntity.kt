package com.nortazo.moodlightnlp.data.enetity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 *词频统计
 * */
@Entity
data class WordFrequencyEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long= 0,
    val word: String,
    val count: Int,
    val period: String,
    val startDate: Long,
    val language: String?,
    val year: Int,
    val month: Int
)
