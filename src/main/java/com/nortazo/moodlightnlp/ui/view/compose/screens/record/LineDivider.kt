package com.nortazo.moodlightnlp.ui.view.compose.screens.record

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Thin outline-coloured line between the entries of a function menu, inset 15dp on both sides.
 */
@Composable
fun LineDivider() {
    HorizontalDivider(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .fillMaxWidth(),
        color = MaterialTheme.colorScheme.outline
    )
}
