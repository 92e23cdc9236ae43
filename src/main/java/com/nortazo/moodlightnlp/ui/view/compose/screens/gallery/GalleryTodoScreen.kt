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

@Composable
fun GalleryTodoScreen(
    viewModel: GalleryTodoViewModel = hiltViewModel(),
    onJumpToRecord: (LocalDate) -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    // Runs once when the screen enters composition, not on recomposition. initData is called
    // before loadTodoList.
    LaunchedEffect(Unit) {
        viewModel.initData()
        viewModel.loadTodoList()
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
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

        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            if (uiState.isShowEmptyArea) {
                EmptyArea()
            } else {
                LazyColumn {
                    val todoList = viewModel.todoList
                    items(todoList) { todo ->
                        GalleryTodoItemContent(todo)
                    }
                }
            }
        }

        Surface(
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 10.dp)
                .fillMaxWidth()
                .height(30.dp)
                .clickable {
                    // Any tap on the bar navigates, because the clickable is on the Surface and
                    // not on the divider.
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
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                        .height(2.dp),
                    color = MaterialTheme.colorScheme.surfaceContainer
                )
            }
        }

        // Keeps the bottom bar 70dp above the end of the column.
        Spacer(modifier = Modifier.height(70.dp))
    }

    // Placed outside the Column, so it takes no space in the stacked layout. onJumpToRecord is
    // passed only to this dialog.
    GalleryTodoFuncDialog(onJumpToRecord = onJumpToRecord)
}
