package com.nortazo.moodlightnlp.ui.common

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * Shows textList as WheelPicker rows. The picker is sized by textList.size, so startIndex and the
 * index passed to onScrollFinished are positions in textList.
 */
@Composable
fun WheelTextPicker(
    modifier: Modifier = Modifier,
    textList: List<String>,
    startIndex: Int = 0,
    showCount: Int = 5,
    parentSize: DpSize = DpSize(LocalConfiguration.current.screenWidthDp.dp, 200.dp),
    style: TextStyle = MaterialTheme.typography.titleMedium,
    color: Color = LocalContentColor.current,
    onScrollFinished: (Int) -> Unit = {},
) {
    WheelPicker(
        modifier = modifier,
        size = textList.size,
        startIndex = startIndex,
        showCount = showCount,
        parentSize = parentSize,
        onScrollFinished = onScrollFinished
    ) {
        // maxLines = 1 keeps each row to one line, however long its entry.
        Text(
            text = textList[it],
            color = color,
            maxLines = 1,
            style = style
        )
    }
}
