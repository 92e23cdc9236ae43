package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Clickable row with a title, a dimmed description and a trailing icon;
// title and icon use the error color when isDelete is set.
@Composable
private fun GalleryTodoItemFuncWithDescribeItem(
    title: String,
    describe: String,
    @DrawableRes iconRes: Int,
    isDelete: Boolean = false,
    onClick: () -> Unit
) {
    // The row stays 50dp tall whatever the text. Because clickable comes before padding, the whole
    // row, including the 15dp side insets, takes the tap and shows the ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Text(
                text = title,
                color = if (isDelete) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp,
            )
            // The description stays onBackground even when isDelete is set, dimmed to half opacity
            // by alpha.
            Text(
                text = describe,
                modifier = Modifier.alpha(0.5f),
                fontSize = 12.sp,
                color = MaterialTheme.colorScheme.onBackground
            )
        }
        // The tint repaints the drawable in a single theme color, so the icon matches the title in
        // both delete and normal states.
        Image(
            painter = painterResource(iconRes),
            contentDescription = iconRes.toString(),
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(
                if (isDelete) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onBackground
            )
        )
    }
}
