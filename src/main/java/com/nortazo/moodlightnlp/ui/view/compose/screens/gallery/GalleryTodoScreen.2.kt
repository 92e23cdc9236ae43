/*
 * Builds the gallery to-do screen as a full-size column that shows one of two areas depending on
 * the view model's lists. When both the added-or-selected list and the default list are empty it
 * shows the empty state, otherwise the to-do area.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.gallery

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryTodoViewModel

/**
 * By default the view model comes from Hilt's hiltViewModel(), and a caller can pass its own
 * instance instead.
 */
@Stable
@Composable
fun GalleryTodoScreen(
    model: GalleryTodoViewModel = hiltViewModel(),
) {
    Column(modifier = Modifier.fillMaxSize()) {
        if (model.addOrSelectTodoList.isEmpty() && model.defaultTodoList.isEmpty())
            EmptyArea()
        else TodoArea()
    }

}

@Composable
private fun TodoArea() {

}
