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

// Four-area content block of the vine launcher screen:
// four text lines in a column, where the third line sits in a row with a highlighted number.
@Composable
private fun VineLauncherContentFourArea(
    contentFourFirstAlpha: Float,
    contentFourSecondAlpha: Float,
    contentFourThirdAlpha: Float,
    contentFourFourthAlpha: Float,
) {
    // A line whose alpha is 0 is invisible but still takes its place, so the block keeps its
    // height and the lines don't move as they fade in.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Opacity is the 0.5f modifier times the color alpha. For example, contentFourFirstAlpha
        // 1.0 shows at 0.5 and 0.6 at 0.3, so no line ever shows above half opacity.
        Text(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .alpha(0.5f),
            text = stringResource(id = R.string.memory_vine_launcher_content_four_first),
            color = MaterialTheme.colorScheme.onBackground
                .copy(alpha = contentFourFirstAlpha),
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium,
        )
        Text(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .alpha(0.5f),
            text = stringResource(id = R.string.memory_vine_launcher_content_four_second),
            color = MaterialTheme.colorScheme.onBackground
                .copy(alpha = contentFourSecondAlpha),
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium,
        )
        // The 10dp vertical padding sits on the Row rather than its children, so this split line
        // is spaced like the other three.
        Row(
            modifier = Modifier.padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // All three parts share contentFourThirdAlpha so they fade as one line.
            Text(
                modifier = Modifier
                    .alpha(0.5f),
                text = stringResource(id = R.string.memory_vine_launcher_content_four_third_before),
                color = MaterialTheme.colorScheme.onBackground
                    .copy(alpha = contentFourThirdAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium,
            )
            // The primary color makes the number stand out, and the 5dp horizontal padding
            // separates it from the words on either side.
            Text(
                modifier = Modifier
                    .padding(horizontal = 5.dp)
                    .alpha(0.5f),
                text = "10",
                color = MaterialTheme.colorScheme.primary
                    .copy(alpha = contentFourThirdAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium,
            )
            Text(
                modifier = Modifier
                    .alpha(0.5f),
                text = stringResource(id = R.string.memory_vine_launcher_content_four_third_after),
                color = MaterialTheme.colorScheme.onBackground
                    .copy(alpha = contentFourThirdAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        Text(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .alpha(0.5f),
            text = stringResource(id = R.string.memory_vine_launcher_content_four_fourth),
            color = MaterialTheme.colorScheme.onBackground
                .copy(alpha = contentFourFourthAlpha),
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
