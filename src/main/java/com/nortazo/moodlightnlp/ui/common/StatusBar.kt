/*
 * Keeps a screen's content out from under the system status bar: a spacer as tall as the status
 * bar, with the bar's icons set dark on a light theme background and light on a dark one.
 */
package com.nortazo.moodlightnlp.ui.common

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

@Composable
fun StatusBar() {
    val view = LocalView.current
    // Read during composition, so a theme switch recomposes this and updates the icons.
    val isLightBackground = MaterialTheme.colorScheme.background.luminance() > 0.5f
    SideEffect {
        var context = view.context
        while (context is ContextWrapper && context !is Activity) {
            context = context.baseContext
        }
        (context as? Activity)?.window?.let { window ->
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = isLightBackground
        }
    }
    // The inset is 0 while the window still fits the system bars, so the spacer then takes no
    // room.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsTopHeight(WindowInsets.statusBars)
    )
}
