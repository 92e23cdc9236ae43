/*
 * Drives the extra-settings screen's diary backup actions: CSV export to a chosen Uri, CSV import
 * from a Uri with cloud sync, and creation of a blank template. Each public method runs its work
 * through launch with a tryBlock and a catchBlock, and ends with a long Toast. Export and import
 * report progress by copying SettingExtraUIState through updateState. Both set isLoading true
 * before the worker starts and false once it returns or throws, and feed the worker's progress
 * callback into currentIndex, totalCount and currentDate. The template action touches no UI state
 * and only reports the saved path or the error.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting

import android.app.Application
import android.net.Uri
import android.widget.Toast
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.domain.local.database.DiaryCSVExporter
import com.nortazo.moodlightnlp.domain.local.database.DiaryCSVImporter
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao
import com.nortazo.moodlightnlp.domain.local.database.dao.DayDao
import com.nortazo.moodlightnlp.domain.remote.network.service.BulletService
import com.nortazo.moodlightnlp.ui.view.compose.uistate.setting.SettingExtraUIState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The two DAOs and bulletService are only handed to the CSV importer; export and template
 * generation need just the Application.
 */
class SettingExtraViewModel(
    private val application: Application,
    private val dayDao: DayDao,
    private val bulletDao: BulletDao,
    private val bulletService: BulletService
) : BaseAndroidViewModel<SettingExtraUIState>(application) {

    /**
     * Seeded from setupUiState, so the state starts with the progress dialog hidden and loading
     * off.
     */
    private val _uiState: MutableStateFlow<SettingExtraUIState> = setupUiState()

    override fun setupUiState(): MutableStateFlow<SettingExtraUIState> {
        return MutableStateFlow(
            SettingExtraUIState(
                isProgressDailogVisible = false,
                isLoading = false
            )
        )
    }

    fun exportDiaryToCSV(uri: Uri) {
        launch(
            tryBlock = {
                // 开始导出
                updateState {
                    // Resets every progress and result field before the export starts, so counts
                    // and errors from an earlier run are not kept. currentDate holds a generic
                    // progress label until the first callback replaces it with a date.
                    copy(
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
                    updateState {
                        // Each exporter callback overwrites the position with the latest values,
                        // for example current 3, total 10 and that entry's date.
                        copy(
                            currentIndex = current,
                            totalCount = total,
                            currentDate = date
                        )
                    }
                }

                // 导出完成
                updateState {
                    // Clears progress back to 0, 0 and null once exportToUri returns, whatever the
                    // outcome; successCount and errorCount stay at the zeros set above.
                    copy(
                        isLoading = false,
                        currentIndex = 0,
                        totalCount = 0,
                        currentDate = null
                    )
                }

                if (result.success) {
                    // The success message always holds the entry count and the file path, which is
                    // blank when filePath is null; sync lines are added only when the result
                    // carries a syncSummary.
                    val message = buildString {
                        append(
                            getApplication<Application>().getString(
                                R.string.setting_extra_export_progress_success,
                                result.entryCount,
                                result.filePath ?: ""
                            )
                        )
                        // With a summary, two more lines follow: the counts of updated average
                        // emotions and prices, then a fixed details note.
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
                    // A failed result with no errorMessage still yields the export-failed text,
                    // filled with an empty string.
                    val errorMsg = getApplication<Application>().getString(
                        R.string.setting_extra_export_failed,
                        result.errorMessage ?: ""
                    )
                    // Only errorMessage changes here, because isLoading was already cleared above.
                    updateState {
                        copy(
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
            catchBlock = { e ->
                val errorMsg = getApplication<Application>().getString(
                    R.string.setting_extra_export_failed,
                    e.message ?: ""
                )
                updateState {
                    // An exception skips the reset in tryBlock, so this path turns loading off
                    // itself; currentIndex, totalCount and currentDate keep whatever the callback
                    // last wrote.
                    copy(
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
        // goes through updateState.
        launch(
            tryBlock = {
                // 开始导入
                updateState {
                    // Unlike export, only loading and the error are reset here; progress fields
                    // keep values left by any earlier run until the importer's first callback.
                    copy(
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
                    updateState {
                        // The import callback gives only counts, so the label resolved once before
                        // the import stands in for the date on every update.
                        copy(
                            currentIndex = current,
                            totalCount = total,
                            currentDate = progressLabel
                        )
                    }
                }

                // 导入完成
                updateState {
                    // Progress fields are left at their final values; only loading is turned off.
                    copy(
                        isLoading = false
                    )
                }

                val resultError = result.errorMessage
                if (resultError == null) {
                    // Success is judged by a null errorMessage, not by a flag. After the first two
                    // lines, each count line is added only when that count is above zero. For
                    // example, imported 5, duplicates 0, uploaded 3 and upload failures 1 give
                    // four lines: complete, 5 imported, 3 uploaded, 1 failed.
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
                    // The importer's own message is stored and shown as it is, without the
                    // import-failed text used for exceptions. Reading it into a local val lets it
                    // be smart-cast to a non-null String in this branch.
                    updateState {
                        copy(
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
            catchBlock = { e ->
                val errorMsg = application.getString(
                    R.string.setting_extra_import_failed,
                    e.message ?: ""
                )
                updateState {
                    // As in the export catch, loading is switched off here because the reset in
                    // tryBlock was skipped.
                    copy(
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
        // The template is generated without touching progress state, so no loading flag or dialog
        // fields change. The Toast shows the file's absolute path, or the exception's message,
        // which is blank when it has none.
        launch(
            tryBlock = {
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
            catchBlock = { e ->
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
