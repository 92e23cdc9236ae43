/*
 * Draws the card that setting rows are placed in: a full-width Surface with rounded corners and an
 * outline border that is only as tall as its content. The caller's lambda runs inside the Column's
 * ColumnScope, so rows can use weight and other column modifiers.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A rounded, outlined card that groups setting rows; [content] is stacked inside 15dp of padding.
 */
@Composable
fun SettingItemArea(
    content: @Composable ColumnScope.() -> Unit
) {
    // The padding comes before fillMaxWidth, so the card spans the width minus 15dp on each side
    // and keeps 10dp above and below it.
    Surface(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 10.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.background,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
    ) {
        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = content
        )
    }
}
