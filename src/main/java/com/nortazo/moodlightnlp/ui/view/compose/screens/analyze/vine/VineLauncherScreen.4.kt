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
import com.nortazo.moodlightnlp.ui.theme.colorVineFlower

// Three-area content of the vine launcher: two text rows and a closing line,
// each faded in by its own alpha parameter.
@Composable
private fun VineLauncherContentThreeArea(
    contentThreeFirstAlpha: Float,
    contentThreeSecondAlpha: Float,
    contentThreeThirdAlpha: Float,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 0.5f alpha modifier multiplies with the alpha in the text color, so the visible
            // opacity is half the passed value. For example, contentThreeFirstAlpha = 1f shows at
            // 0.5, and 0.4f shows at 0.2.
            Text(
                text = stringResource(R.string.memory_vine_launcher_content_three_first_before),
                modifier = Modifier.alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = contentThreeFirstAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium
            )
            // The literal "5" sits between the before and after strings in the primary color. It
            // uses the same first alpha, so the whole row fades as one.
            Text(
                text = "5",
                modifier = Modifier
                    .padding(horizontal = 5.dp)
                    .alpha(0.5f),
                color = MaterialTheme.colorScheme.primary.copy(alpha = contentThreeFirstAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = stringResource(R.string.memory_vine_launcher_content_three_first_after),
                modifier = Modifier.alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = contentThreeFirstAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium
            )
        }
        Row(
            modifier = Modifier.padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.memory_vine_launcher_content_three_second_before),
                modifier = Modifier.alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = contentThreeSecondAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium
            )
            // This color comes from colorVineFlower, not MaterialTheme.colorScheme, but it still
            // takes contentThreeSecondAlpha so it fades with its row.
            Text(
                text = stringResource(R.string.memory_vine_launcher_content_three_second_after),
                modifier = Modifier.alpha(0.5f),
                color = colorVineFlower.copy(alpha = contentThreeSecondAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // This line is a direct child of the Column. Its own 10.dp vertical padding keeps the
        // spacing equal to the two padded rows above.
        Text(
            text = stringResource(R.string.memory_vine_launcher_content_three_third),
            modifier = Modifier
                .padding(vertical = 10.dp)
                .alpha(0.5f),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = contentThreeThirdAlpha),
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
