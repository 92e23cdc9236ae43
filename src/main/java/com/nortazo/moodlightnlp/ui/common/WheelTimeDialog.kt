/*
 * A modal dialog that lets the user pick an hour and minute on two scrolling wheels and hands the
 * choice back as a zero-padded "HH:mm" string. A caller time in "H:M" form sets the starting
 * position of both wheels. Without one, the device clock sets it. Each wheel writes its settled
 * index back into remembered state. Confirm reads both label lists at those indices, waits
 * briefly, then calls the confirm callback and, after it, the dismiss callback.
 */
package com.nortazo.moodlightnlp.ui.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.nortazo.moodlightnlp.R

import java.util.Calendar

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun WheelTimeDialog(
    title: String,
    currentTime: String? = null,
    cancelButtonText: String = stringResource(id = R.string.common_dialog_button_cancel),
    confirmButtonText: String = stringResource(id = R.string.common_dialog_button_select),
    onConfirmClick: (selectTime: String) -> Unit,
    onDismissRequest: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // An empty string is treated the same as null, so both cases fall back to the clock instead of
    // splitting into a single blank part.
    val time = if (currentTime =="") null else currentTime
    val calendar = Calendar.getInstance()
    // For example, "7:05" splits into ["7", "05"], giving hour 7 and minute 5.
    val theTime = time?.split(":")
    val hour = theTime?.get(0)?.toInt() ?: calendar[Calendar.HOUR_OF_DAY]
    val minute = theTime?.get(1)?.toInt() ?: calendar[Calendar.MINUTE]

    // These hold positions in the label lists below. Each starts at 0 and is overwritten while the
    // lists are built if a label matches the parsed value.
    var hourSelectIndex by remember { mutableIntStateOf(0) }
    var minuteSelectIndex by remember { mutableIntStateOf(0) }
    // This list is built only once per composition entry because of remember, so a later change to
    // currentTime does not move the wheel. Label i sits at index i ("00" through "23"), so the
    // matching index equals the hour itself, and an hour outside 0..23 leaves the index at 0.
    var hourDataSource = remember {  // 小时数据
        mutableStateListOf<String>().apply {
            (0..23).forEach {
                this.add(fillZero(it.toString()))
                if (hour == it) {
                    hourSelectIndex = it
                }
            }
        }
    }
    // This works the same way as the hour list, with 60 labels from "00" to "59". A minute of 5
    // sets the index to 5.
    var minuteDataSource = remember {  // 分钟数据
        mutableStateListOf<String>().apply {
            (0..59).forEach {
                this.add(fillZero(it.toString()))
                if (minute == it) {
                    minuteSelectIndex = it
                }
            }
        }
    }

    Dialog(onDismissRequest = onDismissRequest) {
        Surface(
            shape = RoundedCornerShape(15.dp),
            color = MaterialTheme.colorScheme.background,
        ) {
            Column(modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally){
                Text(
                    text = title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onBackground,
                    modifier = Modifier.padding(top = 10.dp),
                )
                // The Box stacks its children centred on each other, so the band drawn first sits
                // behind the wheels and marks the row that counts as selected.
                Box(modifier = Modifier.
                padding(10.dp),
                    contentAlignment = Alignment.Center
                ){
                    // This draws an empty 30dp rounded band with an outline, used only as the
                    // selection highlight.
                    Surface(modifier = Modifier
                        .fillMaxWidth()
                        .height(30.dp)
                        .padding(horizontal = 15.dp),
                        color = MaterialTheme.colorScheme.surfaceContainer ,
                        border = BorderStroke(1.dp , MaterialTheme.colorScheme.outline) ,
                        shape = RoundedCornerShape(15.dp)){}
                Row(modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically ,
                    horizontalArrangement = Arrangement.Start
                ){

                        // The remembered index goes in as the starting position. Whatever index
                        // the wheel reports when scrolling stops replaces hourSelectIndex, and
                        // that value is what confirm reads.
                        WheelTextPicker(
                            modifier = Modifier.weight(1f),
                            texts = hourDataSource,
                            startIndex = hourSelectIndex,
                            textColor = MaterialTheme.colorScheme.onBackground,
                            onScrollFinished = { hourSelectIndex = it },
                        )
                        Text(
                            text = ":",
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onBackground,
                        )
                        // This mirrors the hour wheel: the settled index goes into
                        // minuteSelectIndex.
                        WheelTextPicker(
                            modifier = Modifier.weight(1f),
                            texts = minuteDataSource,
                            startIndex = minuteSelectIndex,
                            textColor = MaterialTheme.colorScheme.onBackground,
                            onScrollFinished = { minuteSelectIndex = it },
                        )
                }
                }
                Row(modifier = Modifier.padding(start = 15.dp,end = 15.dp, bottom = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel only dismisses, and no time is reported.
                    Button(
                        onClick = onDismissRequest,
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.surfaceContainer ,
                        ),
                        ) {
                        Text(text = cancelButtonText,
                            fontSize = 14.sp,
                            color = MaterialTheme.colorScheme.onBackground,
                            modifier = Modifier.alpha(0.5f),
                        )
                    }
                    Spacer(modifier = Modifier.width(10.dp))
                    Button(
                        onClick = {
                            scope.launch {
                                delay(200L)
                                // For example, hour index 9 and minute index 5 give "09" + ":" +
                                // "05" = "09:05".
                                onConfirmClick(hourDataSource[hourSelectIndex] + ":" + minuteDataSource[minuteSelectIndex])
                                // Dismiss is called after confirm, so the caller receives the time
                                // before the dialog is closed.
                                onDismissRequest()
                            }},
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primaryContainer ,
                        ),
                    ) {
                        Text(text = confirmButtonText ,
                            fontSize = 14.sp ,
                            color = MaterialTheme.colorScheme.onPrimaryContainer)
                    }
                }
            }
        }
    }
}

/**
 * Single-character input gets a leading zero ("7" becomes "07"). Longer strings such as "12" pass
 * through unchanged.
 */
private fun fillZero(content: String) = if (content.length == 1) "0$content" else content
