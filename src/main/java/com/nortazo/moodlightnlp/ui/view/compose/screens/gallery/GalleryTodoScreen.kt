package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryTodoViewModel
import java.time.LocalDate
import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.model.gallery.TodoItemModel
import com.nortazo.moodlightnlp.data.model.gallery.TodoModel
import com.nortazo.moodlightnlp.ui.common.PopDialog
import com.nortazo.moodlightnlp.ui.view.compose.screens.record.LineDivider
import com.nortazo.moodlightnlp.utils.DateUtil

/**
 * Screen root. onJumpToRecord is never called from the list itself; it is passed through to the
 * action dialog, which calls it with the day of the selected group.
 */
@Composable
fun GalleryTodoScreen(
    viewModel: GalleryTodoViewModel = hiltViewModel(),
    onJumpToRecord: (LocalDate) -> Unit
) {
    // Delegating with by makes every emission of uiState recompose the places that read it, such
    // as the empty-area check below.
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on Unit, this runs once when the screen enters composition, not on recompositions, and
    // runs again only after the screen leaves and re-enters. The two calls run one after the other
    // in the same coroutine, so initData is invoked before loadTodoList.
    LaunchedEffect(Unit) {
        viewModel.initData()
        viewModel.loadTodoList()
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fixed 40dp header strip with an info icon and a hint line, drawn above both the list and
        // the empty area.
        Surface(
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 10.dp)
                .fillMaxWidth()
                .height(40.dp),
            color = MaterialTheme.colorScheme.surfaceContainer,
            shape = RoundedCornerShape(10.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    modifier = Modifier.size(20.dp),
                    imageVector = Icons.Default.Info,
                    contentDescription = "请先在记录界面创建图片",
                    tint = Color(62, 122, 185, 255)
                )
                Text(
                    text = " 请及时完成待办事项哟（・∀・）ﾉ",
                    fontSize = 15.sp,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
        }

        // weight(1f) gives this box all the height left after the header, the footer strip and the
        // spacer. The list therefore scrolls inside it instead of pushing the footer off screen.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            if (uiState.isShowEmptyArea) {
                EmptyArea()
            } else {
                LazyColumn {
                    // The list is read from the view model directly rather than from uiState. New
                    // contents appear here when that property is observable snapshot state or when
                    // some other state change recomposes this block.
                    val todoList = viewModel.todoList
                    items(todoList) { todo ->
                        TodoItem(todo = todo)
                    }
                }
            }
        }

        // Thin 30dp footer strip that holds only a divider line. Tapping anywhere on it navigates
        // to the settings path built with settingMorePath(true).
        Surface(
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 10.dp)
                .fillMaxWidth()
                .height(30.dp)
                .clickable {
                    // Navigation goes through the global NavigationManager object here, not
                    // through a callback supplied by the caller.
                    NavigationManager.navigate(
                        NavigationPathManager.Setting.settingMorePath(true)
                    )
                },
            color = MaterialTheme.colorScheme.surfaceBright,
            shape = RoundedCornerShape(5.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The divider fills the width minus 10dp on each side and is drawn in the
                // surfaceContainer color on a surfaceBright background.
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                        .height(2.dp),
                    color = MaterialTheme.colorScheme.surfaceContainer
                )
            }
        }

        // Keeps the footer 70dp above the bottom edge of the column.
        Spacer(modifier = Modifier.height(70.dp))
    }

    // Placed after the Column rather than inside it, so the dialog is composed on every pass but
    // draws something only while its uiState flag is set.
    GalleryTodoFuncDialog(onJumpToRecord = onJumpToRecord)
}

