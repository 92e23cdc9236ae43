/*
 * Shows the AI reply for one input and bullet: it asks the view model for a reply, shows it under
 * a fixed description, and offers a button once loading ends. The request starts when the screen
 * enters composition. The loading flag in the view model's UI state decides whether the button
 * appears. The button opens the AI friend selection route and removes this screen from the back
 * stack.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.common.button.PrimaryButton
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.viewmodel.main.AIReplyViewModel

/**
 * The bulletId and inputContent parameters feed the AI request and also rebuild this screen's own
 * route for the back-stack pop below.
 */
@Composable
fun AIReplyScreen(
    viewModel: AIReplyViewModel = hiltViewModel(),
    bulletId: Long,
    inputContent: String,
) {
    // Collecting the state flow makes the screen recompose whenever the loading flag changes.
    val uiState by viewModel.uiState.collectAsState()

    // Because the effect is keyed on Unit, it runs once each time the screen enters composition,
    // so recompositions from state changes do not resend the request.
    LaunchedEffect(Unit) {
        viewModel.aiChat(bulletId, inputContent)
    }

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
                    modifier = Modifier.padding(horizontal = 30.dp, vertical = 0.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.guide_ai_reply_describe),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                    )

                    Text(
                        text = viewModel.reply,
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 16.sp,
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp)
                    )

                    // While the reply is loading, the button is left out of the layout entirely,
                    // so this screen offers no way forward until loading ends.
                    if (!uiState.isLoadingAIReply)
                        PrimaryButton(
                            text = stringResource(R.string.guide_ai_reply_button),
                            onClick = {
                                NavigationManager.navigate("/main/welcome/ai_friend_select"
                                    ) {
                                        // Popping up to this screen's route with inclusive set
                                        // removes it, so going back from friend selection skips
                                        // it. The route must be built from the same bulletId and
                                        // inputContent, or it would not match the entry on the
                                        // stack.
                                        popUpTo(NavigationPathManager.Main.welcomeAIReplyPath(
                                            bulletId, inputContent
                                        )) {
                                            inclusive = true
                                        }
                                    }
                                }
                        )
                }
            }
        }
    }
}
