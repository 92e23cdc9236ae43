/*
 * Draws a rounded, 40 dp tall button in the theme's primaryContainer color with a centered text
 * label, and forwards clicks to the caller's onClick.
 */
package com.nortazo.moodlightnlp.ui.common.button

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Width follows the label through wrapContentWidth, while the height stays at 40 dp whatever the
 * text.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, so these size modifiers are chained after anything the
    // caller set.
    Button(
        modifier = modifier
            .wrapContentWidth()
            .height(40.dp),
        onClick = { onClick() },
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer
        )
    ) {
        // The Box fills the button's content height and centers the label inside it.
        Box(
            modifier = Modifier
                .wrapContentWidth()
                .fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            // onPrimaryContainer is paired with the primaryContainer background set above, and 14
            // sp replaces the size from the surrounding text style.
            Text(
                text = text,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 14.sp
            )
        }
    }
}
