/*
 * Renders a centered nickname prompt whose text field reads from and writes to NameInputViewModel,
 * with typed or pasted input cut to AppConfig.MaxLimit.INPUT_USER_NAME characters before it
 * reaches the view model. When the screen first enters composition it asks the view model to load
 * its initial data. Submitting through either the keyboard Send action or the button calls
 * saveName, and only in saveName's callback does it navigate to the theme-selection route. That
 * navigation removes this screen from the back stack, so Back does not return here.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.config.AppConfig
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.common.button.PrimaryButton
import com.nortazo.moodlightnlp.ui.common.input.GuidePageInput
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.viewmodel.main.NameInputViewModel

/**
 * Name Input Screen
 */
@Composable
fun NameInputScreen(
    viewModel: NameInputViewModel = hiltViewModel()
) {
    // Initial data
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once per entry into composition and not again on
        // recompositions caused by typing.
        viewModel.initData()
    }

    // Screen content
    MoodLightNLPTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        ) {
            StatusBar()
            // The full-size Box with Center alignment places the prompt column in the middle of
            // the space left below the status bar.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 30.dp)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.guide_nickname_input_describe),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // The field shows viewModel.name and holds no text of its own, so every
                    // keystroke goes through onValueChange and the view model before it appears.
                    GuidePageInput(
                        modifier = Modifier.padding(vertical = 20.dp),
                        hint = stringResource(R.string.guide_nickname_input_hint),
                        value = viewModel.name,
                        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Send),
                        keyboardActions = KeyboardActions (
                            onSend = {
                                if (viewModel.name.isNotEmpty()) viewModel.saveName(
                                    afterAction = {
                                        // Navigate to the select theme page
                                        NavigationManager.navigate(route = "/main/welcome/select_theme") {
                                            // With inclusive = true the name-input destination is
                                            // popped as well, so the theme page replaces this
                                            // screen instead of stacking on top of it.
                                            popUpTo("/main/welcome/name_input") {
                                                inclusive = true
                                            }
                                        }
                                    }
                                )
                            }
                        ),
                        onValueChange = {
                            if (it.length <= AppConfig.MaxLimit.INPUT_USER_NAME) {
                                // Input at or under the limit is stored as typed; an empty string
                                // is passed through too, which hides the button below.
                                viewModel.updateName(it)
                            } else {
                                // Longer input keeps only its first INPUT_USER_NAME characters:
                                // with a limit of 10, pasting a 14-character name stores
                                // characters 0 to 9.
                                viewModel.updateName(it.substring(0, AppConfig.MaxLimit.INPUT_USER_NAME))
                            }
                        }
                    )
                    // The button exists only while a name is entered. The keyboard Send action
                    // above is gated the same way.
                    if (viewModel.name.isNotEmpty()) {
                        // onClick does not recheck for an empty name because the button is
                        // composed only while the name is non-empty.
                        PrimaryButton(
                            text = stringResource(R.string.guide_nickname_input_button),
                            onClick = {
                                viewModel.saveName(
                                    afterAction = {
                                        // Navigate to the select theme page
                                        NavigationManager.navigate(route = "/main/welcome/select_theme") {
                                            // This route and popUpTo block match the Send handler
                                            // above, so a change to where saving leads must be
                                            // made in both places.
                                            popUpTo("/main/welcome/name_input") {
                                                inclusive = true
                                            }
                                        }
                                    }
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}
