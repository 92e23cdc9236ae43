/*
 * Shows feedback entries in a lazy list inside a swipe-refresh container, under a title bar whose
 * back button pops the navigation stack. The Hilt-provided view model holds the entries and
 * receives the remembered refresh and list states, so its calls can act on them: one load on
 * entry, a refresh on pull, and more on reaching the end. Each row's tap handler is a
 * FeedbackDetailNavigation bound to that row's entry.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.func.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nortazo.moodlightnlp.data.model.setting.feedback.FeedbackModel
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.king.ultraswiperefresh.NestedScrollMode
import com.king.ultraswiperefresh.UltraSwipeRefresh
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.common.StatusBar
import com.nortazo.moodlightnlp.ui.common.TitleBar
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackListViewModel

@Composable
fun FeedbackListScreen(
    viewModel: FeedbackListViewModel = hiltViewModel()
) {
    // Remembered across recompositions, so the same instance serves the first load, later pulls
    // and load-more.
    val state = rememberUltraSwipeRefreshState()
    // Remembered scroll state, handed to refreshFeedbackList together with the refresh state.
    val listState = rememberLazyListState()
    
    // Keyed on Unit, so the initial load runs once when the screen enters composition and not on
    // each recomposition. It passes false where a user pull passes true.
    LaunchedEffect(Unit) {
        viewModel.refreshFeedbackList(false, state, listState)
    }
    
    MoodLightNLPTheme {
        Column(modifier = Modifier.background(color = MaterialTheme.colorScheme.background)) {
            StatusBar()
            TitleBar(title = stringResource(id = R.string.setting_feedback_list_title),
                     onBackPressed = { NavigationManager.popBackStack() })
            // weight(1f) lets the refresh area fill the height left under the status and title
            // bars. Both indicators are empty composables, so no header or footer indicator is
            // drawn.
            UltraSwipeRefresh(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(color = MaterialTheme.colorScheme.background),
                state = state,
                onRefresh = { viewModel.refreshFeedbackList(true, state, listState) },
                onLoadMore = { viewModel.loadMoreFeedbackList(state) },
                headerScrollMode = NestedScrollMode.Translate,
                footerScrollMode = NestedScrollMode.Translate,
                headerIndicator = {},
                footerIndicator = {}) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Each row builds its own FeedbackDetailNavigation holding that entry, so a
                    // tap opens the detail for the id of the row that was tapped.
                    items(viewModel.feedbackList) { feedback ->
                        FeedbackListItemContent(feedback = feedback, onClick = FeedbackDetailNavigation(feedback))
                    }
                }
            }
        }
    }
}

/**
 * One row of the list: the feedback text, its time and its handling state; a tap opens the
 * detail. A status of "1" counts as resolved, any other as still in progress.
 */
@Composable
private fun FeedbackListItemContent(feedback: FeedbackModel, onClick: () -> Unit) {
    // The whole column is clickable, so a tap on the text, the time, the status or the divider
    // opens the detail. Padding comes after clickable, so the touch area includes it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 15.dp, vertical = 10.dp)
    ) {
        Text(
            text = feedback.content,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        Row(
            modifier = Modifier
                .padding(top = 5.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = feedback.createTime,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp
            )
            // The weighted spacer takes the free width and pushes the status to the right edge,
            // opposite the time.
            Spacer(modifier = Modifier.weight(1f))
            // The status is compared as a string, so a value such as "01" or " 1" shows as in
            // progress.
            Text(
                text = stringResource(
                    if (feedback.stats == "1") R.string.setting_feedback_list_status_finish
                    else R.string.setting_feedback_list_status_dealing
                ),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 12.sp
            )
        }
        // The divider sits inside the clickable column and separates this row from the next, below
        // its status line.
        HorizontalDivider(
            modifier = Modifier.padding(top = 10.dp),
            color = MaterialTheme.colorScheme.outline
        )
    }
}
