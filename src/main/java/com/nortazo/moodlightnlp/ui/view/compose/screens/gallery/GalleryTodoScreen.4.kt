package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryTodoViewModel

// Tab-like button: selecting it switches the todo filter state and reloads the list;
// the currently selected state is drawn on a raised surface.
@Composable
private fun TodoStateButton(modifier: Modifier = Modifier, viewModel: GalleryTodoViewModel = hiltViewModel(), state: TodoState) {
    // Keyed on viewModel and state so recompositions reuse the same click lambda. The filter is
    // updated before loadTodoList runs, so the reload works with the newly selected state.
    val onClick = remember(viewModel, state) { { viewModel.run { updateTodoState(state); loadTodoList() } } }
    // The box fills the full height, so the whole tab area is clickable and not just the label.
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
                // The box fills the padded surface so the label stays centered, matching the
                // unselected layout.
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
