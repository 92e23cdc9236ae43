/*
 * Renders the diary import/export section as three tabs and drives two view models.
 * SettingExtraViewModel handles the CSV work: export, import and template. PdfExportViewModel
 * holds the date range, the date picker flags and the PDF export. CSV export and import go through
 * system document pickers, and a Uri is passed to the extra model only when the user picks
 * something. The PDF path ends in a LaunchedEffect that navigates to the preview once the PDF
 * model reports a written file. The date picker dialog is drawn outside the section and writes the
 * start or the end date, depending on the PDF model's `datePickerType`.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.common.button.PrimaryButton
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.common.SettingArea
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingExtraViewModel
import com.nortazo.moodlightnlp.ui.viewmodel.setting.export.PdfExportViewModel
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date
import java.util.Locale

/**
 * Import and export of the diary: CSV or PDF export of a date range, CSV import, and the CSV
 * template. The PDF goes to its preview (`/setting/pdf_preview`) once written.
 */
@Composable
fun SettingImportExportArea(
    extraModel: SettingExtraViewModel = hiltViewModel(),
    pdfModel: PdfExportViewModel = hiltViewModel()
) {
    // Both states are collected here, because the progress and error lines of each model appear
    // under every tab.
    val extraState by extraModel.uiState.collectAsState()
    val pdfState by pdfModel.uiState.collectAsState()
    // The selected tab index: 0 for export, 1 for import, 2 for template. It lives in plain
    // `remember`, so it starts at 0 again whenever this area re-enters composition.
    var tab by remember { mutableIntStateOf(0) }

    // SAF pickers: the CSV export writes where the user chooses, the import reads the chosen file.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/csv")) { uri ->
        if (uri != null) extraModel.exportDiaryToCSV(uri)
    }
    // A null Uri means the picker was cancelled, and then nothing happens.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) extraModel.importDiaryFromCSV(uri)
    }
    // Read during composition because `stringResource` is composable and cannot be called inside
    // the click lambda that launches the picker.
    val csvFileName = stringResource(R.string.setting_extra_csv_export_filename)

    // A finished PDF opens in the preview; the export state is reset so going back does not
    // open it again.
    LaunchedEffect(pdfState.exportComplete, pdfState.exportedFilePath) {
        // The path is copied to a local so the null check smart-casts it for the navigation call.
        val path = pdfState.exportedFilePath
        // The effect reruns whenever either key changes, but it acts only when both hold. For
        // example, `exportComplete` true with a null path does nothing.
        if (pdfState.exportComplete && path != null) {
            // The reset is called before navigating, so the state is cleared even if the preview
            // screen replaces this one right away.
            pdfModel.resetExportState()
            NavigationManager.navigate(NavigationPathManager.Setting.pdfPreviewPath(path))
        }
    }

    // Everything below is the section's content; the date picker dialog sits outside it, after the
    // section.
    SettingArea(title = stringResource(R.string.setting_ie_title)) {
        Column(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                // The list order sets each tab's index: export is 0, import is 1 and template is
                // 2. The `when (tab)` below depends on this order.
                listOf(
                    R.string.setting_ie_tab_export,
                    R.string.setting_ie_tab_import,
                    R.string.setting_ie_tab_template
                ).forEachIndexed { index, title ->
                    Surface(
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .clickable { tab = index },
                        shape = RoundedCornerShape(15.dp),
                        color = if (tab == index) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceContainer
                    ) {
                        // The selected tab gets the primary colour on a primaryContainer
                        // background; the others use onBackground on surfaceContainer.
                        Text(
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                            text = stringResource(title),
                            color = if (tab == index) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground,
                            fontSize = 14.sp
                        )
                    }
                }
            }
            // Tab 0 shows export and tab 1 shows import; any other value falls through to the
            // template.
            when (tab) {
                0 -> {
                    TipText(stringResource(R.string.setting_ie_export_desc))
                    // `showDatePicker(0)` marks the start date. The dialog at the bottom reads the
                    // same code from `datePickerType`.
                    DateRow(
                        title = stringResource(R.string.setting_ie_start_date),
                        date = pdfState.startDate,
                        hint = stringResource(R.string.setting_ie_select_start_date),
                        onClick = { pdfModel.showDatePicker(0) }
                    )
                    // Code 1 marks the end date; the dialog treats every code other than 0 as the
                    // end.
                    DateRow(
                        title = stringResource(R.string.setting_ie_end_date),
                        date = pdfState.endDate,
                        hint = stringResource(R.string.setting_ie_select_end_date),
                        onClick = { pdfModel.showDatePicker(1) }
                    )
                    Row(modifier = Modifier.padding(vertical = 10.dp)) {
                        // Launches the create-document picker with the translated default file
                        // name; the export itself starts only after the user picks a place.
                        PrimaryButton(
                            modifier = Modifier.padding(end = 10.dp),
                            text = stringResource(R.string.setting_ie_export_csv_button),
                            onClick = { exportLauncher.launch(csvFileName) }
                        )
                        // Taps are ignored while a PDF export runs, so only one export can be in
                        // flight from this button.
                        PrimaryButton(
                            text = stringResource(R.string.setting_ie_export_pdf_button),
                            onClick = { if (!pdfState.isExporting) pdfModel.export() }
                        )
                    }
                    // The progress bar reads `exportProgress` as a fraction, so 0.5 draws a
                    // half-filled bar. Both the message and the bar disappear as soon as
                    // `isExporting` turns false.
                    if (pdfState.isExporting) {
                        TipText(pdfState.exportMessage)
                        LinearProgressIndicator(
                            progress = { pdfState.exportProgress },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    // Shown only when the PDF model holds an error message.
                    pdfState.exportError?.let { ErrorText(it) }
                }

                1 -> {
                    TipText(stringResource(R.string.setting_ie_import_desc))
                    // A second tip carries the import warning before the button.
                    TipText(stringResource(R.string.setting_extra_import_warning))
                    // The MIME list is broad so that CSV files the system labels as plain text, as
                    // `application/csv` or as generic binary can all be picked.
                    PrimaryButton(
                        modifier = Modifier.padding(vertical = 10.dp),
                        text = stringResource(R.string.setting_ie_import_button),
                        onClick = { importLauncher.launch(arrayOf("text/*", "application/csv", "application/octet-stream")) }
                    )
                }

                else -> {
                    // The template tab has no picker; the download is left entirely to the extra
                    // model.
                    TipText(stringResource(R.string.setting_ie_template_desc))
                    // Calls `downloadCSVTemplate` directly; no picker and no Uri are involved.
                    PrimaryButton(
                        modifier = Modifier.padding(vertical = 10.dp),
                        text = stringResource(R.string.setting_ie_download_template),
                        onClick = { extraModel.downloadCSVTemplate() }
                    )
                }
            }
            // CSV export and import share one progress line.
            if (extraState.isLoading) {
                // The label is chosen by the open tab: the importing text on tab 1, the exporting
                // text on any other. For example, index 3 of a total of 10 appends " 3/10 " and
                // then `currentDate`, or nothing when `currentDate` is null.
                TipText(
                    stringResource(if (tab == 1) R.string.setting_ie_importing_progress else R.string.setting_ie_exporting_progress) +
                            " ${extraState.currentIndex}/${extraState.totalCount} ${extraState.currentDate ?: ""}"
                )
            }
            // CSV errors come from the extra model and appear under any tab.
            extraState.errorMessage?.let { ErrorText(it) }
        }
    }

    // The dialog is shown while `showDatePicker` is set. It starts from the end being edited,
    // hands the chosen date (null when nothing is selected) to the matching end, and always hides
    // the dialog afterwards.
    if (pdfState.showDatePicker) {
        RangeDatePickerDialog(
            initial = if (pdfState.datePickerType == 0) pdfState.startDate else pdfState.endDate,
            onDismiss = { pdfModel.hideDatePicker() },
            onConfirm = { date ->
                if (pdfState.datePickerType == 0) pdfModel.updateStartDate(date) else pdfModel.updateEndDate(date)
                pdfModel.hideDatePicker()
            }
        )
    }
}

