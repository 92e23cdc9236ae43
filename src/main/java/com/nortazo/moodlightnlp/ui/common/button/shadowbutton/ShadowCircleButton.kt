/*
 * Draws a 40dp circular button: a Surface in the theme's surface color with a 2dp outlineVariant
 * border and a 4dp circular shadow, which calls onClick when tapped. The caller's content is
 * centred inside it.
 */
package com.nortazo.moodlightnlp.ui.common.button.shadowbutton

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

@Composable
fun ShadowCircleButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // Order matters here: shadow clips to CircleShape because its elevation is above zero, and
    // clickable comes after it, so the tap area and ripple stay inside the circle. The caller's
    // modifier is applied before all of these.
    Surface(
        modifier = modifier
            .size(40.dp)
            .shadow(4.dp, CircleShape)
            .clickable { onClick() },
        shape = CircleShape,
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(
            width = 2.dp,
            color = MaterialTheme.colorScheme.outlineVariant,
        )
    ) {
        // The Box fills the whole Surface so that smaller content, such as a 20dp icon, sits in
        // the middle of the circle.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            content()
        }
    }
}
