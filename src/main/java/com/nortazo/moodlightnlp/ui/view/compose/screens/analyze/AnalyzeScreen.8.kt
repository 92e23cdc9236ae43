package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.nortazo.moodlightnlp.R

@Composable
private fun CardContainer(
    title: String,
    isShowArrow: Boolean = true,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) = Surface(
    modifier = Modifier
        .padding(vertical = 10.dp)
        .shadow(
            elevation = 6.dp,
            shape = RoundedCornerShape(25.dp)
        )
        .fillMaxWidth()
        .wrapContentHeight(),
    shape = RoundedCornerShape(size = 25.dp),
    color = MaterialTheme.colorScheme.surface,
    border = BorderStroke(width = 2.dp, color = MaterialTheme.colorScheme.outlineVariant),
) {
    // Clickable comes before padding, so the padded area also takes taps.
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .padding(vertical = 10.dp, horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The weight gives the text column the leftover width, keeping the arrow at the end.
        Column(modifier = Modifier.weight(1f)) {
            CardTopBar(title)
            content()
        }

        if (isShowArrow)
            Image(
                painter = painterResource(id = R.drawable.ic_right_arrow),
                contentDescription = "right_arrow"
            )
    }
}

// Shifts the hue by the given degrees, keeping the result within [0, 360).
private fun Color.applyHueRotation(degrees: Float): Color {
    // A zero shift returns the same color, skipping the lossy 8-bit round trip.
    if (degrees == 0f) {
        return this
    }
    val hsv = floatArrayOf(0f, 0f, 0f)
    // colorToHSV takes a packed int, so each 0..1 channel is scaled to 0..255 and truncated.
    android.graphics.Color.colorToHSV(
        android.graphics.Color.argb(
            (alpha * 255).toInt(),
            (red * 255).toInt(),
            (green * 255).toInt(),
            (blue * 255).toInt(),
        ), hsv
    )
    // Kotlin's % keeps the dividend's sign, so a negative sum stays negative and needs the check
    // below. For example, 350 + 30 gives 20, while 10 - 30 gives -20, which becomes 340.
    hsv[0] = (hsv[0] + degrees) % 360f
    if (hsv[0] < 0) {
        hsv[0] += 360f
    }
    return Color(android.graphics.Color.HSVToColor((alpha * 255).toInt(), hsv))
}
