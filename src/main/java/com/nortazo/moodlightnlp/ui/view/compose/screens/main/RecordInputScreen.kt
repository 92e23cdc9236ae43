/*
 * Shows a screen where the user types one entry and submits it, either with the keyboard's send
 * action or with a button. Both paths hide the keyboard, call the view model's addBullet, and in
 * its callback navigate to an AI reply route built from the callback's value and the current text.
 * The view model supplies the shown name, the field's text and a UI state whose isSavingRecord
 * flag blocks repeat submits and dims the button. Navigation pops the record route and everything
 * above it off the back stack.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.common.button.PrimaryButton
import com.nortazo.moodlightnlp.ui.common.input.GuidePageInput
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.viewmodel.main.RecordInputViewModel

@Composable
fun RecordInputScreen(
    model: RecordInputViewModel = hiltViewModel(),
) {
    // The State object is captured by the click and send lambdas, so reading state.value when they
    // run sees the latest isSavingRecord rather than the value from the last composition.
    val state = model.uiState.collectAsState()
    // The controller can be null when no software keyboard is available, so every hide call goes
    // through the safe-call operator.
    val keyboardController = LocalSoftwareKeyboardController.current

    MoodLightNLPTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            StatusBar()
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 30.dp)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Prefixes the view model's name with "@", so a name of "abc" renders as
                        // "@abc".
                        Text(
                            text = "@${model.name}",
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                    Text(
                        text = stringResource(R.string.guide_bullet_input_describe),
                        modifier = Modifier.padding(
                            top = 20.dp
                        ),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // Edits go to updateContent and the field shows model.content, so the text on
                    // screen only changes when the view model stores the new value.
                    GuidePageInput(
                        modifier = Modifier.padding(
                            vertical = 20.dp
                        ),
                        hint = stringResource(R.string.guide_bullet_input_hint),
                        value = model.content,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                        keyboardActions = KeyboardActions(onSend = {
                            // Like the button, which shows only with text, an empty entry is not saved.
                            if (state.value.isSavingRecord || model.content.isEmpty()) return@KeyboardActions
                            keyboardController?.hide()
                            model.addBullet {
                                // model.content is read when the callback runs, so the route
                                // carries the text as it stands at that moment.
                                NavigationManager.navigate(NavigationPathManager.Main.welcomeAIReplyPath(it, model.content)) {
                                    // 移除记录页面及其之上的所有页面
                                    popUpTo("/main/welcome/record") {
                                        // With inclusive set, the record route itself is removed
                                        // as well, so pressing back on the reply page skips this
                                        // input screen.
                                        inclusive = true
                                    }
                                }
                            }
                        }),
                        onValueChange = { model.updateContent(it) },
                    )
                    // The button is composed only while there is text, which is why its click
                    // handler needs no empty check.
                    if (model.content.isNotEmpty()) {
                        // While a save is in progress the label switches to the loading string.
                        val buttonTxt = if (state.value.isSavingRecord) stringResource(R.string.guide_bullet_input_button_loading)
                        else stringResource(R.string.guide_bullet_input_button_normal)
                        // Dimming to half alpha is only visual and the button can still be
                        // clicked, so the isSavingRecord check inside the handler is what blocks a
                        // second save.
                        PrimaryButton(
                            modifier = Modifier.alpha(
                                if (state.value.isSavingRecord) 0.5f else 1f
                            ),
                            text = buttonTxt
                        ) {
                            if (state.value.isSavingRecord) return@PrimaryButton
                            keyboardController?.hide()
                            // Repeats the keyboard send flow, so any change to saving or
                            // navigation must be made in both places to keep them in step.
                            model.addBullet {
                                NavigationManager.navigate(NavigationPathManager.Main.welcomeAIReplyPath(it, model.content)) {
                                    popUpTo("/main/welcome/record") {
                                        inclusive = true
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