// Empty-state screen: tip texts followed by the default todo items, each toggled by a tap.
@Composable
private fun EmptyArea(model: GalleryTodoViewModel = hiltViewModel()) {
    // Horizontal padding of 30dp keeps the tip texts and the default-item card inset from both
    // screen edges.
    Column(
        modifier = Modifier
            .padding(horizontal = 30.dp)
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(R.string.gallery_todo_empty_tip_title),
            modifier = Modifier.padding(top = 10.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 30.sp
        )
        Text(
            stringResource(R.string.gallery_todo_empty_tip_one),
            modifier = Modifier.padding(top = 10.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            stringResource(R.string.gallery_todo_empty_tip_two),
            modifier = Modifier.padding(top = 20.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp
        )
        Surface(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(15.dp),
            color = MaterialTheme.colorScheme.surfaceContainer,
        ) {
            Column(
                modifier = Modifier.padding(15.dp),
                horizontalAlignment = Alignment.Start
            ) {
                model.defaultTodoList.forEach {
                    Column(
                        modifier = Modifier.clickable { model.changeDefaultTodoStats(it.id) },
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Only completionState == 1 counts as done for the checkbox icon, its
                            // tint, the 0.5 alpha and the strike-through. Every other value is
                            // drawn as not done.
                            Image(
                                painter = painterResource(
                                    if (it.completionState == 1) R.drawable.ic_select else R.drawable.ic_select_not
                                ),
                                contentDescription = "select",
                                colorFilter = ColorFilter.tint(
                                    if (it.completionState == 1) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground
                                )
                            )
                            Text(
                                it.title,
                                modifier = Modifier
                                    .alpha(if (it.completionState == 1) 0.5f else 1.0f)
                                    .padding(start = 5.dp),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 12.sp,
                                textDecoration = if (it.completionState == 1) TextDecoration.LineThrough else TextDecoration.None
                            )
                        }
                        // TextUtils.isEmpty is true for both null and zero length, so the reminder
                        // row appears only when a reminder time is set.
                        if (!TextUtils.isEmpty(it.reminderTime)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // The bell icon needs completionState exactly 0, while the other
                                // styling checks for 1. With a state of 2, for example, the item
                                // shows the unchecked icon and a primary-colored time but no bell.
                                if (it.completionState == 0) {
                                    Image(
                                        painter = painterResource(R.drawable.ic_record_remind),
                                        contentDescription = "record_remind",
                                        modifier = Modifier.padding(end = 5.dp),
                                        colorFilter = ColorFilter.tint(
                                            MaterialTheme.colorScheme.primary
                                        ),
                                    )
                                }
                                Text(
                                    it.reminderTime,
                                    modifier = Modifier.alpha(if (it.completionState == 1) 0.5f else 1.0f),
                                    color = if (it.completionState == 1) MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.primary,
                                    fontSize = 12.sp,
                                    textDecoration = if (it.completionState == 1) TextDecoration.LineThrough else TextDecoration.None
                                )

                            }
                        }

                        // The reminder text shows only once an item is done. It is formatted into
                        // the record_todo_remind string resource as its argument and dimmed to 0.5
                        // alpha.
                        if (it.completionState == 1 && !TextUtils.isEmpty(it.reminderText)) {
                            Text(
                                stringResource(R.string.record_todo_remind, it.reminderText),
                                modifier = Modifier.alpha(0.5f),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 12.sp,
                            )
                        }

                    }

                }
            }
        }

    }
}

