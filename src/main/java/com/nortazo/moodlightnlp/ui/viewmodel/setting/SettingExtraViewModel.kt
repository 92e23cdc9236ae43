/*
 * Backs the extra-settings screen: it moves data stored under old account ids to the current user,
 * exports and imports the whole database and the diary as CSV, writes a CSV template, and fills
 * 2025 with generated diaries and gallery photos. Each public action runs through the base class
 * launch with a block and an onError handler. Each reports through the single SettingExtraUIState
 * held in _uiState and through toasts. The database export and exportDiaryToCSV() share the
 * isExporting and export counter fields, while the Uri-based diary export and import share
 * isLoading, currentIndex and totalCount, so two actions of a pair running together write the same
 * progress fields. Generation goes from getOrCreateDayEntity to bulletDao inserts, then to
 * attachRandomPhotos and createThumbnail, which write files under filesDir/media.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting

import android.app.Application
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.bean.UserInfoBean
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity
import com.nortazo.moodlightnlp.data.enetity.DayEntity
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.domain.local.database.DatabaseExporter
import com.nortazo.moodlightnlp.domain.local.database.DatabaseImporter
import com.nortazo.moodlightnlp.domain.local.database.DiaryCSVExporter
import com.nortazo.moodlightnlp.domain.local.database.DiaryCSVImporter
import com.nortazo.moodlightnlp.domain.local.database.dao.AIFriendDao
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMediaDao
import com.nortazo.moodlightnlp.domain.local.database.dao.CrystalDao
import com.nortazo.moodlightnlp.domain.local.database.dao.DayDao
import com.nortazo.moodlightnlp.domain.local.database.dao.RecordClassifyDao
import com.nortazo.moodlightnlp.domain.local.database.dao.TodoDao
import com.nortazo.moodlightnlp.domain.local.database.dao.UserFriendDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.BulletService
import com.nortazo.moodlightnlp.domain.remote.network.service.UserService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.ui.view.compose.uistate.setting.SettingExtraUIState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Hilt builds this ViewModel with the application, the two network services and the DAOs.
 * userService is public while every other dependency is private.
 */
