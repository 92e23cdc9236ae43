package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.model.gallery.TodoModel
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryTodoViewModel

// Lays out one todo entry: its date header, the item list and each item's reminder info.
@Composable
private fun TodoItem(
    viewModel: GalleryTodoViewModel = hiltViewModel<GalleryTodoViewModel>(),
    todo: TodoModel
) {
    Column(
        modifier = Modifier
            .padding(start = 15.dp, end = 15.dp, top = 5.dp, bottom = 5.dp)
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .padding(start = 15.dp, end = 15.dp)
                .fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = todo.date,
                color = MaterialTheme.colorScheme.primary,
                fontSize = 12.sp
            )
            Image(
                painter = painterResource(id = R.drawable.ic_gallery_more),
                contentDescription = "gallery_more",
                modifier = Modifier
                    .alpha(0.5f)
                    .clickable { viewModel.showGalleryTodoFuncDialog(true, todo) },
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
            )
        }
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(15.dp),
            color = MaterialTheme.colorScheme.surfaceContainer
        ) {
            Column(modifier = Modifier.padding(15.dp)) {
                todo.todoList.forEach { item ->
                    Column(modifier = Modifier.clickable {
                        // The whole item column, including its reminder rows, is the tap target,
                        // so tapping anywhere on an item passes it to changeTodoItemState.
                        viewModel.changeTodoItemState(item)
                    }) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Icon and tint switch together on completionState == 1, so a
                            // completed item shows the selected icon in the primary colour.
                            Image(
                                painter = painterResource(
                                    if (item.completionState == 1) R.drawable.ic_select else R.drawable.ic_select_not
                                ),
                                contentDescription = "select",
                                colorFilter = ColorFilter.tint(
                                    if (item.completionState == 1) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground
                                )
                            )
                            // A completed title is struck through and drawn at half opacity.
                            Text(
                                text = item.title,
                                modifier = Modifier
                                    .alpha(if (item.completionState == 1) 0.5f else 1f)
                                    .padding(start = 5.dp),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 12.sp,
                                textDecoration = if (item.completionState == 1) TextDecoration.LineThrough else TextDecoration.None
                            )
                        }
                        // TextUtils.isEmpty treats both null and "" as empty, so an item with no
                        // reminder time gets no reminder row at all.
                        if (!TextUtils.isEmpty(item.reminderTime)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // The bell icon needs completionState to be exactly 0, while the
                                // completed styling elsewhere needs exactly 1. Any other value
                                // shows the item as not done but without the icon.
                                if (item.completionState == 0) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_record_remind),
                                        contentDescription = "record_remind",
                                        modifier = Modifier.padding(end = 5.dp),
                                        colorFilter = ColorFilter.tint(
                                            MaterialTheme.colorScheme.primary
                                        )
                                    )
                                }
                                Text(
                                    text = item.reminderTime,
                                    modifier = Modifier.alpha(if (item.completionState == 1) 0.5f else 1f),
                                    color = if (item.completionState == 1) MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.primary,
                                    fontSize = 12.sp,
                                    textDecoration = if (item.completionState == 1) TextDecoration.LineThrough else TextDecoration.None
                                )
                            }
                        }
                        // The reminder note only appears once the item is completed (state 1) and
                        // has a non-empty reminderText. It is dimmed to match the other completed
                        // text.
                        if (item.completionState == 1 && !TextUtils.isEmpty(item.reminderText)) {
                            Text(
                                text = stringResource(R.string.record_todo_remind, item.reminderText),
                                modifier = Modifier.alpha(0.5f),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            }
        }
    }
}
