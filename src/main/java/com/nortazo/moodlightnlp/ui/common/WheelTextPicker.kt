/*
 * Renders a list of strings as the rows of a scrolling wheel picker, handing layout, scrolling and
 * index tracking to WheelPicker and supplying one Text per row.
 */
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
 * Shows texts as WheelPicker rows. The picker is sized by texts.size, so startIndex and the
 * index passed to onScrollFinished are positions in texts.
 */
@Composable
fun WheelTextPicker(
    modifier: Modifier = Modifier,
    texts: List<String>,
    startIndex: Int = 0,
    showCount: Int = 5,
    parentSize: DpSize = DpSize(LocalConfiguration.current.screenWidthDp.dp, 200.dp),
    style: TextStyle = MaterialTheme.typography.titleMedium,
    textColor: Color = LocalContentColor.current,
    onScrollFinished: (Int) -> Unit = {},
) {
    // style and textColor are not passed to WheelPicker; they only reach the row lambda below. An
    // empty texts list gives a totalCount of 0.
    WheelPicker(
        modifier = modifier,
        totalCount = texts.size,
        currentIndex = startIndex,
        showCount = showCount,
        parentSize = parentSize,
        onScrollFinished = onScrollFinished
    ) {
        // it is the row index WheelPicker asks for. maxLines = 1 keeps a long string on one line
        // instead of wrapping it.
        Text(
            text = texts[it],
            color = textColor,
            maxLines = 1,
            style = style
        )
    }
}
