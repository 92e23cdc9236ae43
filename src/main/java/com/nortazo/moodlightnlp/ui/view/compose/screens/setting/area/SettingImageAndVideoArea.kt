/*
 * Builds the image-and-video settings section as a titled SettingArea holding a bordered card with
 * one time switch, followed by a dimmed caption. The switch takes both its checked state and its
 * icon from the view model's isOpenTime, and sends each toggle back through updateIsOpenTime.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.common.SettingArea
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.common.SettingSwitchBar
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingImageAndVideoViewModel

/**
 * Callers can pass their own model; otherwise hiltViewModel supplies one scoped to the current
 * ViewModelStoreOwner.
 */
@Composable
fun SettingImageAndVideoArea(model: SettingImageAndVideoViewModel = hiltViewModel()) {
    SettingArea(
        title = stringResource(id = R.string.setting_image_and_video_title)
    ) {
        // Stacks the card and its caption top to bottom, start-aligned, with height sized to
        // content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The 15dp outer horizontal padding sets the card's edge, and the border uses the
            // theme outline color so it follows the color scheme.
            Surface(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 10.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(10.dp),
                color = MaterialTheme.colorScheme.background,
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
            ) {
                // The inner 15dp padding keeps the row off the border. The icon and the checked
                // state read the same isOpenTime value, so they always match: true shows the open
                // icon and false shows the close icon.
                Box(modifier = Modifier.padding(15.dp)) {
                    // 时间开关设置项
                    SettingSwitchBar(
                        res = if (model.isOpenTime) R.drawable.ic_setting_image_and_video_time_open
                        else R.drawable.ic_setting_image_and_video_time_close,
                        title = stringResource(id = R.string.setting_image_and_video_time_title),
                        checked = model.isOpenTime,
                        onCheckedChange = { model.updateIsOpenTime(it) },
                    )
                }
            }
            // The 30dp indent equals the card's 15dp outer padding plus 15dp inner padding, so the
            // caption lines up with the switch row; alpha 0.5 dims it.
            Text(
                text = stringResource(id = R.string.setting_image_and_video_time_describe),
                modifier = Modifier
                    .padding(horizontal = 30.dp, vertical = 10.dp)
                    .alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                lineHeight = 16.sp,
            )
        }
    }
}
