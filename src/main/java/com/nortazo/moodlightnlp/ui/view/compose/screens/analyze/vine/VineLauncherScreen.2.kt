package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.theme.colorVineSeed

/**
 * The first launcher group: two faded lines and a seed-coloured label, each with its own alpha for
 * staged fades.
 */
@Composable
private fun VineLauncherContentOneArea(
    contentOneFirstAlpha: Float,
    contentOneSecondAlpha: Float,
    contentOneThirdAlpha: Float,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Effective opacity is the 0.5 layer alpha times the colour alpha, so contentOneFirstAlpha
        // = 1.0 shows at 0.5 and 0.6 shows at 0.3. The nickname is passed as a format argument to
        // the string resource and read again on each recomposition.
        Text(
            text = stringResource(
                id = R.string.memory_vine_launcher_content_one_first,
                DataStoreController.loadNickname()
            ),
            modifier = Modifier
                .padding(vertical = 10.dp)
                .alpha(0.5f),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = contentOneFirstAlpha),
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium
        )

        Text(
            text = stringResource(id = R.string.memory_vine_launcher_content_one_second),
            modifier = Modifier
                .padding(vertical = 10.dp)
                .alpha(0.5f),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = contentOneSecondAlpha),
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium
        )

        Row(
            modifier = Modifier.padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This text skips the 0.5 layer alpha, so at contentOneThirdAlpha = 1.0 the
            // seed-coloured word is fully opaque while its colon shows at 0.5.
            Text(
                text = stringResource(id = R.string.memory_vine_launcher_content_one_third),
                color = colorVineSeed.copy(alpha = contentOneThirdAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium
            )

            // Shares contentOneThirdAlpha with the word before it, so both fade in together.
            Text(
                text = ":",
                modifier = Modifier
                    .alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = contentOneThirdAlpha),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * Shows whichever of the four groups are flagged visible and forwards each group's alpha values
 * unchanged.
 */
@Composable
private fun VineLauncherContentArea(
    contentOneVisible: Boolean,
    contentOneFirstAlpha: Float,
    contentOneSecondAlpha: Float,
    contentOneThirdAlpha: Float,
    contentTwoVisible: Boolean,
    contentTwoFirstAlpha: Float,
    contentTwoSecondAlpha: Float,
    contentTwoThirdAlpha: Float,
    contentThreeVisible: Boolean,
    contentThreeFirstAlpha: Float,
    contentThreeSecondAlpha: Float,
    contentThreeThirdAlpha: Float,
    contentFourVisible: Boolean,
    contentFourFirstAlpha: Float,
    contentFourSecondAlpha: Float,
    contentFourThirdAlpha: Float,
    contentFourFourthAlpha: Float,
) {
    // Box stacks its children at the same CenterStart spot, so if more than one content flag is
    // true the groups are drawn over each other. The fixed 250.dp height keeps the layout from
    // jumping as groups swap.
    Box(
        modifier = Modifier
            .padding(horizontal = 30.dp)
            .fillMaxWidth()
            .height(250.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        if (contentOneVisible) {
            VineLauncherContentOneArea(
                contentOneFirstAlpha = contentOneFirstAlpha,
                contentOneSecondAlpha = contentOneSecondAlpha,
                contentOneThirdAlpha = contentOneThirdAlpha
            )
        }
        if (contentTwoVisible) {
            VineLauncherContentTwoArea(
                contentTwoFirstAlpha = contentTwoFirstAlpha,
                contentTwoSecondAlpha = contentTwoSecondAlpha,
                contentTwoThirdAlpha = contentTwoThirdAlpha
            )
        }
        if (contentThreeVisible) {
            VineLauncherContentThreeArea(
                contentThreeFirstAlpha = contentThreeFirstAlpha,
                contentThreeSecondAlpha = contentThreeSecondAlpha,
                contentThreeThirdAlpha = contentThreeThirdAlpha
            )
        }
        if (contentFourVisible) {
            VineLauncherContentFourArea(
                contentFourFirstAlpha = contentFourFirstAlpha,
                contentFourSecondAlpha = contentFourSecondAlpha,
                contentFourThirdAlpha = contentFourThirdAlpha,
                contentFourFourthAlpha = contentFourFourthAlpha
            )
        }
    }
}
