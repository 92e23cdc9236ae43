package com.nortazo.moodlightnlp.ui.viewmodel.setting

import android.app.Application
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.view.compose.uistate.setting.SettingExtraUIState
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class SettingExtraViewModel(
    private val application: Application,
    private val bulletDao: BulletDao,
    private val _uiState: MutableStateFlow<SettingExtraUIState>,
) : BaseAndroidViewModel() {

    /**
     * 一键生成2025年全年日记
     * 每天随机1-3篇日记，每篇日记随机0-10张照片
     */
    fun generateDiaryFor2025() {
        launch(
            {
                // The counters are reset before work starts, so a rerun does not show the previous
                // run's progress or error.
                _uiState.update {
                    it.copy(
                        isGeneratingDiary = true,
                        diaryGenerationError = null,
                        diaryGenerationProgress = 0,
                        generatedDiaryCount = 0,
                    )
                }

                // 从DataStore获取用户ID
                val userId = DataStoreController.loadUserId().toLongOrNull()

                var totalGenerated = 0
                val startDate = LocalDate.of(2025, 1, 1)
                val endDate = LocalDate.of(2025, 12, 31)
                val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

                // 获取所有照片URI（用于随机分配）
                val allPhotos = getAllPhotosFromGallery()

                var currentDate = startDate
                var dayIndex = 0

                // 遍历2025年每一天
                while (!currentDate.isAfter(endDate)) {
                    // The counter is incremented before publishing, so progress is 1-based. Since
                    // 2025 is not a leap year, it ends at 365, matching the fixed total.
                    dayIndex++
                    val dateString = currentDate.format(dateFormatter)

                    // 更新进度
                    _uiState.update {
                        it.copy(
                            diaryGenerationProgress = dayIndex,
                            diaryGenerationTotal = 365, // 2025年总天数
                            currentProcessingDate = dateString,
                        )
                    }

                    // 获取或创建该日期的DayEntity
                    val dayEntity = getOrCreateDayEntity(userId, dateString)

                    // 每天随机生成1-3篇日记
                    val diaryCountForDay = Random.nextInt(1, 4) // 1-3篇

                    repeat(diaryCountForDay) {
                        // 为每篇日记生成随机时间戳（清醒时段：上午7点到晚上23点）
                        val startHour = 7
                        val endHour = 23
                        // The upper bound of nextInt is exclusive, so endHour + 1 is needed for
                        // hours 7 to 23 inclusive. The minute range likewise gives 0 to 59.
                        val hour = Random.nextInt(startHour, endHour + 1)
                        val minute = Random.nextInt(0, 60)
                        // This is local wall-clock time in the device zone. A time that falls in a
                        // daylight-saving gap is shifted forward by the gap length.
                        val timestamp = currentDate
                            .atTime(hour, minute)
                            .atZone(ZoneId.systemDefault())
                            .toInstant()
                            .toEpochMilli()

                        // 生成随机日记内容
                        val diaryContent = generateRandomDiaryContent()
                        val diaryTitle = generateRandomTitle()

                        // 生成情感分析结果（随机）
                        val emotions = listOf("-1", "0", "1")
                        val emotion = emotions.random()
                        // The range is [-1.0, 1.0), so 1.0 itself is never produced. The value is
                        // drawn independently of the emotion label chosen above.
                        val emotionConfidence = Random.nextDouble(-1.0, 1.0)
                        val emotionEmoji = getEmotionEmoji(emotionConfidence)

                        // 创建BulletEntity
                        val bulletEntity = BulletEntity(
                            userID = userId,
                            dayID = dayEntity.dayID,
                            bulletTitle = diaryTitle,
                            bulletContent = diaryContent,
                            bulletTime = timestamp,
                            bulletEmotion = emotion,
                            bulletEmotionConfidence = emotionConfidence,
                            bulletEmotionEmoji = emotionEmoji,
                            bulletWeather = "",
                            bulletLocation = "",
                            placeID = Random.nextLong(1L, 9L),
                            isDrafted = false,
                            isFavorited = false,
                            isSynced = "0",
                            isDeleted = false,
                            isCompleted = true,
                        )

                        // The returned row id links the attached photos to this bullet.
                        val insertedId = bulletDao.insert(bulletEntity)

                        // 随机分配0-10张照片
                        if (allPhotos.isNotEmpty()) {
                            // The bound 11 is exclusive, giving 0 to 10. A draw of 0 skips
                            // attaching photos entirely.
                            val photoCount = Random.nextInt(0, 11) // 0-10张照片
                            if (photoCount > 0) {
                                attachRandomPhotos(userId, insertedId, allPhotos, photoCount)
                            }
                        }

                        // The count only advances after the insert and photo attachment succeed
                        // for this entry.
                        totalGenerated++
                    }

                    currentDate = currentDate.plusDays(1)
                }

                // 完成
                _uiState.update {
                    it.copy(
                        isGeneratingDiary = false,
                        generatedDiaryCount = totalGenerated,
                    )
                }

                Toast.makeText(
                    application,
                    application.getString(R.string.setting_extra_diary_generation_complete, totalGenerated),
                    Toast.LENGTH_LONG,
                ).show()
            },
            onError = { e ->
                val errorMessage = application.getString(R.string.setting_extra_diary_generation_failed, e.message ?: "")
                _uiState.update {
                    // Only the UI state is reset here. Bullets already inserted for earlier days
                    // stay in the database, and generatedDiaryCount is not updated.
                    it.copy(
                        isGeneratingDiary = false,
                        diaryGenerationError = errorMessage,
                    )
                }
                Toast.makeText(application, errorMessage, Toast.LENGTH_LONG).show()
            },
        )
    }

    /**
     * 从相册获取所有照片URI
     */
    private fun getAllPhotosFromGallery(): List<Uri> {
        val photoUris = mutableListOf<Uri>()

        // Any failure ends with whatever URIs were already collected, possibly none. With an empty
        // list, no bullet gets photos.
        try {
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
            )

            val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"

            application.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                sortOrder,
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)

                var count = 0
                // Because of the DATE_ADDED DESC sort, the cap keeps the 1000 most recently added
                // images.
                while (cursor.moveToNext() && count < 1000) { // 限制最多1000张
                    val id = cursor.getLong(idColumn)
                    val uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id,
                    )
                    photoUris.add(uri)
                    count++
                }
            }
        } catch (e: Exception) {
            // 如果获取照片失败，返回空列表
        }

        return photoUris
    }

}
