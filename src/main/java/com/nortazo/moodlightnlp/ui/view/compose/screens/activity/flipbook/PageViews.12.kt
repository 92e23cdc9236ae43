package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nortazo.moodlightnlp.R
import kotlin.Pair

// ==================== Helper Functions ====================

private fun getHeartColorAndAlpha(day: FlipBookDay, themeColor: Color): Pair<Color, Float> {
    if (!day.hasData) {
        // Unrecorded: unified light gray, 100% opacity
        return Pair(Color(0xFFC8C8C8), 1f)
    }

    // Recorded: use mood color + recordCount-based opacity
    val moodColorData = day.moodColor
    return if (moodColorData != null) {
        // recordCount 3 gives 0.25 + 0.2 = 0.45 alpha; 12 or more records reach full opacity,
        // since 0.25 + 12/15 = 1.05 is capped at 1.
        val baseColor = moodColorData.color
        // Opacity based on recordCount: more records = more opaque
        // Base 25%, increases with more records, max 100%
        val alpha = (0.25f + (day.recordCount / 15f)).coerceAtMost(1f)
        Pair(baseColor, alpha)
    } else {
        // Fallback: default light gray
        Pair(Color(0xFFC8C8C8), 1f)
    }
}

@Composable
private fun AppBrandingWatermark(
    modifier: Modifier = Modifier,
    pageWidth: Dp
) {
    // Sizes scale with page width but never fall below 6dp and 5sp; a 300dp page gives a 9.6dp
    // icon and 7.8sp text.
    val iconSize = (pageWidth.value * 0.032f).coerceAtLeast(6f).dp
    val textSize = (pageWidth.value * 0.026f).coerceAtLeast(5f).sp

    val context = LocalContext.current
    // Only the primary locale's language code is compared, so every Chinese region variant gets
    // the Chinese name.
    val isZh = context.resources.configuration.locales[0].language == "zh"
    val appName = if (isZh) "心光" else "Lifelight"

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null description makes screen readers skip the icon, since the name text follows it.
        Image(
            painter = painterResource(id = R.drawable.ic_launcher),
            contentDescription = null,
            modifier = Modifier.size(iconSize)
        )
        Text(
            text = appName,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = textSize,
            lineHeight = textSize
        )
    }
}
