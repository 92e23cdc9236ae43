package com.nortazo.moodlightnlp.ui.view.compose.screens.main

import androidx.compose.runtime.Composable
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme

/**
 * Must be called from another composable; it draws inside MoodLightNLPTheme.
 */
@Composable
fun ThemeSelectScreen() {
    MoodLightNLPTheme {

    }
}
