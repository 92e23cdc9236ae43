package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.theme.colorVineLeaf

// Lays out the second content area: two text lines in a column,
// followed by a row of two further texts.
@Composable
private fun VineLauncherContentTwoArea(
    contentTwoFirstAlpha: Float,
    contentTwoSecondAlpha: Float,
    contentTwoThirdAlpha: Float,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Opacity compounds: the 0.5f layer alpha multiplies the colour alpha, so a parameter of
        // 1f shows at 0.5 and 0.4f shows at 0.2. The same halving applies to the next text and the
        // first text in the row.
        Text(
            text = stringResource(R.string.memory_vine_launcher_content_two_first),
            modifier = Modifier
                .padding(vertical = 10.dp)
                .alpha(0.5f),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = contentTwoFirstAlpha),
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = stringResource(R.string.memory_vine_launcher_content_two_second),
            modifier = Modifier
                .padding(vertical = 10.dp)
                .alpha(0.5f),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = contentTwoSecondAlpha),
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium
        )
        // Both texts in this row take contentTwoThirdAlpha, so they fade in and out together.
        Row(
            modifier = Modifier.padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = stringResource(R.string.memory_vine_launcher_content_two_third_before),
                modifier = Modifier
                    .alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = contentTwoThirdAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium
            )
            // This text has no 0.5f layer, so it reaches the full parameter alpha and stands out
            // in colorVineLeaf against the halved text before it.
            Text(
                text = stringResource(R.string.memory_vine_launcher_content_two_third_after),
                color = colorVineLeaf.copy(alpha = contentTwoThirdAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
