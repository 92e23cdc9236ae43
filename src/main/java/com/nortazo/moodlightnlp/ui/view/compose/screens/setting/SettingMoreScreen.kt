/*
 * Builds the settings screen inside the app theme, with a status bar and a back-navigating title
 * bar pinned at the top and four settings sections stacked below in a scrollable column, separated
 * by inset dividers. The caller's only input, isShowNotification, is passed straight to the
 * notification section. The other sections take no arguments.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.common.TitleBar
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area.SettingClassifyArea
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area.SettingImageAndVideoArea
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area.SettingLanguageArea
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area.SettingNotificationArea

@Composable
fun SettingMoreScreen(
    isShowNotification: Boolean
) {

    // remember keeps one ScrollState across recompositions. Without it, every recomposition would
    // create a new state at offset 0, and the list would jump back to the top.
    val state = remember { ScrollState(0) }

    MoodLightNLPTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            StatusBar()
            // The back action calls NavigationManager.popBackStack directly, so callers supply no
            // navigation callback.
            TitleBar(
                stringResource(R.string.setting_title),
                onBackPressed = { NavigationManager.popBackStack() },
            )
            // Only this inner column scrolls. The status and title bars sit outside it, so they
            // stay fixed while the sections scroll.
            Column(
                modifier = Modifier.verticalScroll(state),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SettingImageAndVideoArea()
                // Each divider is inset 15.dp on both sides and uses the theme outline colour. The
                // same settings are repeated between every pair of sections.
                HorizontalDivider(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .fillMaxWidth(),
                    color = MaterialTheme.colorScheme.outline
                )
                // The caller's flag is passed through unchanged as the section's isShow parameter.
                SettingNotificationArea(isShow = isShowNotification)
                HorizontalDivider(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .fillMaxWidth(),
                    color = MaterialTheme.colorScheme.outline
                )
                SettingLanguageArea()
                HorizontalDivider(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .fillMaxWidth(),
                    color = MaterialTheme.colorScheme.outline
                )
                // The last section has no trailing divider.
                SettingClassifyArea()
            }
        }
    }
}
