package com.nortazo.moodlightnlp.ui.viewmodel.setting

import android.app.Application
import android.widget.Toast
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.domain.local.database.DatabaseExporter
import com.nortazo.moodlightnlp.domain.local.database.DatabaseImporter
import com.nortazo.moodlightnlp.domain.local.database.DiaryCSVExporter
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.view.compose.uistate.setting.SettingExtraUIState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.io.File

// View model of the extra settings. The database and diary export and the
// database import each run as a background job that reports progress and the
// outcome through the shared UI state and a toast.
class SettingExtraViewModel(
    private val application: Application,
    private val bulletDao: BulletDao,
) : BaseAndroidViewModel(application) {
    companion object {
        private const val TOAST_DURATION = Toast.LENGTH_LONG
    }
    
    /**
     * One state object holds both export and import status. The database export and the diary
     * export share the isExporting, exportProgress, exportTotal and currentTableName fields.
     */
    private val _uiState = MutableStateFlow(SettingExtraUIState())
    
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
            onException = { e ->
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
            onException = { e ->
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
            onException = { e ->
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
}
