/*
 * Draws a fixed-height top bar for screens: a back icon at the start, a centred title, an optional
 * tappable text action at the end, and a divider along the bottom edge. Taps are reported only
 * through the two callbacks, so the caller decides what navigation or action follows.
 */
package com.nortazo.moodlightnlp.ui.common

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nortazo.moodlightnlp.R

@Composable
fun TitleBar(
    title: String,
    rightText: String = "",
    onBackPressed: () -> Unit,
    onRightClick: () -> Unit = {}
) {
    // Each child sets its own alignment inside this 56dp box, so the TopStart default never
    // applies. The title is centred on the full width, whatever the icon and action take up.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart
    ) {

        // Padding comes before clickable, so the 20dp start inset is not part of the tap area.
        Image(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = "back",
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 20.dp)
                .clickable { onBackPressed() },
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
        )
        Text(
            title,
            modifier = Modifier.align(Alignment.Center),
            fontSize = 18.sp,
            color = MaterialTheme.colorScheme.onBackground
        )

        // The default empty rightText hides the action entirely, and onRightClick is then never
        // reachable.
        if (!TextUtils.isEmpty(rightText)) {
            Text(
                rightText,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 15.dp)
                    .clickable { onRightClick() },
                fontSize = 14.sp,
                color = MaterialTheme.colorScheme.onBackground
            )
        }
        // The divider is drawn over the bottom edge of the box rather than below it, so the bar
        // stays 56dp tall.
        HorizontalDivider(
            modifier = Modifier.align(Alignment.BottomCenter),
            color = MaterialTheme.colorScheme.outline
        )
    }
}
