/*
 * Holds the weekly-letter screen's state as Compose mutable state plus a StateFlow of dialog
 * flags, and fills it from coroutines started by launch against AnalyzeRepository.
 * initWeeklyLetterData prepares the list and decides whether a new letter can be produced. The two
 * generation methods then set letterContent, work out the open and reply dates, clear
 * haveWeeklyLetter and reload the list. The streaming path also drives two MediaPlayer instances,
 * swapping a looping sound for a typing sound when the first chunk arrives. loadWeeklyLetterInfo
 * fills a separate set of fields for one stored letter.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze

import android.app.Application
import android.media.MediaPlayer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.model.analyze.WeeklyLetterModel
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.repository.AnalyzeRepository
import com.nortazo.moodlightnlp.ui.view.compose.uistate.analyze.WeeklyLetterUIState
import com.nortazo.moodlightnlp.utils.DateUtil
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * AnalyzeWeeklyLetterUI逻辑类
 */
class WeeklyLetterViewModel @Inject constructor(
    private val application: Application,
    private val analyzeRepository: AnalyzeRepository
) : BaseAndroidViewModel(application) {
    /**
     * Changes go through copy inside update, so each toggle emits a new state object holding both
     * dialog flags.
     */
    private val _uiState = MutableStateFlow(WeeklyLetterUIState())
    val uiState = _uiState.asStateFlow()
    var haveWeeklyLetter by mutableStateOf(false)//是否含有可转换的数据，是否拥有周信
        private set
    var openWeeklyLetterDate by mutableStateOf("")//用于写信的时间
        private set
    var nextWeeklyLetterDate by mutableStateOf("")//信件返回时间
        private set

    var letterList by mutableStateOf<List<WeeklyLetterModel>>(emptyList())//周信列表
        private set

    fun showLetter(isShow: Boolean) {
        _uiState.update { currentUIState ->
            currentUIState.copy(isShowLetter = isShow)
        }
    }

    fun showWeeklyLetterDialog(isShow: Boolean) {
        _uiState.update { currentUIState ->
            currentUIState.copy(isShowWeeklyLetterDialog = isShow)
        }
    }

    fun initWeeklyLetterData() {//初始化周信数据接口
        launch {
            // The stored list is shown before the download so the screen is not empty while it
            // runs.
            letterList = analyzeRepository.loadWeeklyLetterList()
            /**
             * 下载周信所需的数据
             */
            analyzeRepository.downloadCrystalForWeeklyLetterData()//下载
            letterList = analyzeRepository.loadWeeklyLetterList()//重新加载列表
            // Checked only after the download, so the answer reflects the freshly fetched data.
            haveWeeklyLetter = analyzeRepository.judgeWeeklyLetter()//判断是否具备转化数据的条件
        }
    }

    /**
     * Shared across all emissions of one stream and reset at the start of each run, so the sound
     * switch happens once per generation.
     */
    private var isStartShowLetter = false
    fun aiWeeklyLetterByStream() {//流式生成周信
        launch {
            letterContent =
                application.resources.getString(R.string.analyse_weekly_letter_opening_tip)
            // This looping sound plays while waiting for the first chunk of the letter.
            val bookMediaPlayer = MediaPlayer()
            // use closes the descriptor once setDataSource has returned.
            application.resources.openRawResourceFd(R.raw.openlettersound).use { mediaAsset ->
                bookMediaPlayer.setDataSource(
                    mediaAsset.fileDescriptor,
                    mediaAsset.startOffset,
                    mediaAsset.length
                )
            }
            bookMediaPlayer.isLooping = true
            bookMediaPlayer.prepare()
            bookMediaPlayer.start()

            val typingmMedisPlayer = MediaPlayer()
            isStartShowLetter = false
            try {
            // The string "end" marks completion. Any other value replaces letterContent whole
            // rather than being appended.
            analyzeRepository.aiWeeklyLetterByStream().collect {
                when (it) {
                    "end" -> {
                        bookMediaPlayer.release()
                        typingmMedisPlayer.release()
                        // The moment generation finishes counts as the letter's open time.
                        calculateLetterDate(System.currentTimeMillis())//计算下一封信时间
                        haveWeeklyLetter = false
                        letterList = analyzeRepository.loadWeeklyLetterList()
                        DataStoreController.saveIsOpenWeeklyLetterOnce(true)//记录已打开过一次周信
                    }
                    else -> {//以下语句只在首次收到内容时执行
                        if (!isStartShowLetter) {
                            isStartShowLetter = true
                            // The typing player is only prepared here, so if "end" comes before
                            // any content it is released without ever playing.
                            bookMediaPlayer.stop()
                            application.resources.openRawResourceFd(R.raw.typingsound)
                                .use { mediaAsset ->
                                    typingmMedisPlayer.setDataSource(
                                        mediaAsset.fileDescriptor,
                                        mediaAsset.startOffset,
                                        mediaAsset.length
                                    )
                                }
                            typingmMedisPlayer.prepare()
                            typingmMedisPlayer.start()
                        }
                        letterContent = it
                    }
                }
            }
            } finally {
                // Runs on normal completion, on an exception from the flow and on cancellation, so
                // both players are released on every exit path.
                bookMediaPlayer.release()
                typingmMedisPlayer.release()
            }
        }
    }

    /**
     * This variant awaits one complete result, plays no sounds and does not save the opened-once
     * flag.
     */
    fun aiWeeklyLetter() {
        launch {
            letterContent =
                application.resources.getString(R.string.analyse_weekly_letter_opening_tip)
            letterContent = analyzeRepository.aiWeeklyLetter()
            calculateLetterDate(System.currentTimeMillis())//计算下一封信时间
            haveWeeklyLetter = false
            letterList = analyzeRepository.loadWeeklyLetterList()
        }
    }


    fun loadRecentlyWeeklyLetter() {//加载数据库里最新的一封weeklyLetter
        launch {
            // When there is no stored letter, run is skipped and the current content and dates
            // stay as they are.
            analyzeRepository.loadRecentlyWeeklyLetter()?.run {
                letterContent = response
                // The stored timestamp is used so the dates match when that letter was written,
                // not the present time.
                calculateLetterDate(timestamp)
            }
        }
    }

    /**
     * DAY_OF_WEEK runs from Sunday=1 to Saturday=7. For a Wednesday (4), the shift is 7-4+1=4
     * days, which lands on Sunday. For a Saturday (7) it is 1 day. For a Sunday it is 0 days
     * before 19:00 and 7 days from 19:00 onward. Seconds and milliseconds are not cleared, so they
     * carry over from the timestamp.
     */
    private fun calculateLetterDate(timestamp: Long) {//计算写下一封信的时间，以及这封信的回复时间
        Calendar.getInstance().also {
            it.timeInMillis = timestamp//加载打开信时间
            val periond = if (it.get(Calendar.DAY_OF_WEEK) == 1) {
                if (it.get(Calendar.HOUR_OF_DAY) < 19) {//周日19点前,当天回信
                    0
                } else {//周日19点后,下周日回信
                    7
                }
            } else {
                7 - it.get(Calendar.DAY_OF_WEEK) + 1//到本周日的天数
            }
            it.add(Calendar.DATE, periond)
            it.set(Calendar.HOUR_OF_DAY, 19)
            it.set(Calendar.MINUTE, 0)//返回时间都是周日晚上19:00
            openWeeklyLetterDate = DateUtil.getStringFromTime(timestamp)
            nextWeeklyLetterDate = DateUtil.getStringFromTime(it.timeInMillis)
        }
    }

    var letterContent by mutableStateOf("")//信件内容
        private set

    /**
     * These fields are separate from letterContent, so opening an old letter does not overwrite
     * the one being generated or shown.
     */
    fun loadWeeklyLetterInfo(id: Long) {//按id读取一封信的信息
        launch {
            analyzeRepository.loadWeeklyLetterInfo(id).also {
                time = it.time
                fromName = it.fromName
                content = it.content
            }
        }
    }

    var time by mutableStateOf("")//这封信的时间
        private set
    var fromName by mutableStateOf("")//这封信的发信人
        private set
    var content by mutableStateOf("")//这封信的内容
        private set
}
