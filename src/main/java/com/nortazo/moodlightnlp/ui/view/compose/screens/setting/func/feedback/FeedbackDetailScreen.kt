/*
 * Shows the details of one piece of feedback: the screen hands the feedback id to
 * FeedbackDetailViewModel, asks it to load the details, then draws the user's content section and
 * the reply section under a title bar. Both sections read the same uiState flow from the view
 * model and recompose whenever it emits, so loading only needs to fill that state. The back action
 * pops the navigation stack.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.func.feedback

import android.text.TextUtils
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.common.TitleBar
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.theme.MoodLightNLPTheme
import com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackDetailViewModel
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

@Composable
fun FeedbackDetailScreen(viewModel: FeedbackDetailViewModel = hiltViewModel(), feedbackId: String) {
    // Keyed on Unit, so this runs once when the screen enters composition, not on every
    // recomposition; the id is assigned first so it is already in place when getFeedbackDetail
    // runs.
    LaunchedEffect(Unit) {
        viewModel.feedbackId = feedbackId
        viewModel.getFeedbackDetail()
    }
    MoodLightNLPTheme {
        Column {
            TitleBar(
                title = stringResource(R.string.setting_feedback_detail_title),
                onBackPressed = { NavigationManager.popBackStack() }
            )
            // Neither section is handed the screen's view model; each calls hiltViewModel()
            // itself, which resolves from the same ViewModelStoreOwner and so returns the instance
            // that was just given the id, as long as the screen used its default.
            FeedbackContentArea()
            FeedbackDealArea()
        }
    }
}

@Composable
private fun FeedbackContentArea(viewModel: FeedbackDetailViewModel = hiltViewModel()) {
    // collectAsState subscribes to uiState, so this section recomposes each time the view model
    // publishes a new state.
    val uiState by viewModel.uiState.collectAsState()
    Column(modifier = Modifier.padding(top = 10.dp)) {
        Text(
            text = stringResource(R.string.setting_feedback_detail_content_title),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = uiState.feedbackContent,
            modifier = Modifier.padding(top = 10.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp
        )
        // The thumbnail row is left out entirely when there are no images, so no empty row or
        // extra 10dp gap appears.
        if (uiState.feedbackImageList.isNotEmpty()) {
            LazyRow(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)) {
                // Each entry is passed to Coil as the request data, so it loads asynchronously
                // with a crossfade and shows as a 60dp square cropped to fill, with 5dp on each
                // side.
                items(uiState.feedbackImageList) {
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(it).crossfade(true).build(),
                        contentDescription = "placeholder",
                        modifier = Modifier
                            .padding(horizontal = 5.dp)
                            .size(60.dp),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
        // The creation time is drawn at half opacity to set it apart from the content above.
        Text(
            text = uiState.feedbackCreateTime,
            modifier = Modifier
                .padding(top = 10.dp)
                .alpha(0.5f),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.sp
        )
    }
}

@Composable
private fun FeedbackDealArea(viewModel: FeedbackDetailViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    // The reply section sits in a rounded surfaceContainer card so it reads as separate from the
    // user's own content.
    Surface(
        modifier = Modifier
            .padding(top = 10.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.surfaceContainer
    ) {
        Column(modifier = Modifier.padding(10.dp)) {
            Text(
                text = stringResource(R.string.setting_feedback_detail_deal_title),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                // Show a hint until a reply has been made
                text = if (TextUtils.isEmpty(uiState.replyContent)) {
                    // TextUtils.isEmpty counts both null and a zero-length string as empty, so a
                    // replyContent of "" shows this hint instead of a blank line.
                    stringResource(R.string.setting_feedback_detail_deal_hint)
                } else {
                    uiState.replyContent
                },
                modifier = Modifier.padding(top = 10.dp),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp
            )
            // replyTime is shown as given, even while the hint is displayed, and is dimmed the
            // same way as the creation time.
            Text(
                text = uiState.replyTime,
                modifier = Modifier
                    .padding(top = 10.dp)
                    .alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp
            )
        }
    }
}
