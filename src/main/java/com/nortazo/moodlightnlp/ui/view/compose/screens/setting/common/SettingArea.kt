/*
 * Builds a collapsible settings section with a 60 dp header row showing the title and a round
 * add/subtract badge. Tapping the row flips a locally remembered open flag. That flag, seeded once
 * from isShow, sets the badge colour, icon and tint, and decides whether the content lambda is
 * composed below the header. Each toggle also vibrates and reports the new state through
 * onContentShow.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.utils.HapticFeedbackUtil

@Composable
fun SettingArea(
    title: String,
    isShow: Boolean = false,
    onContentShow: (Boolean) -> Unit = {},
    content: @Composable () -> Unit,
) {
    // remember keeps only the first isShow value, so a later change to isShow from the caller does
    // not open or close the section, and the flag resets if this call leaves composition.
    val isContentShow = remember { mutableStateOf(isShow) }
    // Read during composition because the click lambda cannot read a CompositionLocal itself; the
    // captured context is then handed to the vibration helper.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth()
                .height(60.dp)
                .clickable {
                    // Haptic feedback
                    HapticFeedbackUtil.vibrateLightClick(context)
                    // Flip before reporting, so onContentShow receives the new state: tapping a
                    // closed section passes true.
                    isContentShow.value = !isContentShow.value
                    onContentShow(isContentShow.value)
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp
            )

            // Change add/subtract icon
            Surface(
                modifier = Modifier.size(30.dp),
                shape = CircleShape,
                color = if (isContentShow.value)
                    MaterialTheme.colorScheme.primaryContainer
                else
                    MaterialTheme.colorScheme.surfaceContainer
            ) {
                // Centres the icon inside the 30 dp circle.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // Open shows the subtract icon tinted primary on primaryContainer; closed
                    // shows the add icon tinted onBackground on surfaceContainer, while the
                    // content description stays the same in both states.
                    Image(
                        painter = painterResource(
                            id = if (isContentShow.value)
                                R.drawable.ic_setting_subtract
                            else
                                (R.drawable.ic_add)
                        ),
                        contentDescription = "add",
                        colorFilter = ColorFilter.tint(
                            if (isContentShow.value) MaterialTheme.colorScheme.primary
                            else MaterialTheme.colorScheme.onBackground
                        )
                    )
                }
            }
        }
        // Content is composed only while open; collapsing removes it from composition, so any
        // state it remembers internally starts fresh on reopening.
        if (isContentShow.value) {
            content()
        }
    }
}
