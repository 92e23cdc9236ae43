/*
 * Shows the current app language in one settings row. When the view model's dialog flag is set, it
 * also shows a dialog with a radio row for each LanguagePreference. Tapping the row only raises
 * that flag via `showLanguageSelectDialog(true)`. The dialog's visibility comes from `uiState`,
 * while the selected language is read straight from `viewModel.languagePreference`. Picking an
 * entry, by its row or by its radio button, first updates the preference and then closes the
 * dialog.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.setting.language.LanguagePreference
import com.nortazo.moodlightnlp.ui.common.PopDialog
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.common.SettingArea
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingViewModel

/**
 * App language: the current preference and a dialog listing every [LanguagePreference]; a choice
 * is applied and saved by [SettingViewModel.updateLanguagePreference].
 */
@Composable
fun SettingLanguageArea(
    viewModel: SettingViewModel = hiltViewModel()
) {
    // Only `isShowLanguageSelectDialog` is read from this state; the current language is read from
    // the view model's property.
    val state by viewModel.uiState.collectAsState()
    SettingArea(
        title = stringResource(id = R.string.setting_language_title)
    ) {
        // The 40dp row is the tap target that opens the dialog.
        Row(
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 5.dp)
                .fillMaxWidth()
                .height(40.dp)
                .clickable { viewModel.showLanguageSelectDialog(true) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.setting_language_current),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.weight(1f))
            // Shows the translated "follow system" text or the preference's `displayName`, through
            // `languageName`.
            Text(
                text = languageName(viewModel.languagePreference),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp
            )
        }
    }

    //语言选择对话框
    if (state.isShowLanguageSelectDialog) {
        // Dismissing outside the sheet clears the flag without changing the language.
        PopDialog(onDismissRequest = { viewModel.showLanguageSelectDialog(false) }) {
            // Only the top corners are rounded, which gives the dialog a bottom-sheet look.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp),
                color = MaterialTheme.colorScheme.background
            ) {
                // The list scrolls, so any number of enum entries fits in the dialog.
                Column(
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    // One row per enum entry, in declaration order, so the dialog order follows
                    // the enum.
                    LanguagePreference.entries.forEach { preference ->
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 15.dp)
                                .fillMaxWidth()
                                .clickable {
                                    // The update runs before the close, so the new preference is
                                    // applied even though the dialog disappears in the same tap.
                                    viewModel.updateLanguagePreference(preference)
                                    viewModel.showLanguageSelectDialog(false)
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The radio button repeats the row's two calls, because its own click
                            // would otherwise consume the tap without selecting anything.
                            RadioButton(
                                selected = viewModel.languagePreference == preference,
                                onClick = {
                                    viewModel.updateLanguagePreference(preference)
                                    viewModel.showLanguageSelectDialog(false)
                                }
                            )
                            // Labels come from the same helper as the current-value row, so both
                            // show identical text.
                            Text(
                                text = languageName(preference),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * FOLLOW_SYSTEM has no display name of its own; it shows the translated "System default".
 */
@Composable
private fun languageName(preference: LanguagePreference): String {
    // For example, FOLLOW_SYSTEM shows the translated resource, while every other entry shows its
    // enum `displayName` as it is, with no resource lookup.
    return if (preference == LanguagePreference.FOLLOW_SYSTEM) {
        stringResource(id = R.string.setting_language_follow_system)
    } else {
        preference.displayName
    }
}
