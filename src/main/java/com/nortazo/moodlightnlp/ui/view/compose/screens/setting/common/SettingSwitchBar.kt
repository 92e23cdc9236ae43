package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nortazo.moodlightnlp.ui.theme.switchButtonColorsConfig

/**
 * One settings row: an icon and a title at the start and a switch at the end. The switch shows
 * [checked] and only reports a tap through [onCheckedChange]; it changes when the caller's value
 * does.
 */
@Composable
fun SettingSwitchBar(
    res: Int,
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = res),
            contentDescription = title,
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
        )
        // The weighted title takes the width left, which keeps the switch at the end.
        Text(
            text = title,
            modifier = Modifier
                .padding(start = 10.dp)
                .weight(1f),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp,
        )
        Switch(
            checked = checked,
            onCheckedChange = { onCheckedChange(it) },
            colors = switchButtonColorsConfig()
        )
    }
}