/**
 * A small, top-padded helper line in onBackground colour; used for both the tips and the progress
 * text.
 */
@Composable
private fun TipText(text: String) {
    Text(
        modifier = Modifier.padding(top = 10.dp),
        text = text,
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = 12.sp
    )
}

/**
 * Like TipText, but in the error colour with less top padding.
 */
@Composable
private fun ErrorText(text: String) {
    Text(
        modifier = Modifier.padding(top = 5.dp),
        text = text,
        color = MaterialTheme.colorScheme.error,
        fontSize = 12.sp
    )
}

/**
 * One end of the date range: its title and the chosen day, or [hint] while none is chosen.
 */
@Composable
private fun DateRow(title: String, date: Date?, hint: String, onClick: () -> Unit) {
    // The whole row is clickable, not only the date text, so a tap anywhere opens the picker for
    // this end.
    Row(
        modifier = Modifier
            .padding(top = 10.dp)
            .fillMaxWidth()
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = title, color = MaterialTheme.colorScheme.onBackground, fontSize = 14.sp)
        // The weighted spacer pushes the date to the far end of the row.
        Spacer(modifier = Modifier.weight(1f))
        // Dates are formatted as yyyy-MM-dd (four-digit year, then zero-padded month and day). A
        // null date shows the hint instead.
        Text(
            text = date?.let { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(it) } ?: hint,
            color = MaterialTheme.colorScheme.primary,
            fontSize = 14.sp
        )
    }
}

/**
 * A date picker dialog for one end of the range. A null `initial` opens with nothing selected, and
 * `onConfirm` may receive null when the user confirms without choosing a day.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RangeDatePickerDialog(initial: Date?, onDismiss: () -> Unit, onConfirm: (Date?) -> Unit) {
    // The picker counts a day from its UTC midnight; the range holds the day from local midnight.
    val zone = ZoneId.systemDefault()
    // Worked example: in a UTC+8 zone, local midnight of day D is 16:00 UTC on the day before. The
    // conversion takes the local date (D) and hands the picker D at 00:00 UTC, so the right day is
    // highlighted.
    val state = rememberDatePickerState(
        initialSelectedDateMillis = initial?.let { it.toInstant().atZone(zone).toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() }
    )
    // Confirm reverses the conversion. The picker's UTC-midnight millis become a UTC date, then
    // local midnight of that date, so day D comes back as D at 00:00 local time. Cancel and
    // dismiss both call `onDismiss` without any date.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(state.selectedDateMillis?.let { Date.from(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate().atStartOfDay(zone).toInstant()) }) }) {
                Text(stringResource(R.string.common_dialog_button_confirm))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.common_dialog_button_cancel))
            }
        }
    ) {
        // The picker reads and writes `state`, which the confirm button reads back through
        // `selectedDateMillis`.
        DatePicker(state = state)
    }
}
