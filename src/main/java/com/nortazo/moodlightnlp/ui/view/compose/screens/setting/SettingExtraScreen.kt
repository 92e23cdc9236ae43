/*
 * Builds the extra settings page: a title bar whose back action pops the navigation stack, then a
 * scrolling column that hosts the import/export area and the buttons for the database zip, demo
 * data and bound-data recovery. Every button calls one SettingExtraViewModel, and its `uiState` is
 * the only state read here. Each long-running action has its own flag in that state. While the
 * flag is true, the action's button is disabled and shows a "running" label, so further taps do
 * nothing until the view model clears the flag.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting

import android.os.Environment
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.common.TitleBar
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area.SettingImportExportArea
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingExtraViewModel
import java.io.File

/**
 * The extra settings page (route `/setting/setting_extra`): export and import of the diary and the database,
 * the PDF export, and the recovery of data bound to the user's old accounts.
 */
@Composable
fun SettingExtraScreen(viewModel: SettingExtraViewModel = hiltViewModel()) {
    // Collected once and read by every button below, so a change to any flag recomposes the whole
    // column.
    val uiState by viewModel.uiState.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        TitleBar(stringResource(R.string.setting_extra), onBackPressed = { NavigationManager.popBackStack() })
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            // The screen's own view model is passed in, so the area's CSV actions and the buttons
            // below work on one instance and one `uiState`.
            SettingImportExportArea(extraModel = viewModel)
            // The whole database as a CSV zip (DatabaseExporter writes Download/MoodLight/lifelightExportData.zip),
            // and back from that file.
            Row(modifier = Modifier.padding(top = 24.dp)) {
                // `isExporting` both disables the button and picks the label. For example, while
                // it is true the button is greyed out and shows the exporting text.
                Button(onClick = { viewModel.exportDatabaseToCSV() }, enabled = !uiState.isExporting) {
                    Text(stringResource(if (uiState.isExporting) R.string.setting_extra_exporting else R.string.setting_extra_export_title))
                }
                // The import path is built from the public Downloads folder at tap time. It is the
                // same relative path the export writes, so an import reads back the last exported
                // zip.
                Button(
                    onClick = {
                        viewModel.importDatabaseFromCSV(
                            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MoodLight/lifelightExportData.zip")
                        )
                    },
                    enabled = !uiState.isImporting,
                    modifier = Modifier.padding(start = 10.dp)
                ) {
                    // Guarded by `isImporting` in the same way as the export button.
                    Text(stringResource(if (uiState.isImporting) R.string.setting_extra_importing else R.string.setting_extra_import_title))
                }
            }
            // Shown only while the view model holds an import error; a null message removes the
            // line.
            uiState.importErrorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // Demo entries: every day of 2025 gets one to three, with photos from the gallery.
            Text(stringResource(R.string.setting_extra_generate_desc), modifier = Modifier.padding(top = 24.dp, bottom = 8.dp))
            // Disabled while `isGeneratingDiary` is true, so a second tap cannot start a second
            // batch.
            Button(onClick = { viewModel.generateDiaryFor2025() }, enabled = !uiState.isGeneratingDiary) {
                Text(stringResource(if (uiState.isGeneratingDiary) R.string.setting_extra_generating else R.string.setting_extra_generate_title))
            }
            Text(
                stringResource(R.string.setting_extra_bind_data_recovery_title),
                modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
                style = MaterialTheme.typography.titleMedium
            )
            // Full width, unlike the row above. It is disabled and relabelled while
            // `isBindDataRecovering` is true.
            Button(
                onClick = { viewModel.recoveryBindData() },
                enabled = !uiState.isBindDataRecovering,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    stringResource(
                        if (uiState.isBindDataRecovering) R.string.setting_extra_bind_data_recovery_button_loading
                        else R.string.setting_extra_bind_data_recovery_button_content
                    )
                )
            }
        }
    }
}
