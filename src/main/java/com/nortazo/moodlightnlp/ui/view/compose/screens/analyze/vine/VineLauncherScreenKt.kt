package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.controller.BurialPointController
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.event.module.insight.vineMemory.VineMemoryGuideRestartButtonClickEvent
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager

/**
 * 回复区域
 *
 * @param onReplyClick 回复点击事件
 */
@Composable
private fun VineLauncherReplyArea(
    onReplyClick: () -> Unit,
) {

    // Two 36dp circles sit at opposite edges through SpaceBetween, each inset 20dp from its side.
    // Because clickable comes after padding and size, only the circle itself takes taps, not the
    // inset around it. Both circles record the same click event. The right one also stores the
    // vine-launcher flag as true before popping the back stack, so the flag write is issued while
    // this screen is still on top.
    Row(
        modifier = Modifier
            .padding(top = 40.dp, bottom = 10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {

        // 重新回复
        Surface(
            modifier = Modifier
                .padding(start = 20.dp)
                .size(36.dp)
                .clickable(
                    onClick = {
                        BurialPointController.saveBurialPointEvent(VineMemoryGuideRestartButtonClickEvent())
                        onReplyClick()
                    }
                ),
            color = MaterialTheme.colorScheme.surfaceContainer,
            shape = CircleShape
        ) {}

        // 直接返回
        Surface(
            modifier = Modifier
                .padding(end = 20.dp)
                .size(36.dp)
                .clickable(
                    onClick = {
                        BurialPointController.saveBurialPointEvent(VineMemoryGuideRestartButtonClickEvent())
                        DataStoreController.saveIsIntoVineLauncher(true)
                        NavigationManager.popBackStack()
                    }
                ),
            color = MaterialTheme.colorScheme.surfaceContainer,
            shape = CircleShape
        ) {}

    }

}
