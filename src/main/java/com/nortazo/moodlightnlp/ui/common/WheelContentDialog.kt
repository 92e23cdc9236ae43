/*
 * Shows a modal dialog where the user picks one string from a scrolling wheel and confirms or
 * cancels. The dialog keeps the chosen index in remembered state that starts at 0 and updates only
 * when the wheel's scroll settles. Confirm waits briefly, then passes the string at that index to
 * onConfirmClick and closes through onDismissRequest. A helper that left-pads one-character
 * strings with a zero and a preview that renders WheelTimeDialog sit beside it.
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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.nortazo.moodlightnlp.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * contentList must not be empty, since confirming always reads contentList at the stored index,
 * which is 0 if the wheel was never scrolled.
 */
@Composable
fun WheelContentDialog(
    title: String,
    contentList: List<String>,
    cancelButtonText: String = stringResource(id = R.string.common_dialog_button_cancel),
    confirmButtonText: String = stringResource(id = R.string.common_dialog_button_select),
    onConfirmClick: (String) -> Unit,
    onDismissRequest: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // This starts at 0 to match the picker's startIndex, so confirming without scrolling returns
    // the first item. Change both together or the result will not match what is shown.
    val selectIndex = remember { mutableIntStateOf(0) }

    Dialog(onDismissRequest = onDismissRequest) {
        Surface(
            shape = RoundedCornerShape(15.dp),
            color = MaterialTheme.colorScheme.background
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

                // The Box draws its children in order, so the 30dp outlined Surface sits behind
                // the centred wheel as a highlight band for the selected row.
                Box(modifier = Modifier.padding(10.dp), contentAlignment = Alignment.Center) {
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(30.dp)
                            .padding(horizontal = 15.dp, vertical = 0.dp),
                        shape = RoundedCornerShape(15.dp),
                        color = MaterialTheme.colorScheme.surfaceContainer,
                        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                    ) {}

                    // The index only changes when a scroll finishes. Tapping confirm mid-scroll
                    // uses the last settled index.
                    WheelTextPicker(
                        modifier = Modifier.fillMaxWidth(),
                        texts = contentList,
                        startIndex = 0,
                        textColor = MaterialTheme.colorScheme.onBackground,
                        onScrollFinished = { newIndex: Int ->
                            selectIndex.intValue = newIndex
                        }
                    )
                }


                Row(
                    modifier = Modifier.padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel only calls onDismissRequest, so onConfirmClick is never invoked.
                    Button(
                        modifier = Modifier.weight(1f),
                        onClick = {
                            onDismissRequest()
                        },
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.surfaceContainer)
                    ) {
                        // The label is drawn at half opacity so cancel looks secondary to confirm.
                        Text(
                            text = cancelButtonText,
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 14.sp,
                            modifier = Modifier.alpha(0.5f)
                        )
                    }

                    // Both buttons have weight 1f, so they split the row width left over after
                    // this 10dp gap equally.
                    Spacer(modifier = Modifier.width(10.dp))

                    Button(
                        modifier = Modifier.weight(1f),
                        onClick = {
                            scope.launch {
                                // 延迟
                                delay(200)
                                // The index is read after the delay, so the selection current at
                                // that moment is the one returned. The coroutine belongs to this
                                // composable's scope and is cancelled if the dialog leaves
                                // composition during the delay, so neither callback runs then.
                                onConfirmClick(contentList[selectIndex.intValue])
                                // The confirm callback runs before dismissal, so the caller
                                // receives the value while the dialog is still shown.
                                onDismissRequest()
                            }
                        },
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
                    ) {
                        Text(
                            text = confirmButtonText,
                            color = MaterialTheme.colorScheme.onPrimaryContainer,
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * The string is padded only when its length is exactly 1, so "7" becomes "07", while "12" and ""
 * are returned unchanged.
 */
private fun fillZero(content: String) = if (content.length == 1) "0$content" else content

@WithBackgroundPreview
@Composable
fun PreWheelTimeDialog() {
    // This preview renders WheelTimeDialog with a fixed title and no-op callbacks.
    WheelTimeDialog(title = "时间", onConfirmClick = {}, onDismissRequest = {})
}
