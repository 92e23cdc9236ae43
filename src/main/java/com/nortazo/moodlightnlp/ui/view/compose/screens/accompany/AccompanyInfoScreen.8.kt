package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany
