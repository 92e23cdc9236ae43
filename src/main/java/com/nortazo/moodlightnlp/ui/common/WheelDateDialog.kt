/*
 * Shows a modal date picker with up to three wheel columns for year, month and day. Each wheel is
 * fed a list of labelled strings such as "2024年", "3月" and "7日". Three remembered index states
 * hold each wheel's selected position; they start at currentDate's position and are rewritten by
 * each wheel's onScrollFinished callback. Choosing a month rebuilds the day list to that month's
 * length. On confirm, the labels at the three indices lose their suffix characters, are joined
 * into text like "2024-3-7", and are parsed into a LocalDate that goes to onConfirmClick before
 * the dialog asks to be dismissed.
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
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Builds the dialog UI. The caller owns visibility and should stop calling this composable after
 * onDismissRequest, which comes from an outside tap or back press, the cancel button, or a
 * finished confirm.
 */
@Composable
fun WheelDateDialog(
    // 是否显示年
    isShowYear: Boolean = true,

    // 标题
    title: String,

    // 当前时间
    currentDate: LocalDate,

    // 取消按钮文本
    cancelButtonText: String = "取消",

    // 确认按钮文本
    confirmButtonText: String = "选定",

    // 确认按钮点击事件
    onConfirmClick: (LocalDate) -> Unit,

    // 对话框消失请求
    onDismissRequest: () -> Unit

) {
    // Scope tied to this composition, used to run the delayed confirm work started by the button
    // click.
    val scope = rememberCoroutineScope()

    // These values are only read inside the remember blocks below, which run once, so a later
    // change to currentDate does not move the wheels.
    val year = currentDate.year
    val month = currentDate.monthValue
    val day = currentDate.dayOfMonth

    // Indices into the matching data source lists. They default to 0, so a currentDate value
    // outside a list's range leaves that wheel on its first entry.
    val yearSelectIndex = remember { mutableIntStateOf(0) }
    val monthSelectIndex = remember { mutableIntStateOf(0) }
    val daySelectIndex = remember { mutableIntStateOf(0) }

    // 年数据源
    val yearDataSource = remember {
        mutableStateListOf<String>().also {
            // Years 2000 to 2040 inclusive, 41 entries. The index is the offset from 2000, so 2024
            // gives index 24. A year outside this range keeps index 0, which reads as 2000.
            for (i in 2000..<2041) {
                it.add("${i}年")
                if (year == i) yearSelectIndex.intValue = i - 2000
            }
        }
    }

    // 月数据源
    val monthDataSource = remember {
        mutableStateListOf<String>().also {
            for (i in 1..<13) {
                it.add("${i}月")
                // The list starts at 1月, so month 3 maps to index 2.
                if (month == i) monthSelectIndex.intValue = i - 1
            }
        }
    }

    // 日数据源
    val dayDataSource = remember {
        mutableStateListOf<String>().also {
            // Starts with 31 days whatever currentDate's month is. The list is only rebuilt when
            // the month wheel finishes a scroll.
            for (i in 1..<32) {
                it.add("${i}日")
                if (day == i) daySelectIndex.intValue = i - 1
            }
        }
    }

    // Dialog forwards outside taps and back presses to onDismissRequest.
    Dialog(onDismissRequest = onDismissRequest) {
        Surface(
            shape = RoundedCornerShape(15.dp),
            color = MaterialTheme.colorScheme.background
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 对话框标题
                Text(
                    title,
                    modifier = Modifier.padding(0.dp, 10.dp, 0.dp, 0.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                // 日期选择器
                Box(contentAlignment = Alignment.Center) {
                    //----选择条
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(30.dp)
                            .padding(20.dp, 0.dp),
                        shape = RoundedCornerShape(15.dp),
                        color = MaterialTheme.colorScheme.surfaceContainer,
                        border = BorderStroke(
                            1.dp,
                            MaterialTheme.colorScheme.outline
                        )
                    ) {

                    }
                    //-----滑动选择器
                    Row(
                        modifier = Modifier
                            .padding(20.dp, 10.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // A finished year scroll resets the month and day indices to 0 without
                        // rebuilding the day list. When the year is hidden, yearSelectIndex still
                        // holds the index taken from currentDate, and that year is used when the
                        // date is parsed.
                        if (isShowYear) {
                            WheelTextPicker(
                                modifier = Modifier.weight(1f),
                                texts = yearDataSource,
                                startIndex = yearSelectIndex.intValue,
                                onScrollFinished = { index ->
                                    yearSelectIndex.intValue = index
                                    monthSelectIndex.intValue = 0
                                    daySelectIndex.intValue = 0
                                }
                            )
                        }

                        // Rebuilds the day list for the chosen month. The year is recovered by
                        // stripping the 年 suffix from the selected year label, so "2024年" gives
                        // 2024.
                        WheelTextPicker(
                            modifier = Modifier.weight(1f),
                            texts = monthDataSource,
                            startIndex = monthSelectIndex.intValue,
                            onScrollFinished = { index ->
                                monthSelectIndex.intValue = index
                                // 重新计算当前月份中的天数
                                dayDataSource.clear()
                                val year =
                                    yearDataSource[yearSelectIndex.intValue].replace("年", "").toInt()
                                val month = monthSelectIndex.intValue + 1

                                val dayNum = when (month) {
                                    1, 3, 5, 7, 8, 10, 12 -> 31
                                    4, 6, 9, 11 -> 30
                                    else -> {
                                        if (isShowYear) {
                                            // Gregorian leap rule: 2024 is divisible by 4 and not
                                            // by 100, so February gets 29 days. 2023 gets 28, and
                                            // 2000 gets 29 because it is divisible by 400.
                                            if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                                                29
                                            } else {
                                                28
                                            }
                                        } else {
                                            // Without a visible year, February always offers 29
                                            // days, so the 29th stays selectable.
                                            29
                                        }
                                    }
                                }

                                for (i in 1..dayNum) {
                                    // New labels use the same "N日" format as the initial list, so
                                    // the suffix stripping on confirm still works.
                                    dayDataSource.add("${i}日")
                                }
                                daySelectIndex.intValue = 0
                            }
                        )


                        // The day wheel receives the same state list that the month callback
                        // clears and refills, together with the day index that the month callback
                        // resets to 0.
                        WheelTextPicker(
                            modifier = Modifier.weight(1f),
                            texts = dayDataSource,
                            startIndex = daySelectIndex.intValue,
                            onScrollFinished = { index ->
                                daySelectIndex.intValue = index
                            }
                        )
                    }
                }
                // 底部操作按钮
                Row(
                    modifier = Modifier
                        .padding(15.dp, 0.dp, 15.dp, 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // 取消按钮
                    Button(
                        onClick = {
                            onDismissRequest()
                        },
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.surfaceContainer
                        )
                    ) {
                        Text(
                            cancelButtonText,
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 14.sp
                        )
                    }
                    Spacer(modifier = Modifier.width(10.dp))
                    // 确定按钮
                    Button(
                        onClick = {
                            scope.launch {
                                // Waits 200 ms inside the coroutine. The three indices are read
                                // after this wait, not at the moment of the click.
                                delay(200)
                                // Labels are joined without zero padding, e.g. "2024-3-7". The
                                // single-letter M and d in the pattern accept one or two digits,
                                // so this parses to 2024-03-07.
                                val date = LocalDate.parse(
                                    "${yearDataSource[yearSelectIndex.intValue].replace("年", "")}" +
                                            "-${monthDataSource[monthSelectIndex.intValue].replace("月", "")}" +
                                            "-${dayDataSource[daySelectIndex.intValue].replace("日", "")}",
                                    DateTimeFormatter.ofPattern("yyyy-M-d", Locale.CHINA)
                                )
                                // onConfirmClick always runs before onDismissRequest, so the
                                // caller gets the date before it is asked to hide the dialog.
                                onConfirmClick(date)
                                onDismissRequest()
                            }
                        },
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primaryContainer
                        )
                    ) {
                        Text(
                            confirmButtonText,
                            color = MaterialTheme.colorScheme.onPrimaryContainer,
                            fontSize = 14.sp
                        )
                    }
                }

            }
        }
    }
}
