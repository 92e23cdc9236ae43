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

// Empty-state screen: tip texts followed by the default todo items, each toggled by a tap.
@Composable
private fun EmptyArea(model: GalleryTodoViewModel = hiltViewModel()) {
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
                // Each item renders its title row, an optional reminder row and an optional note.
                model.defaultTodoList.forEach {
                    // The click target is the whole item column, so tapping the reminder or the
                    // note toggles the item by id as well.
                    Column(
                        modifier = Modifier.clickable { model.changeDefaultTodoStats(it.id) },
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // State 1 is the only completed state. It switches the icon and the
                            // tint to primary, and the title is then dimmed to half alpha and
                            // struck through.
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
                        // TextUtils.isEmpty is true for both null and "", so a missing reminder
                        // time hides the whole row.
                        if (!TextUtils.isEmpty(it.reminderTime)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // Only state 0 gets the reminder icon. Any state other than 0 or 1
                                // shows no icon and is styled as not completed elsewhere.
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
                                // A pending reminder time is drawn in primary. Once completed it
                                // drops to onBackground, half alpha and strikethrough, matching
                                // the title.
                                Text(
                                    it.reminderTime,
                                    modifier = Modifier.alpha(if (it.completionState == 1) 0.5f else 1.0f),
                                    color = if (it.completionState == 1) MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.primary,
                                    fontSize = 12.sp,
                                    textDecoration = if (it.completionState == 1) TextDecoration.LineThrough else TextDecoration.None
                                )

                            }
                        }

                        // The reminder note appears only after completion. It is formatted through
                        // record_todo_remind and dimmed like the other completed text.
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

@Composable
private fun TodoArea() {

}
