package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.common.PopDialog
import com.nortazo.moodlightnlp.ui.view.compose.screens.record.LineDivider
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryTodoViewModel
import com.nortazo.moodlightnlp.utils.DateUtil
import java.time.LocalDate

@Composable
private fun GalleryTodoFuncDialog(
    model: GalleryTodoViewModel = hiltViewModel(),
    onJumpToRecord: (day: LocalDate) -> Unit
) {
    val uiState by model.uiState.collectAsState()

    // The dialog is drawn only while this flag is set, so every close path clears it through
    // showGalleryTodoFuncDialog(false).
    if (uiState.isShowGalleryTodoFuncDialog) {
        PopDialog(onDismiss = {
            model.showGalleryTodoFuncDialog(false)
        }) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable {
                        // Tapping the backdrop closes the dialog, the same as a dismiss request.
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
                            model.todo?.let {
                                onJumpToRecord(
                                    LocalDate.parse(
                                        DateUtil.getStringFromTime(
                                            it.timestamp, "yyyy-MM-dd"
                                        )
                                    )
                                )
                            }
                            model.showGalleryTodoFuncDialog(false)
                        }

                        LineDivider()

                        // 待办事项删除
                        val todoList = model.todo?.todoList ?: mutableListOf()
                        todoList.forEach { item ->
                            GalleryTodoItemFuncWithDescribeItem(
                                text = stringResource(R.string.record_record_item_func_delete_todo),
                                describe = item.title,
                                icon = R.drawable.ic_record_delete,
                                isDesc = true
                            ) {
                                model.deleteTodoItem(item)
                                model.updateTodoTodoListUI(item)
                                model.showGalleryTodoFuncDialog(false)
                            }

                            LineDivider()
                        }
                    }
                }
            }
        }
    }
}