@HiltViewModel
class SettingExtraViewModel @Inject constructor(
    private val application: Application,
    val userService: UserService,
    private val bulletService: BulletService,
    private val aiFriendDao: AIFriendDao,
    private val userFriendDao: UserFriendDao,
    private val bulletDao: BulletDao,
    private val bulletMediaDao: BulletMediaDao,
    private val crystalDao: CrystalDao,
    private val dayDao: DayDao,
    private val recordClassifyDao: RecordClassifyDao,
    private val todoDao: TodoDao
) : BaseAndroidViewModel(application) {
    /**
     * Only state holder for the screen; every change goes through update, which replaces the state
     * with a copy atomically, so fields set by a progress callback stay intact when a later copy
     * changes other fields.
     */
    private val _uiState = MutableStateFlow(
        SettingExtraUIState()
    )
    /**
     * Read-only view collected by the UI; it starts from the default SettingExtraUIState values.
     */
    val uiState = _uiState.asStateFlow()

    /**
     * recoveryBindData sets this flag to true before the request and clears it in onFinally, so
     * the flag is reset whether the block succeeds or fails.
     */
    fun updateIsBindDataRecovering(isBindDataRecovering: Boolean) {
        _uiState.update {
            it.copy(isBindDataRecovering = isBindDataRecovering)
        }
    }

    /**
     * 尝试恢复身份数据
     */
    fun recoveryBindData() {
        // The request is wrapped by RespUtil.responseDeal, and rows move only when
        // RespUtil.isSuccess accepts the response. A failure thrown from the block shows its
        // message as a long toast, or the exception text when the message is null.
        launch(
            block = {
                updateIsBindDataRecovering(true)
                val resp = RespUtil.responseDeal(application) {
                    userService.recoveryBindData()
                }
                if (RespUtil.isSuccess(resp)) {
                    // The payload is cast to a nullable UserInfoBean; a null payload or a null
                    // userIdList becomes an empty list, and dealBindDataRecovery then moves no
                    // rows.
                    val data = resp.data as UserInfoBean?
                    val oldUserIdList = data?.userIdList ?: arrayListOf<String>()
                    dealBindDataRecovery(oldUserIdList)
                }
            },
            onError = { e ->
                Toast.makeText(application, e.message ?: e.toString(), TOAST_DURATION).show()
            },
            onFinally = {
                updateIsBindDataRecovering(false)
            }
        )
    }

    /**
     * Moves the bullets, days and todos stored under the old user ids to the current user.
     */
    private suspend fun dealBindDataRecovery(oldUserIdList: List<String>) {
        // The stored user id is a string; when it does not parse as a Long the method returns
        // before touching any table.
        val userId = DataStoreController.loadUserId().toLongOrNull() ?: return
        // Ids that do not parse are dropped and the current id is filtered out, so the current
        // user's own rows are not rewritten; for example ["7", "x", "12"] with current id 12 moves
        // only the rows of user 7.
        oldUserIdList.mapNotNull { it.toLongOrNull() }.filter { it != userId }.forEach { oldUserId ->
            bulletDao.loadBulletList(oldUserId).forEach { bulletDao.update(it.apply { this.userId = userId }) }
            dayDao.loadDayList(oldUserId).forEach { dayDao.update(it.apply { this.userId = userId }) }
            todoDao.loadTodoList(oldUserId).forEach { todoDao.update(it.copy(userId = userId)) }
        }
    }

    companion object {
        /**
         * Long duration shared by the recovery, database export and database import toasts.
         */
        private const val TOAST_DURATION = Toast.LENGTH_LONG
    }
    

    /**
     * 导出数据库为 CSV
     */
    fun exportDatabaseToCSV() {
        // Clearing errorMessage at the start stops a message from an earlier failed export from
        // showing next to a new run.
        launch(
            block = {
                _uiState.update {
                    it.copy(isExporting = true, errorMessage = null)
                }

                val exporter = DatabaseExporter(application)
                val zipFile = exporter.exportAllTablesToCSV { progress ->
                    _uiState.update {
                        // Each progress report from DatabaseExporter replaces the counters and the
                        // name of the table currently being written.
                        it.copy(
                            exportProgress = progress.current,
                            exportTotal = progress.total,
                            currentTableName = progress.tableName
                        )
                    }
                }

                // 更新最后导出文件信息
                _uiState.update {
                    // The absolute path of the zip returned by the exporter becomes
                    // lastExportFile, and the same path goes into the success toast.
                    it.copy(
                        isExporting = false,
                        lastExportFile = zipFile.absolutePath
                    )
                }

                Toast.makeText(
                    application,
                    application.getString(
                        R.string.setting_extra_export_success,
                        zipFile.absolutePath
                    ),
                    TOAST_DURATION
                ).show()
            },
            onError = { e ->
                val errorMsg = application.getString(
                    R.string.setting_extra_export_failed,
                    e.message ?: ""
                )
                _uiState.update {
                    // A thrown failure ends the export state and stores a formatted message; a
                    // null exception message is formatted as an empty string.
                    it.copy(
                        isExporting = false,
                        errorMessage = errorMsg
                    )
                }
                Toast.makeText(application, errorMsg, TOAST_DURATION).show()
            }
        )
    }
    
    /**
     * 导入数据库 ZIP 包
     */
    fun importDatabaseFromCSV(zipFile: File) {
        // Failures reach the user on two paths: a failed Result from DatabaseImporter, handled
        // inside the block, and an exception thrown out of the block, handled by onError. Both
        // clear isImporting and set importErrorMessage with the same format.
        launch(
            block = {
                _uiState.update {
                    // importErrorMessage is a field apart from errorMessage, so an import failure
                    // does not overwrite an export failure shown on the screen.
                    it.copy(isImporting = true, importErrorMessage = null)
                }

                val importer = DatabaseImporter(application)
                val result = importer.importAllTablesFromCSV(zipFile) { progress ->
                    _uiState.update {
                        // Importer progress fills its own counters and table name, kept apart from
                        // the export ones.
                        it.copy(
                            importProgress = progress.current,
                            importTotal = progress.total,
                            importCurrentTableName = progress.tableName
                        )
                    }
                }

                result.onSuccess {
                    // On success only the importing flag is cleared; the import counters keep
                    // their last reported values.
                    _uiState.update {
                        it.copy(isImporting = false)
                    }
                    Toast.makeText(
                        application,
                        application.getString(R.string.setting_extra_import_success),
                        TOAST_DURATION
                    ).show()
                }.onFailure { e ->
                    val errorMsg = application.getString(
                        R.string.setting_extra_import_failed,
                        e.message ?: ""
                    )
                    // The failure text is built from the Result's exception message, with an empty
                    // string when that message is null.
                    _uiState.update {
                        it.copy(
                            isImporting = false,
                            importErrorMessage = errorMsg
                        )
                    }
                    Toast.makeText(application, errorMsg, TOAST_DURATION).show()
                }
            },
            onError = { e ->
                val errorMsg = application.getString(
                    R.string.setting_extra_import_failed,
                    e.message ?: ""
                )
                _uiState.update {
                    it.copy(
                        isImporting = false,
                        importErrorMessage = errorMsg
                    )
                }
                Toast.makeText(application, errorMsg, TOAST_DURATION).show()
            }
        )
    }
    
    /**
     * 导出日记为 CSV
     */
    fun exportDiaryToCSV() {
        // Exports the current user's bullets to a file; a missing or unparseable stored id is
        // passed on as null to loadBulletList.
        launch(
            block = {
                _uiState.update {
                    it.copy(isExporting = true, errorMessage = null)
                }

                val userId = DataStoreController.loadUserId().toLongOrNull()
                val bulletList = bulletDao.loadBulletList(userId)

                if (bulletList.isEmpty()) {
                    // With nothing to export, the flag is reset and a short toast is shown;
                    // return@launch leaves only the block lambda, so no exporter is created.
                    _uiState.update { it.copy(isExporting = false) }
                    Toast.makeText(
                        application,
                        application.getString(R.string.setting_extra_no_diary_to_export),
                        android.widget.Toast.LENGTH_SHORT
                    ).show()
                    return@launch
                }

                val diaryTableName = application.getString(R.string.setting_extra_diary)
                val exporter = DiaryCSVExporter(application)
                val csvFile = exporter.exportDiaryToCSV(bulletList) { current, total ->
                    _uiState.update {
                        // The exporter reports (current, total) only, so the table name is the
                        // localized diary label read once before the export starts.
                        it.copy(
                            exportProgress = current,
                            exportTotal = total,
                            currentTableName = diaryTableName
                        )
                    }
                }

                // 更新最后导出文件路径
                _uiState.update {
                    // As in the database export, the absolute path of the written CSV becomes
                    // lastExportFile and goes into the success toast.
                    it.copy(
                        isExporting = false,
                        lastExportFile = csvFile.absolutePath
                    )
                }

                android.widget.Toast.makeText(
                    application,
                    application.getString(
                        R.string.setting_extra_export_success,
                        csvFile.absolutePath
                    ),
                    android.widget.Toast.LENGTH_LONG
                ).show()
            },
            onError = { e ->
                val errorMsg = application.getString(
                    R.string.setting_extra_export_failed,
                    e.message ?: ""
                )
                _uiState.update {
                    it.copy(
                        isExporting = false,
                        errorMessage = errorMsg
                    )
                }
                android.widget.Toast.makeText(application, errorMsg, Toast.LENGTH_LONG).show()
            }
        )
    }

    /**
     * Progress and results are reported through the UI state, and every outcome also raises a long
     * toast.
     */
    fun exportDiaryToCSV(uri: Uri) {
        // Writes to a Uri chosen by the caller and tracks per-entry progress in isLoading,
        // currentIndex, totalCount and currentDate, not in the export counters the other exports
        // use.
        launch(
            block = {
                // 开始导出
                _uiState.update {
                    // All counters are reset, and currentDate holds a localized placeholder until
                    // the exporter's first callback replaces it with an entry's date.
                    it.copy(
                        isLoading = true,
                        currentIndex = 0,
                        totalCount = 0,
                        currentDate = getApplication<Application>().getString(R.string.setting_extra_diary_progress),
                        successCount = 0,
                        errorCount = 0,
                        errorMessage = null
                    )
                }

                val exporter = DiaryCSVExporter(getApplication())
                val result = exporter.exportToUri(uri) { current, total, date ->
                    _uiState.update {
                        // Each callback carries the entry index, the total and that entry's date,
                        // and these are shown directly as progress.
                        it.copy(
                            currentIndex = current,
                            totalCount = total,
                            currentDate = date
                        )
                    }
                }

                // 导出完成
                _uiState.update {
                    // Progress fields are cleared before the result is checked, so they reset on
                    // both outcomes; a failed result still gets its message stored below.
                    it.copy(
                        isLoading = false,
                        currentIndex = 0,
                        totalCount = 0,
                        currentDate = null
                    )
                }

                if (result.success) {
                    // The message starts with the entry count and the file path, with empty text
                    // when filePath is null.
                    val message = buildString {
                        append(
                            getApplication<Application>().getString(
                                R.string.setting_extra_export_progress_success,
                                result.entryCount,
                                result.filePath ?: ""
                            )
                        )
                        // Sync lines appear only when the exporter returned a summary; for example
                        // averageEmotionUpdatedCount 3 and priceUpdatedCount 5 add one line with
                        // those two counts and then one fixed details line.
                        if (result.syncSummary != null) {
                            append("\n")
                            append(
                                getApplication<Application>().getString(
                                    R.string.setting_extra_export_sync_summary,
                                    result.syncSummary.averageEmotionUpdatedCount,
                                    result.syncSummary.priceUpdatedCount
                                )
                            )
                            append("\n")
                            append(
                                getApplication<Application>().getString(
                                    R.string.setting_extra_export_sync_details
                                )
                            )
                        }
                    }
                    
                    // 显示结果
                    android.widget.Toast.makeText(
                        getApplication(),
                        message,
                        android.widget.Toast.LENGTH_LONG
                    ).show()
                } else {
                    // A failed result without an exception already has isLoading false from the
                    // reset above, so only the formatted message is stored.
                    val errorMsg = getApplication<Application>().getString(
                        R.string.setting_extra_export_failed,
                        result.errorMessage ?: ""
                    )
                    _uiState.update {
                        it.copy(
                            errorMessage = errorMsg
                        )
                    }

                    // 显示错误
                    android.widget.Toast.makeText(
                        getApplication(),
                        errorMsg,
                        android.widget.Toast.LENGTH_LONG
                    ).show()
                }
            },
            onError = { e ->
                val errorMsg = getApplication<Application>().getString(
                    R.string.setting_extra_export_failed,
                    e.message ?: ""
                )
                _uiState.update {
                    // A thrown exception skips the reset in the block, so this handler clears
                    // isLoading itself, while currentIndex, totalCount and currentDate keep their
                    // last progress values.
                    it.copy(
                        isLoading = false,
                        errorMessage = errorMsg
                    )
                }

                // 显示错误
                android.widget.Toast.makeText(
                    getApplication(),
                    errorMsg,
                    android.widget.Toast.LENGTH_LONG
                ).show()
            }
        )
    }

    /**
     * 从CSV导入日记
     */
    fun importDiaryFromCSV(uri: Uri) {
        // Hands the Uri to DiaryCSVImporter together with the day and bullet DAOs and the bullet
        // service used for uploads; progress uses the same fields as the Uri export.
        launch(
            block = {
                // 开始导入
                _uiState.update {
                    // Only isLoading and errorMessage are reset here; currentIndex and totalCount
                    // keep any earlier values until the first progress callback arrives.
                    it.copy(
                        isLoading = true,
                        errorMessage = null
                    )
                }

                val progressLabel = application.getString(R.string.setting_extra_diary)
                val importer = DiaryCSVImporter(application)
                val result = importer.importFromUriWithCloudSync(
                    uri = uri,
                    dayDao = dayDao,
                    bulletDao = bulletDao,
                    bulletService = bulletService
                ) { current, total ->
                    // 更新进度
                    _uiState.update {
                        // currentDate gets the fixed diary label here, not a date.
                        it.copy(
                            currentIndex = current,
                            totalCount = total,
                            currentDate = progressLabel
                        )
                    }
                }

                // 导入完成
                _uiState.update {
                    it.copy(
                        isLoading = false
                    )
                }

                val resultError = result.errorMessage
                if (resultError == null) {
                    // A null errorMessage counts as success. The message always holds the
                    // completion line and the imported count, and adds each further count only
                    // when it is above zero, so importedCount 10, duplicateCount 2 and no uploads
                    // give three lines.
                    val message = buildString {
                        append(application.getString(R.string.setting_extra_import_complete))
                        append("\n")
                        append(
                            application.getString(
                                R.string.setting_extra_import_count,
                                result.importedCount
                            )
                        )
                        if (result.duplicateCount > 0) {
                            append("\n")
                            append(
                                application.getString(
                                    R.string.setting_extra_import_duplicate_count,
                                    result.duplicateCount
                                )
                            )
                        }
                        if (result.uploadedCount > 0) {
                            append("\n")
                            append(
                                application.getString(
                                    R.string.setting_extra_import_upload_count,
                                    result.uploadedCount
                                )
                            )
                        }
                        if (result.uploadFailedCount > 0) {
                            append("\n")
                            append(
                                application.getString(
                                    R.string.setting_extra_import_upload_failed_count,
                                    result.uploadFailedCount
                                )
                            )
                        }
                    }
                    
                    android.widget.Toast.makeText(
                        application,
                        message,
                        android.widget.Toast.LENGTH_LONG
                    ).show()
                } else {
                    // The importer's own error text is stored and shown unchanged, while an
                    // exception reaching onError is wrapped in the import-failed format.
                    _uiState.update {
                        it.copy(
                            errorMessage = resultError
                        )
                    }

                    android.widget.Toast.makeText(
                        application,
                        resultError,
                        android.widget.Toast.LENGTH_LONG
                    ).show()
                }
            },
            onError = { e ->
                val errorMsg = application.getString(
                    R.string.setting_extra_import_failed,
                    e.message ?: ""
                )
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = errorMsg
                    )
                }

                android.widget.Toast.makeText(
                    application,
                    errorMsg,
                    android.widget.Toast.LENGTH_LONG
                ).show()
            }
        )
    }

    /**
     * 下载CSV填写模板
     */
    fun downloadCSVTemplate() {
        // Writes a template through DiaryCSVExporter.generateTemplate and reports only the
        // resulting path; the UI state is not touched, so a failure appears as a toast only.
        launch(
            block = {
                val exporter = DiaryCSVExporter(application)
                val file = exporter.generateTemplate()
                
                val templatePath = file.absolutePath
                android.widget.Toast.makeText(
                    application,
                    application.getString(
                        R.string.setting_extra_template_saved,
                        templatePath
                    ),
                    android.widget.Toast.LENGTH_LONG
                ).show()
            },
            onError = { e ->
                android.widget.Toast.makeText(
                    application,
                    application.getString(
                        R.string.setting_extra_template_generate_failed,
                        e.message ?: ""
                    ),
                    android.widget.Toast.LENGTH_LONG
                ).show()
            }
        )
    }


    /**
     * 一键生成2025年全年日记
     * 每天随机1-3篇日记，每篇日记随机0-10张照片
     */
    fun generateDiaryFor2025() {
        // Walks every day of 2025, reusing or creating its day row, and inserts one to three
        // generated bullets per day, each with zero to ten gallery photos; at an expected two
        // bullets a day this comes to about 730 bullets.
        launch(
            {
                // Counters are reset here, while generateTotal is written on each pass of the loop
                // below.
                _uiState.update {
                    it.copy(
                        isGeneratingDiary = true,
                        generateError = null,
                        generateProgress = 0,
                        generatedCount = 0,
                    )
                }

                // 从DataStore获取用户ID
                val userId = DataStoreController.loadUserId().toLongOrNull()

                // Counts inserted bullets, not days, and becomes generatedCount at the end.
                var totalGenerated = 0
                val startDate = LocalDate.of(2025, 1, 1)
                val endDate = LocalDate.of(2025, 12, 31)
                val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

                // 获取所有照片URI（用于随机分配）
                val allPhotos = getAllPhotosFromGallery()

                // dayIndex runs from 1 to 365 and is shown against a fixed total of 365, which
                // matches 2025 because it is not a leap year.
                var currentDate = startDate
                var dayIndex = 0

                // 遍历2025年每一天
                while (!currentDate.isAfter(endDate)) {
                    dayIndex++
                    val dateString = currentDate.format(dateFormatter)

                    // 更新进度
                    _uiState.update {
                        it.copy(
                            generateProgress = dayIndex,
                            generateTotal = 365, // 2025年总天数
                            generateCurrentDate = dateString,
                        )
                    }

                    // 获取或创建该日期的DayEntity
                    val dayEntity = getOrCreateDayEntity(userId, dateString)

                    // 每天随机生成1-3篇日记
                    val diaryCountForDay = Random.nextInt(1, 4) // 1-3篇

                    // Each pass inserts one bullet; diaryCountForDay comes from nextInt(1, 4),
                    // whose upper bound is exclusive, giving 1 to 3.
                    repeat(diaryCountForDay) {
                        // 为每篇日记生成随机时间戳（清醒时段：上午7点到晚上23点）
                        val startHour = 7
                        val endHour = 23
                        // nextInt(7, 24) gives hours 7 to 23 and minutes run 0 to 59, so
                        // 2025-03-05 with hour 21 and minute 7 becomes the epoch milliseconds of
                        // 21:07 in the device's default time zone.
                        val hour = Random.nextInt(startHour, endHour + 1)
                        val minute = Random.nextInt(0, 60)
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
                        // The emotion label and the score are drawn independently, so a bullet
                        // labelled "1" can carry a negative score; the emoji follows the score
                        // only.
                        val emotion = emotions.random()
                        val emotionConfidence = Random.nextDouble(-1.0, 1.0)
                        val emotionEmoji = getEmotionEmoji(emotionConfidence)

                        // 创建BulletEntity
                        val bulletEntity = BulletEntity(
                            0L, userId, dayEntity.dayID, diaryTitle, diaryContent, timestamp, emotion,
                            emotionConfidence, emotionEmoji, "", "", Random.nextLong(1L, 9L), null, null, null,
                            false, false, null, UploadType.NONE.type, false, true
                        )

                        // The id returned by insert is the bulletId that the attached photos point
                        // to.
                        val insertedId = bulletDao.insert(bulletEntity)

                        // 随机分配0-10张照片
                        if (allPhotos.isNotEmpty()) {
                            // nextInt(0, 11) gives 0 to 10; a zero skips the copy work, and an
                            // empty gallery means no bullet gets photos.
                            val photoCount = Random.nextInt(0, 11) // 0-10张照片
                            if (photoCount > 0) {
                                attachRandomPhotos(userId, insertedId, allPhotos, photoCount)
                            }
                        }

                        totalGenerated++
                    }

                    // The loop moves one day at a time, and the isAfter check keeps 31 December
                    // inclusive.
                    currentDate = currentDate.plusDays(1)
                }

                // 完成
                _uiState.update {
                    it.copy(
                        isGeneratingDiary = false,
                        generatedCount = totalGenerated,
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
                    // stay in the database, and generatedCount is not updated.
                    it.copy(
                        isGeneratingDiary = false,
                        generateError = errorMessage,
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
        // Queries only the _ID column of external MediaStore images, newest first by DATE_ADDED,
        // and turns each id into a content Uri.
        val photoUris = mutableListOf<Uri>()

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
                // At most the 1000 newest images are collected; a gallery of 40 images yields 40
                // Uris.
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

        // A null cursor leaves the list empty, and an exception during the query returns whatever
        // was collected before it; the caller treats an empty list as no photos to attach.
        return photoUris
    }


    /**
     * 从相册中随机挑选若干张照片，复制到应用目录、生成缩略图并关联到指定 bullet
     */
    private suspend fun attachRandomPhotos(userId: Long?, bulletId: Long, allPhotos: List<Uri>, count: Int) {
        // The guard repeats the caller's check, so an empty list returns before any shuffling.
        if (allPhotos.isEmpty()) return

        // Shuffling and then taking min(count, size) picks distinct photos; asking for 10 from a
        // gallery of 4 attaches all 4.
        val selectedPhotos = allPhotos.shuffled().take(minOf(count, allPhotos.size))

        for (uri in selectedPhotos) {
            // Each photo has its own try, so a failed copy or insert skips that photo only and the
            // rest still attach.
            try {
                // 复制图片
                val mediaDir = File(application.filesDir, "media")
                if (!mediaDir.exists()) mediaDir.mkdirs()

                // The name joins the current milliseconds with a random number below 10000, and
                // the thumbnail reuses it with a thumb_ prefix in the same folder.
                val fileName = "${System.currentTimeMillis()}_${Random.nextInt(10000)}.jpg"
                val file = File(mediaDir, fileName)
                val thumbFile = File(mediaDir, "thumb_$fileName")

                // When the resolver returns a null stream the copy is skipped.
                application.contentResolver.openInputStream(uri)?.use { input ->
                    file.outputStream().use { output -> input.copyTo(output) }
                }

                createThumbnail(file, thumbFile)

                // 创建 BulletMedia 记录
                val bulletMedia = BulletMediaEntity(
                    0L,
                    userId,
                    bulletId,
                    file.absolutePath,
                    thumbFile.absolutePath,
                    null,
                    "1", // 图片
                    "jpg",
                    ""
                )
                bulletMediaDao.insert(bulletMedia)
            } catch (_: Exception) { }
        }
    }

    /**
     * Decodes a downscaled copy close to 300 pixels wide and saves it as JPEG at quality 70.
     */
    private fun createThumbnail(originalFile: File, thumbFile: File) {
        try {
            // The first pass reads only the image size into options, without decoding pixels.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(originalFile.absolutePath, options)

            val targetWidth = 300
            // Integer division: a 4000-pixel-wide photo gives 13, which BitmapFactory rounds down
            // to the power of two 8, so the thumbnail is 500 pixels wide. Widths under 300, or the
            // -1 width of a file that cannot be read, give 0, which maxOf raises to 1.
            val scaleFactor = options.outWidth / targetWidth

            val actualOptions = BitmapFactory.Options().apply {
                inSampleSize = maxOf(scaleFactor, 1)
            }

            // When the full decode returns null, no thumbnail file is written and the method
            // returns quietly.
            val bitmap = BitmapFactory.decodeFile(originalFile.absolutePath, actualOptions) ?: return

            thumbFile.outputStream().use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out)
            }
            // recycle frees the bitmap's pixel memory right after it has been written out.
            bitmap.recycle()
        } catch (e: Exception) {
            // On any exception the full-size original is copied as the thumbnail, overwriting
            // whatever part was already written.
            originalFile.copyTo(thumbFile, overwrite = true)
        }
    }

    /**
     * 获取或创建指定日期的内容实体
     */
    private suspend fun getOrCreateDayEntity(userId: Long?, dateString: String): DayEntity {
        // A day row found for this user and date is returned unchanged, so its values are not
        // redrawn.
        val existingDay = dayDao.loadDayByDateString(userId, dateString)
        if (existingDay != null) return existingDay

        val emotionTypes = listOf("yellow", "green", "red")
        val emotionIndices = listOf("-1", "0", "1")
        
        // New days get random values: a number from 40 to 99, plus one independently chosen entry
        // from each of the two lists.
        val newDay = DayEntity(
            0L,
            userId,
            dateString,
            null,
            true,
            false,
            Random.nextInt(40, 100),
            emotionIndices.random(),
            emotionTypes.random(),
            false,
            "0",
            false
        )
        val id = dayDao.insert(newDay)
        // The returned copy carries the id from insert, so the bullets created for this day can
        // reference it through dayID.
        return newDay.copy(dayID = id)
    }

    /**
     * 生成随机日记内容
     */
    private fun generateRandomDiaryContent(): String {
        // One of twenty fixed diary texts is picked with equal chance on every call.
        val diaries = listOf(
            "今天天气很好，出门散步了一会儿，感觉心情不错。路上看到了很多花开了。",
            "工作了一整天，有点累但是完成了很多任务。晚上准备看部电影放松一下。",
            "和朋友一起吃了顿火锅，聊了很多有趣的事情，笑得很开心。",
            "今天学习了新的知识，感觉收获满满。知识就是力量，继续加油！",
            "去健身房锻炼了一个小时，出了一身汗，感觉整个人都精神了。",
            "在家做了一顿美味的晚餐，尝试了新的菜谱，味道还不错。",
            "看了一本很有意思的书，里面的故事让我深受启发。",
            "今天心情有点低落，不过听了会音乐就好多了。生活总会变好的。",
            "周末出去郊游了，大自然的风景真的很美，拍了很多照片。",
            "陪家人聊天，听他们讲以前的故事，感觉很温馨。",
            "今天遇到了一件有趣的事情，让我忍不住笑了出来。生活就是这样充满惊喜。",
            "完成了一个重要的项目，终于可以松口气了。给自己点个赞！",
            "看到了一个很棒的视频，分享给了朋友，大家都觉得很有趣。",
            "尝试了一家新开的咖啡店，环境很好，咖啡也很香。",
            "今天早起看了日出，那一刻感觉整个世界都安静了。",
            "收到了朋友送的小礼物，虽然不贵重但是心意满满，很感动。",
            "整理了一下房间，扔掉了很多不用的东西，感觉清爽多了。",
            "今天做了一个有趣的梦，醒来还记得很清楚。",
            "去公园跑步了，呼吸着新鲜空气，感觉很舒服。",
            "和同事讨论了一个新想法，大家都很认可，很有成就感。"
        )
        return diaries.random()
    }

    /**
     * 生成随机标题
     */
    private fun generateRandomTitle(): String {
        // One of twenty fixed titles is picked with equal chance, independent of the content
        // chosen.
        val titles = listOf(
            "美好的一天", "忙碌与充实", "小确幸", "努力的日子",
            "平凡日常", "开心时刻", "学习笔记", "生活感悟",
            "周末时光", "温馨片段", "新的发现", "工作日志",
            "轻松一刻", "美食时间", "运动打卡", "阅读时光",
            "朋友聚会", "家庭温暖", "自我提升", "心情记录"
        )
        return titles.random()
    }

    /**
     * 根据情感得分获取表情符号
     */
    private fun getEmotionEmoji(score: Double): String {
        // Both thresholds are inclusive: 0.3 gives the smiling face, -0.3 the crying face, and any
        // score strictly between them, such as 0.1, the neutral face.
        return when {
            score >= 0.3 -> "😊"
            score <= -0.3 -> "😢"
            else -> "😐"
        }
    }
}
