/*
 * Lists developer test entries grouped under headed cards, and each entry navigates to its test
 * screen when tapped. TestItemListScreen builds the page with a status bar and a title bar.
 * TestArea draws a section title above a rounded, shadowed Surface that holds its content slot,
 * and TestItem draws one clickable row. The screen has only one area with one item, which opens
 * the MiniMax speech test route.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.test

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.common.TitleBar
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme

@Composable
fun TestItemListScreen() {
    MoodLightNLPTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        ) {
            StatusBar()
            // Back pops the navigation stack instead of finishing the activity here.
            TitleBar(title = "Test", onBackPressed = { NavigationManager.popBackStack() })
            TestArea(title = "MiniMax") {
                TestItem(title = "MiniMax speech") {
                    NavigationManager.navigate(NavigationPathManager.Test.MINIMAX_TEST)
                }
            }
        }
    }
}

@Composable
private fun TestArea(
    title: String,
    content: @Composable () -> Unit,
) {
    // Its 15dp side padding plus each TestItem's own 15dp inset the row text 30dp from the screen
    // edge.
    Column(modifier = Modifier.padding(horizontal = 15.dp)) {
        Text(
            text = title,
            modifier = Modifier.padding(top = 10.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp,
        )
        // The card uses the same colour as the page, so only the rounded shape and the 1dp shadow
        // set it apart.
        Surface(
            modifier = Modifier.padding(top = 10.dp),
            shape = RoundedCornerShape(15.dp),
            color = MaterialTheme.colorScheme.background,
            shadowElevation = 1.dp,
        ) {
            content()
        }
    }
}

@Composable
private fun TestItem(
    title: String,
    onClick: () -> Unit,
) {
    // Clickable comes after padding and height, so the touch area is the full 40dp-high row but
    // excludes the 15dp side insets.
    Row(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .fillMaxWidth()
            .height(40.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.sp,
        )
    }
}
