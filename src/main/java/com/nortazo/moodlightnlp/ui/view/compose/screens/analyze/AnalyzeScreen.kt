package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.SettingButtonClickEvent
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager

@Composable
fun AnalyzeScreen(modifier: Modifier) {
    // The caller's modifier comes first in the chain, before full width and background are added.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart
    ) {
        // Box draws children in declaration order, so TopBar, declared after MenuList, is painted
        // over the list's top edge rather than pushing it down.
        MenuList()
        TopBar()
    }
}

@Composable
private fun TopBar() {
    // The background comes before the padding, so the gradient also covers the padded area. It
    // fades from surface to transparent, so list content under the lower part of the bar stays
    // partly visible.
    Row(
        modifier = Modifier
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        MaterialTheme.colorScheme.surface,
                        Color.Transparent
                    )
                )
            )
            .padding(horizontal = 15.dp, vertical = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            // The title is clickable but performs no action
            modifier = Modifier.clickable(
                onClick = {  }
            ),
            text = stringResource(R.string.analyse_title),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 24.sp
        )
        Image(
            modifier = Modifier
                .clickable {
                    // The settings click is recorded as an event first, then navigation to the
                    // settings path follows.
                    BurialPointController.saveBurialPointEvent(SettingButtonClickEvent())
                    NavigationManager.navigate(NavigationPathManager.Setting.settingPath())
                },
            painter = painterResource(R.drawable.ic_setting),
            contentDescription = "setting",
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
        )
    }
}