// Lays out one todo entry: its date header, the item list and each item's reminder info.
@Composable
private fun TodoItem(
    viewModel: GalleryTodoViewModel = hiltViewModel<GalleryTodoViewModel>(),
    todo: TodoModel
) {
    // Each entry is inset 15dp horizontally and 5dp vertically, so consecutive groups in the
    // LazyColumn stay 10dp apart.
    Column(
        modifier = Modifier
            .padding(start = 15.dp, end = 15.dp, top = 5.dp, bottom = 5.dp)
            .fillMaxWidth()
    ) {
        // Header row with the group's date text on the left and the "more" icon pushed to the
        // right by SpaceBetween.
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
            // Tapping the icon stores this group in the view model and opens the action dialog in
            // a single call. Because both happen together, the dialog always has a group to act
            // on.
            Image(
                painter = painterResource(id = R.drawable.ic_gallery_more),
                contentDescription = "gallery_more",
                modifier = Modifier
                    .alpha(0.5f)
                    .clickable { viewModel.showGalleryTodoFuncDialog(true, todo) },
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
            )
        }
        // Rounded card holding every item of the group.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(15.dp),
            color = MaterialTheme.colorScheme.surfaceContainer
        ) {
            Column(modifier = Modifier.padding(15.dp)) {
                // The checkbox, title, reminder-time and reminder-text rules match those in
                // EmptyArea. The difference is that toggles go to changeTodoStats for real items
                // rather than changeDefaultTodoStats.
                todo.todoList.forEach { item ->
                    Column(modifier = Modifier.clickable {
                        // The whole item column, including its reminder rows, is the tap target,
                        // so tapping anywhere on an item toggles it through changeTodoStats.
                        viewModel.changeTodoStats(item.id)
                    }) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(
                                    if (item.completionState == 1) R.drawable.ic_select else R.drawable.ic_select_not
                                ),
                                contentDescription = "select",
                                colorFilter = ColorFilter.tint(
                                    if (item.completionState == 1) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground
                                )
                            )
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
                        // The reminder row is hidden when reminderTime is null or empty.
                        if (!TextUtils.isEmpty(item.reminderTime)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // The bell appears only while completionState is exactly 0.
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
                        // The formatted reminder text appears only for completed items that have a
                        // non-empty reminderText.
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

// Tab-like button: selecting it switches the todo filter state and reloads the list;
// the currently selected state is drawn on a raised surface.
@Composable
private fun TodoStateButton(modifier: Modifier = Modifier, viewModel: GalleryTodoViewModel = hiltViewModel(), state: TodoState) {
    // The click lambda is remembered with viewModel and state as keys, so one lambda instance is
    // reused across recompositions until either changes. The filter is updated before loadTodoList
    // runs, so the reload sees the new state.
    val onClick = remember(viewModel, state) { { viewModel.run { updateTodoState(state); loadTodoList() } } }
    // The box fills its parent's height and the whole of it is clickable, so the tap target is the
    // full cell and not just the label.
    Box(modifier
        .fillMaxHeight()
        .clickable(onClick = onClick), Alignment.Center) {
        if (viewModel.todoState == state) {
            Surface(
                Modifier.padding(2.dp),
                RoundedCornerShape(10.dp),
                MaterialTheme.colorScheme.background,
                shadowElevation = 2.dp,
            ) {
                Box(Modifier
                    .fillMaxSize(), Alignment.Center) {
                    Text(
                        stringResource(state.stateStringRes),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.sp
                    )
                }
            }
        } else {
            Text(
                stringResource(state.stateStringRes),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp
            )
        }
    }
}

@Composable
private fun GalleryTodoFuncDialog(
    model: GalleryTodoViewModel = hiltViewModel(),
    onJumpToRecord: (day: LocalDate) -> Unit
) {
    val uiState by model.uiState.collectAsState()

    if (uiState.isShowGalleryTodoFuncDialog) {
        PopDialog(onDismissRequest = {
            model.showGalleryTodoFuncDialog(false)
        }) {
            // A full-size column with Arrangement.Bottom pins the action panel to the bottom of
            // the dialog, and taps that reach this backdrop close the dialog.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable {
                        model.showGalleryTodoFuncDialog(false)
                    },
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                Surface(
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 10.dp)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(10.dp),
                    color = MaterialTheme.colorScheme.background
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // 跳转
                        GalleryTodoItemFuncItem(
                            stringResource(R.string.gallery_item_func_back_record),
                            R.drawable.ic_back_day
                        ) {
                            // With no stored group, no jump happens. Otherwise the timestamp is
                            // formatted as yyyy-MM-dd, which is the ISO pattern that
                            // LocalDate.parse expects by default, and the parsed day goes to
                            // onJumpToRecord.
                            model.todo?.let {
                                onJumpToRecord(
                                    LocalDate.parse(
                                        DateUtil.getStringFromTime(
                                            it.timestamp, "yyyy-MM-dd"
                                        )
                                    )
                                )
                            }
                            // The dialog closes after this action whether or not a jump was made.
                            model.showGalleryTodoFuncDialog(false)
                        }

                        // Separates the jump action from the per-item delete rows.
                        LineDivider()

                        // 待办事项删除
                        val todoList = model.todo?.todoList ?: mutableListOf()
                        // One delete row is built for each item of the selected group, showing the
                        // item's title as its description. A missing group falls back to an empty
                        // list, which leaves just the jump action.
                        todoList.forEach { item ->
                            GalleryTodoItemFuncWithDescribeItem(
                                title = stringResource(R.string.record_record_item_func_delete_todo),
                                describe = item.title,
                                iconRes = R.drawable.ic_record_delete,
                                isDelete = true
                            ) {
                                // Only this item's id goes to the view model.
                                deleteTodoAndCloseDialog(model, item)
                            }

                            // A divider follows every delete row, including the last one.
                            LineDivider()
                        }
                    }
                }
            }
        }
    }
}

// 删除一项代办后关闭功能弹窗。
private fun deleteTodoAndCloseDialog(model: GalleryTodoViewModel, todo: TodoItemModel) {
    // The delete is issued before the dialog is hidden, so the dialog is not closed without the
    // item being removed.
    model.deleteTodo(todo.id)
    model.showGalleryTodoFuncDialog(false)
}

/**
 * Single-line action row, 40dp high, with the title on the left and a 20dp icon on the right.
 * isDelete switches both to the error color.
 */
@Composable
private fun GalleryTodoItemFuncItem(
    title: String,
    iconRes: Int,
    isDelete: Boolean = false,
    onClick: () -> Unit
) {
    // clickable comes before padding in the modifier chain, so the touch area covers the full
    // width including the 15dp insets.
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
        // The content description is the drawable's numeric resource id turned into text, not a
        // readable label.
        Image(
            painter = painterResource(iconRes),
            contentDescription = iconRes.toString(),
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(if (isDelete) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onBackground)
        )
    }
}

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
    // A two-line variant of the action row at 50dp high. Here too, clickable is applied before
    // padding so the whole width responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title and the dimmed description are stacked on the left and are kept apart from the
        // icon by SpaceBetween.
        Column {
            Text(
                text = title,
                color = if (isDelete) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp,
            )
            Text(
                text = describe,
                modifier = Modifier.alpha(0.5f),
                fontSize = 12.sp,
                color = MaterialTheme.colorScheme.onBackground
            )
        }
        // The icon is fixed at 20dp and tinted with the same isDelete rule as the title, so a
        // delete row reads red from end to end.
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
