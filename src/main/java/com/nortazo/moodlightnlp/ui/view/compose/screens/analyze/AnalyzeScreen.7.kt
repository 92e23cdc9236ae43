package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.nortazo.moodlightnlp.R

// Summary cards of the analyze screen and the title row shown on top of a card.
// Each card currently has a no-op click handler and empty content.
@Composable
private fun HighFrequencyWordCard() {
    // Titles come from string resources, so they follow the device locale.
    CardContainer(
        title = stringResource(R.string.analyze_high_frequency_word),
        onClick = {},
    ) {
    }
}

@Composable
private fun MoodTrendCard() {
    CardContainer(
        title = stringResource(R.string.analyze_mood_trend),
        onClick = {},
    ) {
    }
}

@Composable
private fun MoodLightPhotoAlbumCard() {
    CardContainer(
        title = stringResource(R.string.analyze_moodlight_album),
        onClick = {},
    ) {
    }
}

@Composable
private fun MediaRecordCard() {
    CardContainer(
        title = stringResource(R.string.analyze_media_record),
        onClick = {},
    ) {
    }
}

@Composable
private fun KeywordsCard() {
    CardContainer(
        title = stringResource(R.string.analyze_track_keywords),
        onClick = {},
    ) {
    }
}

@Composable
private fun DerivePDFCard() {
    CardContainer(
        title = stringResource(R.string.analyze_export_pdf),
        onClick = {},
    ) {
    }
}

@Composable
private fun MapCard() {
    CardContainer(
        title = stringResource(R.string.analyze_map_journey),
        onClick = {},
    ) {
    }
}

/**
 * Title row for a card. It gets a bare Modifier, so the row only wraps its text, and callers
 * cannot resize or pad it.
 */
@Composable
private fun CardTopBar(title: String) {
    // Arrangement.Start keeps the title at the leading edge, which becomes the right side in
    // right-to-left layouts.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier,
    ) {
        // The sp size scales with the user's font-size setting. The color comes from
        // MaterialTheme, so it follows whatever color scheme is active.
        Text(
            text = title,
            color = MaterialTheme.colorScheme.primary,
            fontSize = 12.sp,
        )
    }
}
