package com.nortazo.moodlightnlp.ui.viewmodel.setting

import android.app.Application
import android.net.Uri
import android.widget.Toast
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.bean.UserInfoBean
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
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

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
    private val _uiState = MutableStateFlow(
        SettingExtraUIState()
    )
    /**
     * Read-only view for the UI; state changes only go through this view model.
     */
    val uiState = _uiState.asStateFlow()

    /**
     * Set true before the request is sent and false when it finishes.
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
        // The finally block clears the recovering flag on success, on a non-success response and
        // after an exception, so the flag is never left set.
        launch(
            block = {
                updateIsBindDataRecovering(true)
                val resp = RespUtil.responseDeal(application) {
                    userService.recoveryBindData()
                }
                if (RespUtil.isSuccess(resp)) {
                    // A null data field yields an empty ID list, so the recovery step still runs
                    // with no old user IDs. A non-null value of another type would fail the cast.
                    val data = resp.data as UserInfoBean?
                    val oldUserIdList = data?.userIdList ?: arrayListOf<String>()
                    dealBindDataRecovery(oldUserIdList)
                }
            },
            onError = {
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
        val userId = DataStoreController.loadUserId().toLongOrNull() ?: return
        oldUserIdList.mapNotNull { it.toLongOrNull() }.filter { it != userId }.forEach { oldUserId ->
            bulletDao.loadBulletList(oldUserId).forEach { bulletDao.update(it.apply { this.userId = userId }) }
            dayDao.loadDayList(oldUserId).forEach { dayDao.update(it.apply { this.userId = userId }) }
            todoDao.loadTodoList(oldUserId).forEach { todoDao.update(it.copy(userId = userId)) }
        }
    }

    companion object {
        private const val TOAST_DURATION = Toast.LENGTH_LONG
    }
    
    /*
     * One state object holds both export and import status. The database export and the diary
     * export share the isExporting, exportProgress, exportTotal and currentTableName fields.
     */

    /**
     * 导出数据库为 CSV
     */
    fun exportDatabaseToCSV() {
        launch(
            block = {
                _uiState.update {
                    // Clears the previous error so that a failure from an earlier run is not shown
                    // while this run is in progress.
                    it.copy(isExporting = true, errorMessage = null)
                }

                val exporter = DatabaseExporter(application)
                val zipFile = exporter.exportAllTablesToCSV { progress ->
                    _uiState.update {
                        // Called once per progress report. update applies each copy to the latest
                        // state, so concurrent changes to other fields are kept.
                        it.copy(
                            exportProgress = progress.current,
                            exportTotal = progress.total,
                            currentTableName = progress.tableName
                        )
                    }
                }

                // 更新最后导出文件信息
                _uiState.update {
                    // Clears the flag and stores the path in one update, so observers never see a
                    // finished export without its file path.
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
                    // A null exception message becomes an empty string, so the format argument is
                    // still filled.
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
        launch(
            block = {
                _uiState.update {
                    // Import errors have their own field, so an import failure does not overwrite
                    // an export error, and the reverse.
                    it.copy(isImporting = true, importErrorMessage = null)
                }

                val importer = DatabaseImporter(application)
                val result = importer.importAllTablesFromCSV(zipFile) { progress ->
                    _uiState.update {
                        it.copy(
                            importProgress = progress.current,
                            importTotal = progress.total,
                            importCurrentTableName = progress.tableName
                        )
                    }
                }

                result.onSuccess {
                    // The import can fail in two ways: as a failed Result here, or as a thrown
                    // exception in onException. Both paths reset isImporting and set the same
                    // message.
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
                    // Resets isImporting so a thrown exception does not leave the import shown as
                    // running.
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
        // Reuses the database export's progress fields, so the UI shows both exports the same way.
        launch(
            block = {
                _uiState.update {
                    it.copy(isExporting = true, errorMessage = null)
                }

                val userId = DataStoreController.loadUserId().toLongOrNull()
                val bulletList = bulletDao.loadBulletList(userId)

                if (bulletList.isEmpty()) {
                    // This early exit must clear isExporting itself, because it skips the final
                    // state update.
                    _uiState.update { it.copy(isExporting = false) }
                    // The empty case uses the short duration; every other message here is shown
                    // for the long duration.
                    Toast.makeText(
                        application,
                        application.getString(R.string.setting_extra_no_diary_to_export),
                        android.widget.Toast.LENGTH_SHORT
                    ).show()
                    // Returns from the launch block only, skipping the export.
                    return@launch
                }

                val diaryTableName = application.getString(R.string.setting_extra_diary)
                val exporter = DiaryCSVExporter(application)
                val csvFile = exporter.exportDiaryToCSV(bulletList) { current, total ->
                    _uiState.update {
                        // The diary exporter reports only counts, so the localized diary label
                        // fills in the table name.
                        it.copy(
                            exportProgress = current,
                            exportTotal = total,
                            currentTableName = diaryTableName
                        )
                    }
                }

                // 更新最后导出文件路径
                _uiState.update {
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
        launch(
            block = {
                // 开始导出
                _uiState.update {
                    // Resets every counter and clears any earlier error before the run, so stale
                    // figures never show. currentDate holds a generic label until the first
                    // progress callback replaces it with a real date.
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
                        // Called once per exported entry, so with 40 entries the state moves
                        // through currentIndex 1..40 against totalCount 40.
                        it.copy(
                            currentIndex = current,
                            totalCount = total,
                            currentDate = date
                        )
                    }
                }

                // 导出完成
                _uiState.update {
                    // Clears only the progress fields. successCount, errorCount and errorMessage
                    // keep whatever the run left.
                    it.copy(
                        isLoading = false,
                        currentIndex = 0,
                        totalCount = 0,
                        currentDate = null
                    )
                }

                if (result.success) {
                    // A null filePath is shown as an empty string rather than failing the format
                    // call.
                    val message = buildString {
                        append(
                            getApplication<Application>().getString(
                                R.string.setting_extra_export_progress_success,
                                result.entryCount,
                                result.filePath ?: ""
                            )
                        )
                        // The sync lines appear only when the exporter returned a summary.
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
                    // isLoading is already false here, so only the error is recorded. It goes to
                    // the state and to a toast.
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
                    // isLoading must be cleared here too, because the reset after the exporter
                    // call is skipped when it throws.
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
        // Import writes through dayDao and bulletDao and may upload via bulletService. Progress
        // goes to _uiState directly.
        launch(
            block = {
                // 开始导入
                _uiState.update {
                    // Only isLoading and errorMessage are reset. Progress fields keep earlier
                    // values until the first callback.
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
                        // The importer reports no per-entry date, so currentDate always shows the
                        // fixed label read once before the loop.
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
                    // A null errorMessage means success. The imported count is always shown, even
                    // when it is 0. Other counts appear only when non-zero: imported 5, duplicates
                    // 2, uploaded 0 gives three lines.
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
                    // The importer's message is shown as given, unlike export, which wraps it in
                    // setting_extra_export_failed.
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
                    // Same as the export path: the loading flag must be dropped because the
                    // success path never ran.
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
        // No loading state is set. The saved file's absolute path is reported only through the
        // toast.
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
}
