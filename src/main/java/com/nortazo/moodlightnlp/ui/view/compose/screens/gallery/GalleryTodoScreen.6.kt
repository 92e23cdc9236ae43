package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nortazo.moodlightnlp.data.model.gallery.TodoItemModel
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryTodoViewModel

// 删除一项代办后关闭功能弹窗。
private fun deleteTodoAndCloseDialog(model: GalleryTodoViewModel, todo: TodoItemModel) {
    // Deletes by id first, then hides the function dialog.
    model.deleteTodo(todo.id)
    model.showGalleryTodoFuncDialog(false)
}

/**
 * One action row: label on the left, 20dp icon on the right. isDelete draws both in the theme's
 * error color instead of onBackground.
 */
@Composable
private fun GalleryTodoItemFuncItem(
    title: String,
    iconRes: Int,
    isDelete: Boolean = false,
    onClick: () -> Unit
) {
    // clickable comes before padding, so taps anywhere in the full-width 40dp row count, including
    // the 15dp side insets.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .clickable { onClick() }
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = if (isDelete) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp
        )
        // The tint follows the same isDelete rule as the text, so label and icon always match.
        Image(
            painter = painterResource(iconRes),
            contentDescription = iconRes.toString(),
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(if (isDelete) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onBackground)
        )
    }
}
