package com.nortazo.moodlightnlp.ui.view.compose.screens.accompany

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Memory
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.domain.local.AppInfo
import com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyChatViewModel

// Draws a small toggle surface that switches the memory mode in AppInfo.
@Composable
private fun InputTypeSelectArea(
    model: AccompanyChatViewModel = hiltViewModel()
) {

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A 15dp corner radius is half the 30dp height, so the 80x30 surface draws as a pill. Its
        // fill uses primaryContainer while useMemory is true and surfaceContainer otherwise.
        Surface(
            modifier = Modifier
                .height(30.dp)
                .width(80.dp)
                .clickable {
                    AppInfo.useMemory = !AppInfo.useMemory
                    // Turning memory on forces useR1 off, so a click here never leaves both true;
                    // turning memory off leaves useR1 as it was.
                    if (AppInfo.useMemory) AppInfo.useR1 = false
                },
            shape = RoundedCornerShape(15.dp),
            color = if (AppInfo.useMemory) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceContainer
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is the only content, so its contentDescription is the sole text label
                // for accessibility services.
                Icon(
                    imageVector = Icons.Filled.Memory,
                    contentDescription = "Memory",
                    modifier = Modifier
                        .size(18.dp)
                )
            }
        }
    }
}
