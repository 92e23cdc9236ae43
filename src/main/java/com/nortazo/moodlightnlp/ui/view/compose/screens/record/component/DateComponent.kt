/*
 * Shows the record screen's selected date as a tappable header that toggles the week calendar.
 * Both values come from RecordViewModel, so taps and date changes elsewhere stay in sync.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.record.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel
import com.nortazo.moodlightnlp.utils.local.LocalDateUtil

import java.util.Locale

@Composable
fun DateComponent(model: RecordViewModel = hiltViewModel()) {
    Row(
        modifier = Modifier.clickable {
            // Toggles by negating the current flag.
            model.updateIsShowWeekCalendar(!model.isShowWeekCalendar)
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        // Exact locale equality: only zh_CN matches, so other Chinese locales take the else
        // branch.
        if (Locale.getDefault() == Locale.CHINA){
            Text(
                text = model.selectDate.monthValue.toString(),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 30.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = stringResource(R.string.date_month_suffix),
                modifier = Modifier.alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp
            )
        } else {
            // The month number is passed as a string, e.g. "3" for March; padding replaces the
            // suffix as the gap before the day.
            Text(
                text = LocalDateUtil.getDateFromMonth(model.selectDate.monthValue.toString()),
                modifier = Modifier.padding(end = 10.dp),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 30.sp,
                fontWeight = FontWeight.Medium
            )
        }
            // For March 5 this renders "5" after either month form.
            Text(
                text = model.selectDate.dayOfMonth.toString(),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 30.sp,
                fontWeight = FontWeight.Medium
            )
    }
}
