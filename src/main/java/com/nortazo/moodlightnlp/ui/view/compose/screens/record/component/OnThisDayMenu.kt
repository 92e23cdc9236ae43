/*
 * Renders a circular "on this day" button beside the record screen's week calendar, plus a
 * dropdown listing the years in RecordViewModel.onThisDayYears. The open state lives in the view
 * model: the button calls showOnThisDayMenu(true), the menu's expanded flag reads
 * isShowOnThisDayMenu, and dismissing the menu calls showOnThisDayMenu(false). Tapping a year chip
 * passes that year to navigateToYearOnThisDay, and the chip matching selectDate.year is
 * highlighted.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.record.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel

@Composable
fun OnThisDayMenu(
    model: RecordViewModel = hiltViewModel()
) {
    // 周历模式下，只有存在与所选年份不同的年份时才显示按钮，点击后弹出年份下拉菜单
    if(model.isShowWeekCalendar){
        // This is true when at least one listed year differs from the selected date's year. An
        // empty list, or one holding only the selected year, gives false, and then nothing is
        // composed.
        val isThisYear = model.onThisDayYears.any { it != model.selectDate.year }
    if (isThisYear) {
        // The Box is the anchor for DropdownMenu, so the menu opens from the button's top-start
        // corner, shifted 10dp down by the offset below.
        Box(
            modifier = Modifier.padding(start = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The circle has no child content. The semantics description is what exposes it to
            // accessibility services. The click only sets the view model flag; it does not open
            // the menu locally.
            Surface(
                modifier = Modifier
                    .size(40.dp)
                    .shadow(4.dp, shape = CircleShape)
                    .semantics { contentDescription = "on_this_day" }
                    .clickable { model.showOnThisDayMenu(true) },
                shape = CircleShape,
                color = MaterialTheme.colorScheme.surface,
                border = BorderStroke(2.dp, MaterialTheme.colorScheme.outlineVariant)
            ) {

            }

            // Expansion comes entirely from the view model flag, so the menu stays open across
            // recomposition and closes only when that flag is cleared.
            DropdownMenu(
                expanded = model.isShowOnThisDayMenu,
                onDismissRequest = { model.showOnThisDayMenu(false) },
                offset = DpOffset(0.dp, 10.dp),
                shape = RoundedCornerShape(20.dp),
                containerColor = MaterialTheme.colorScheme.surface,

                // 添加边框
                border = BorderStroke(2.dp, MaterialTheme.colorScheme.outlineVariant)
            ) {
                // The year is read once here so every chip compares against the same value.
                val selectedYear = model.selectDate.year
                // 纵向排列的容器
                Column(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // 标题
                    Text(
                        text = stringResource(R.string.record_on_this_day),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // 有日记的年份标签
                    model.onThisDayYears.forEach { y ->
                        val isSelected = y == selectedYear
                        // When the selected year is in the list, its chip gets primaryContainer
                        // with onPrimaryContainer text, and every other chip gets surfaceVariant
                        // with onSurface text. The selected year's chip is still shown and still
                        // clickable.
                        val backgroundColor = if (isSelected) {
                            MaterialTheme.colorScheme.primaryContainer
                        } else {
                            MaterialTheme.colorScheme.surfaceVariant
                        }

                        // This Surface overload handles the click and ripple itself. Nothing in
                        // this callback clears isShowOnThisDayMenu.
                        Surface(
                            onClick = {
                                model.navigateToYearOnThisDay(y)
                            },
                            modifier = Modifier.widthIn(min = 80.dp),
                            shape = RoundedCornerShape(50),
                            color = backgroundColor
                        ) {
                            // The chip is at least 80dp wide, so centring keeps short year labels
                            // in the middle when the chip is wider than its text.
                            Box(contentAlignment = Alignment.Center) {
                                Text(
                                    text = y.toString(),
                                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                                    color = if (isSelected)
                                        MaterialTheme.colorScheme.onPrimaryContainer
                                    else
                                        MaterialTheme.colorScheme.onSurface,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    }
}
