/*
 * Keyword search over records, with results that send a date back to the screen underneath. The
 * keyword lives in SearchViewModel; the field shows viewModel.keyword and writes each edit back
 * through updateKeyword. Search runs from the keyboard's search key or the search label. Both
 * clear focus first, which hides the keyboard, and then call searchRecordList. The list shows
 * viewModel.recordList, and a tap on a row stores that record's dateString in the previous back
 * stack entry's savedStateHandle before popping.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.model.gallery.RecordModel
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.navigation.NavigationPathManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.SearchViewModel

/**
 * 搜索界面: a keyword field with search and cancel, and the matching entries below. Tapping an
 * entry hands its date back to the gallery under [NavigationPathManager.Gallery.RSearch.DATE_STRING]
 * and returns, so the gallery opens the record page on that day.
 */
@Composable
fun SearchScreen(viewModel: SearchViewModel = hiltViewModel()) {
    // Held so both search paths can drop focus from the text field, which also closes the soft
    // keyboard.
    val focusManager = LocalFocusManager.current
    MoodLightNLPTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        ) {
            StatusBar()
            // The field's weight(1f) makes it take whatever width the two fixed text actions
            // leave.
            Row(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 10.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .height(40.dp),
                    shape = RoundedCornerShape(20.dp),
                    color = MaterialTheme.colorScheme.surfaceContainer
                ) {
                    Box(
                        modifier = Modifier.padding(horizontal = 15.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // A bare BasicTextField has no placeholder or hint, so an empty field
                        // shows only the rounded container. ImeAction.Search puts a search key on
                        // the keyboard that fires onSearch.
                        BasicTextField(
                            value = viewModel.keyword,
                            onValueChange = { viewModel.updateKeyword(it) },
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = true,
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 14.sp
                            ),
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                            keyboardActions = KeyboardActions(onSearch = {
                                focusManager.clearFocus()
                                viewModel.searchRecordList()
                            })
                        )
                    }
                }
                // Repeats the keyboard action exactly, so tapping this label and pressing the
                // keyboard key behave the same.
                Text(
                    text = stringResource(R.string.gallery_search_search),
                    modifier = Modifier
                        .padding(start = 15.dp)
                        .clickable {
                            focusManager.clearFocus()
                            viewModel.searchRecordList()
                        },
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp
                )
                // Cancel pops without writing to the saved state, so the previous screen gets no
                // date.
                Text(
                    text = stringResource(R.string.gallery_search_cancel),
                    modifier = Modifier
                        .padding(start = 15.dp)
                        .clickable { NavigationManager.popBackStack() },
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp
                )
            }
            // weight(1f) gives the list all height below the bar and lets it scroll. An empty
            // recordList leaves that area blank.
            LazyColumn(modifier = Modifier.weight(1f)) {
                // No key is given, so rows are tracked by position when recordList changes.
                items(viewModel.recordList) { record ->
                    SearchRecordItem(record = record)
                }
            }
        }
    }
}

/**
 * One found entry: its date and up to three lines of its content.
 */
@Composable
private fun SearchRecordItem(record: RecordModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The value is written before the pop, so it is already in the handle when the
                // previous entry comes back. If there is no previous entry, the safe calls skip
                // the write but the pop still runs.
                NavigationManager.navController.previousBackStackEntry?.savedStateHandle?.set(
                    NavigationPathManager.Gallery.RSearch.DATE_STRING,
                    record.dateString
                )
                NavigationManager.popBackStack()
            }
            .padding(horizontal = 15.dp, vertical = 10.dp)
    ) {
        // The row shows record.date, while the tap sends record.dateString, which is a separate
        // field.
        Text(
            text = record.date,
            color = MaterialTheme.colorScheme.primary,
            fontSize = 12.sp
        )
        // Long content is cut to three lines with an ellipsis; the full text is not shown here.
        Text(
            text = record.content,
            modifier = Modifier.padding(top = 5.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis
        )
        // Every row ends with this half-transparent divider, the last one included.
        HorizontalDivider(
            modifier = Modifier
                .padding(top = 10.dp)
                .alpha(0.5f),
            color = MaterialTheme.colorScheme.outline
        )
    }
}
