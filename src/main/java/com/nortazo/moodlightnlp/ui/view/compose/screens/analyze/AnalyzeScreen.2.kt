package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Builds the scrolling menu list of the analyze screen, with its cards and the gradient fade at the bottom.
@Composable
private fun MenuList() {

    // Remembered so the scroll offset survives recomposition; it starts at the top.
    val listState = remember { ScrollState(0) }

    // The fade Box is placed after the Column, so it draws on top of the list; swapping their
    // order would hide the fade behind the cards.
    Box(Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth()
                .verticalScroll(listState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Inside the scrolled Column, so this gap scrolls away with the cards.
            Spacer(modifier = Modifier.height(50.dp))

            MemoryVineCard()

            WeeklyMailCard()

            RandomShowCard()

            // Trailing space lets the last card scroll up out of most of the 100 dp fade; the
            // fade's top 30 dp still overlaps it at full scroll.
            Spacer(modifier = Modifier.height(70.dp))
        }

        /* gradient over the list bottom */
        Box(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(100.dp)
                .background(Brush.verticalGradient(listOf(Color.Transparent, MaterialTheme.colorScheme.surface)))
        )
    }
}
