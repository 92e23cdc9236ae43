/*
 * Shows a dropdown for picking the day's mood, with one entry each for good, normal and bad.
 * Whether it is open comes only from the view model's UI state, and both dismissing it and picking
 * an entry set that flag back to false. When an entry is picked, the caller's action runs first
 * (it sets the mood and records that the user changed it), and then the item hides the menu. Both
 * composables get their `RecordViewModel` from `hiltViewModel()`, which resolves against the
 * nearest view model store owner, so within one screen they share one instance.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.record.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enums.record.DayMood
import com.nortazo.moodlightnlp.ui.theme.colorRecordMoodBad
import com.nortazo.moodlightnlp.ui.theme.colorRecordMoodGood
import com.nortazo.moodlightnlp.ui.theme.colorRecordMoodNormal
import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel

@Composable
fun MoodSelectMenu(
    model: RecordViewModel = hiltViewModel(),
) {
    val uiState by model.uiState.collectAsState()
    // The menu is never toggled locally. Showing or hiding it always goes through
    // `showMoodSelectMenu`, so the state survives recomposition.
    val isShowMoodSelectMenu = uiState.isShowMoodSelectMenu

    // The x offset depends on the screen width. On a 360 dp screen it is 360 − 230 = 130 dp, and
    // the 230 covers the 200 dp menu width plus a 30 dp margin.
    DropdownMenu(
        expanded = isShowMoodSelectMenu,
        onDismissRequest = {
            model.showMoodSelectMenu(false)
        },
        modifier = Modifier.width(200.dp),
        // Aligns the menu near the right edge of the screen
        offset = DpOffset(
            x = LocalConfiguration.current.screenWidthDp.dp - 230.dp,
            y = 0.dp
        ),
        shape = RoundedCornerShape(20.dp),
        containerColor = MaterialTheme.colorScheme.surface,
        border = BorderStroke(2.dp, MaterialTheme.colorScheme.outlineVariant)
    ) {
        // The call order matters: `updateDayMood` stores the choice before `userUpdatedMood` marks
        // it as a user edit. The same pattern repeats for the other two moods.
        SelectMenuItem(
            mood = DayMood.GOOD,
            isTopSide = true,
            onClick = {
                model.updateDayMood(DayMood.GOOD)
                model.userUpdatedMood()
            }
        )

        SelectMenuItem(
            mood = DayMood.NORMAL,
            onClick = {
                model.updateDayMood(DayMood.NORMAL)
                model.userUpdatedMood()
            }
        )

        SelectMenuItem(
            mood = DayMood.BAD,
            isBottomSide = true,
            onClick = {
                model.updateDayMood(DayMood.BAD)
                model.userUpdatedMood()
            }
        )
    }
}

/**
 * Every click runs the caller's `onClick` first and then closes the menu, so callers do not need
 * to hide it themselves. `isTopSide` and `isBottomSide` only change spacing and height.
 */
@Composable
private fun SelectMenuItem(
    model: RecordViewModel = hiltViewModel(),
    mood: DayMood,
    isTopSide: Boolean = false,
    isBottomSide: Boolean = false,
    onClick: () -> Unit
) {
    // Edge items get 8 dp of padding on their inner side and a height of 32 dp instead of 40 dp.
    // The top item pads its bottom and the bottom item pads its top, which keeps the three rows
    // visually grouped.
    DropdownMenuItem(
        text = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 5.dp,
                        top = if (isBottomSide) 8.dp else 0.dp,
                        end = 5.dp,
                        bottom = if (isTopSide) 8.dp else 0.dp,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_record_mood),
                    contentDescription = "fun_menu_icon",
                    colorFilter = ColorFilter.tint(
                        color = when(mood) {
                            DayMood.GOOD -> colorRecordMoodGood
                            DayMood.NORMAL -> colorRecordMoodNormal
                            DayMood.BAD -> colorRecordMoodBad
                        }
                    ),
                )

                Text(
                    text = when(mood) {
                        // The label text comes from string resources, so it follows the device
                        // locale. The icon is one shared drawable that is tinted per mood.
                        DayMood.GOOD -> stringResource(R.string.record_day_mood_happy_day)
                        DayMood.NORMAL -> stringResource(R.string.record_day_mood_normal_day)
                        DayMood.BAD -> stringResource(R.string.record_day_mood_sad_day)
                    },
                    modifier = Modifier.padding(start = 10.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp
                )
            }
        },
        onClick = {
            onClick()
            model.showMoodSelectMenu(false)
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(if (isTopSide || isBottomSide) 32.dp else 40.dp)
    )
}
