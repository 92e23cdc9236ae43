/*
 * Holds one record's text, images, classify and formatted date as Compose-observable state, and
 * fills them from the analyze repository with either a random record or the next random one. Both
 * loaders copy the same fields in the same way. A null result changes nothing, so the screen keeps
 * the previous record or the empty defaults.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseViewModel
import com.nortazo.moodlightnlp.data.enums.record.RecordClassify
import com.nortazo.moodlightnlp.domain.repository.AnalyzeRepository
import com.nortazo.moodlightnlp.utils.local.LocalDateUtil
import javax.inject.Inject

class RandomShowViewModel @Inject constructor(
    private val analyzeRepository: AnalyzeRepository
) : BaseViewModel() {

    /**
     * Unlike the fields below, bulletId is a plain var with a public setter, so changing it does
     * not trigger recomposition.
     */
    var bulletId: Long? = null
    var content by mutableStateOf("")
        private set
    var imageList: List<String> by mutableStateOf(listOf())
        private set
    var classify by mutableStateOf(RecordClassify.OTHER)
        private set
    var dateString: String by mutableStateOf("")
        private set

    fun loadRandomShowRecord() {
        launch {
            analyzeRepository.loadRandomRecord()?.let {
                bulletId = it.bulletId
                content = it.content
                imageList = it.imageList
                classify = it.classify
                // The timestamp is turned into display text once here, so the UI reads a ready
                // string rather than formatting it itself.
                dateString = LocalDateUtil.getDateStringFromTimestamp(it.timestamp)
            }

        }
    }

    fun loadNextRandomShowRecord() {
        launch {
            analyzeRepository.loadNextRandomRecord()?.let {
                bulletId = it.bulletId
                content = it.content
                imageList = it.imageList
                classify = it.classify
                dateString = LocalDateUtil.getDateStringFromTimestamp(it.timestamp)
            }

        }
    }
}
