package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine
