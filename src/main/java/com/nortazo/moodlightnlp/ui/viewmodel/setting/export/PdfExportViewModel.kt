/*
 * Backs the PDF export settings screen: each setter copies one field into an immutable UI state
 * held in a StateFlow, and export() runs the whole export in one launched block. That block reads
 * the user id, loads days, bullets, per-bullet media and record classifies from the DAOs, builds a
 * PdfGenerator.ExportConfig and hands everything to PdfGenerator, relaying its progress callback
 * into the UI state. Only the chosen start and end dates are taken from the UI state; the font,
 * image and mood fields in the config are fixed values. The generated file is published both as a
 * File through exportedFile and as a path in the UI state, and resetExportState clears both.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.export

import android.app.Application
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMediaDao
import com.nortazo.moodlightnlp.domain.local.database.dao.DayDao
import com.nortazo.moodlightnlp.domain.local.database.dao.RecordClassifyDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.view.compose.uistate.export.PdfExportUIState
import com.nortazo.moodlightnlp.utils.export.PdfGenerator
import java.io.File
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PdfExportViewModel @Inject constructor(
    private val application: Application,
    private val dayDao: DayDao,
    private val bulletDao: BulletDao,
    private val bulletMediaDao: BulletMediaDao,
    private val recordClassifyDao: RecordClassifyDao
) : BaseAndroidViewModel(application) {

    /**
     * Every change goes through update, which applies the copy function atomically, so a progress
     * callback and a setter cannot overwrite each other's field.
     */
    private val _uiState = MutableStateFlow(PdfExportUIState())
    val uiState: StateFlow<PdfExportUIState> = _uiState.asStateFlow()

    /**
     * Holds the last generated PDF, or null before an export finishes or after resetExportState;
     * it is set just before the completion state, so observers of either flow see the same file.
     */
    private val _exportedFile = MutableStateFlow<File?>(null)
    val exportedFile: StateFlow<File?> = _exportedFile.asStateFlow()

    private val pdfGenerator = PdfGenerator(application)

    fun updateFontSize(index: Int) {
        _uiState.update { it.copy(fontSizeIndex = index) }
    }

    fun updateFontStyle(index: Int) {
        _uiState.update { it.copy(fontStyleIndex = index) }
    }

    fun updateFontWeight(index: Int) {
        _uiState.update { it.copy(fontWeightIndex = index) }
    }

    fun updateIncludeImages(include: Boolean) {
        _uiState.update { it.copy(includeImages = include) }
    }

    fun updateMoodFilter(filter: Int) {
        _uiState.update { it.copy(moodFilter = filter) }
    }

    fun updateStartDate(date: Date?) {
        _uiState.update { it.copy(startDate = date) }
    }

    fun updateEndDate(date: Date?) {
        _uiState.update { it.copy(endDate = date) }
    }

    /**
     * The type is stored as datePickerType and is kept by hideDatePicker, which only flips the
     * visibility flag.
     */
    fun showDatePicker(type: Int) {
        _uiState.update { it.copy(showDatePicker = true, datePickerType = type) }
    }

    fun hideDatePicker() {
        _uiState.update { it.copy(showDatePicker = false) }
    }

    fun clearDates() {
        _uiState.update { it.copy(startDate = null, endDate = null) }
    }

    /**
     * Clears only the export result fields; font, filter and date choices survive, so the user can
     * export again with the same settings.
     */
    fun resetExportState() {
        _uiState.update {
            it.copy(
                isExporting = false,
                exportProgress = 0f,
                exportMessage = "",
                exportComplete = false,
                exportError = null,
                exportedFilePath = null
            )
        }
        _exportedFile.value = null
    }

    fun export() {
        launch(
            block = {
                _uiState.update {
                    // Starting a run clears any earlier error and completion flag and resets
                    // progress to 0, but leaves exportedFilePath as it was until the new run
                    // finishes.
                    it.copy(
                        isExporting = true,
                        exportProgress = 0f,
                        exportMessage = application.getString(R.string.pdf_export_preparing),
                        exportComplete = false,
                        exportError = null
                    )
                }

                // 获取用户ID
                val userId = try {
                    // A stored id that does not parse as a Long and an exception while reading it
                    // both yield a null userId, which is then passed to every DAO query below.
                    DataStoreController.loadUserId().toLongOrNull()
                } catch (e: Exception) {
                    null
                }

                // 加载数据
                _uiState.update {
                    it.copy(exportMessage = application.getString(R.string.pdf_export_loading_data))
                }

                val days = dayDao.loadDayList(userId)
                if (days.isEmpty()) {
                    // With no days the run stops here: isExporting goes false and exportError is
                    // set, while exportComplete stays false and no file is produced.
                    _uiState.update {
                        it.copy(
                            isExporting = false,
                            exportError = application.getString(R.string.pdf_export_no_data)
                        )
                    }
                    return@launch
                }

                val bullets = bulletDao.loadBulletList(userId)
                val bulletsByDay = bullets.groupBy { it.dayID }

                // 加载媒体数据
                val bulletMediaMap = mutableMapOf<Long, List<BulletMediaEntity>>()
                bullets.forEach { bullet ->
                    val media = bulletMediaDao.loadBulletMediaList(userId, bullet.bulletID)
                    // Media is queried once per bullet and only non-empty lists are stored, so a
                    // bullet missing from the map has no media; for example, 3 bullets where one
                    // has 2 images give a map with a single entry.
                    if (media.isNotEmpty()) {
                        bulletMediaMap[bullet.bulletID] = media
                    }
                }

                val recordClassifies = recordClassifyDao.loadRecordClassifyList(userId)
                    .associateBy { it.id }

                // 配置导出
                val nickname = DataStoreController.loadNickname()
                val state = _uiState.value
                val config = PdfGenerator.ExportConfig(
                    fontSizeIndex = 1,
                    fontStyleIndex = 0,
                    fontWeightIndex = 0,
                    includeImages = true, // 固定包含图片
                    moodFilter = 0,
                    startDate = state.startDate,
                    endDate = state.endDate,
                    pdfTitle = "",
                    userName = nickname
                )

                // 生成 PDF
                val file = pdfGenerator.generatePdf(
                    days = days,
                    bulletsByDay = bulletsByDay,
                    mediaByBullet = bulletMediaMap,
                    classifyMap = recordClassifies,
                    config = config,
                    onProgress = { progress, message ->
                        _uiState.update {
                            // Progress and message come from PdfGenerator as it works; the last
                            // reported values are replaced by 1f and the completion text once
                            // generation returns.
                            it.copy(
                                exportProgress = progress,
                                exportMessage = message
                            )
                        }
                    }
                )

                _exportedFile.value = file
                _uiState.update {
                    it.copy(
                        isExporting = false,
                        exportProgress = 1f,
                        exportMessage = application.getString(R.string.pdf_export_complete),
                        exportComplete = true,
                        exportedFilePath = file.absolutePath
                    )
                }
            },
            onError = { e ->
                _uiState.update {
                    // A null exception message is formatted into the failure text as an empty
                    // string; progress and message keep whatever values they last had.
                    it.copy(
                        isExporting = false,
                        exportError = application.getString(R.string.pdf_export_failed, e.message ?: "")
                    )
                }
            }
        )
    }
}
