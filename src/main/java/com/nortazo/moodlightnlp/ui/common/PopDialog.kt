/*
 * A full-screen dialog whose content sits at the bottom edge, for sheets and menus that pop up from
 * below. A tap on the backdrop, where the content has no touch handling of its own, dismisses it.
 */
package com.nortazo.moodlightnlp.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun PopDialog(
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit
) {
    // Back press calls onDismissRequest too. The dialog stays until the caller stops composing it.
    Dialog(
        onDismissRequest = { onDismissRequest() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // The backdrop is a sibling under the content, so touches the content handles never
            // reach it.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clickable(interactionSource = null, indication = null) { onDismissRequest() }
            )
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                content()
            }
        }
    }
}
