package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Draws the right-hand page for one month: the navigation row with the large number, five header
 * boxes, the grid, and the watermark at the bottom.
 */
@Composable
private fun MonthRightContent(month: FlipBookMonth, pageWidth: Dp, pageHeight: Dp) {

    val themeColor = month.themeColor
    // ★【关键】所有字号都基于 pageWidth 动态计算
    val sp9 = (pageWidth.value * 0.09f).coerceAtLeast(8f).sp  // 最大：月份号
    val sp1 = (pageWidth.value * 0.018f).coerceAtLeast(4f).sp  // 次级：月份导航缩写
    val sp5 = (pageWidth.value * 0.05f).coerceAtLeast(6f).sp  // 表头

    // ★ 网格尺寸计算
    val cellWidth: Dp = (pageWidth -10.dp ) / 5f
    // On a 300dp page, 12% is 36dp, and the floor keeps short pages from shrinking rows below
    // that.
    val rowHeight: Dp = (pageHeight.value * 0.12f).coerceAtLeast(36f).dp
    // On a 300dp page, 5% is 15dp, which the floor raises to 16dp.
    val headerHeight: Dp = (pageHeight.value * 0.05f).coerceAtLeast(16f).dp
    // On a 200dp page, this gives 6.4dp plus 10dp, or 16.4dp.
    val labelWidth: Dp = (pageWidth.value * 0.032f).coerceAtLeast(6f).dp + 10.dp

    // Only the first configured locale picks the abbreviation language.
    val locale = LocalContext.current.resources.configuration.locales[0]
    Column (
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 0.dp, end = 8.dp, start = 0.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // ── 整行：月份导航 + 月份数字（同一行）──
        Row(
            modifier = Modifier.fillMaxWidth().height(rowHeight).padding(top = 4.dp, start = 2.dp, end = 2.dp, bottom = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            // 左侧：月份导航缩写
            Row(
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                ( 4 until 12).forEach { relMonth->
                    val shortPrev =  FlipBookConfig.getLocalizedMonthNavAbbr(relMonth, locale)
                    // relMonth is zero-based and covers only 4 to 11, so only months 5 to 12 get
                    // highlighted; for months 1 to 4 every abbreviation stays grey.
                    Text(
                        text = shortPrev,
                        color = if (relMonth + 1 == month.month) themeColor else Color(0xFFAAAAAA),
                        fontSize = sp1,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            // 右侧：大月份数字
            Text(
                text = "%02d".format(month.month),
                color = themeColor,
                fontSize = sp9,
                fontWeight = FontWeight.Black,
                maxLines = 1
            )
        }
        Spacer(modifier = Modifier.height(5.dp))
        // ── 表头严格对齐 ──
        Row(
            modifier = Modifier
                .height(headerHeight),
            horizontalArrangement = Arrangement.Start, // 靠左对齐
            verticalAlignment = Alignment.Top
        ) {
            // 仅渲染 5 个列占位（无间隙，连续排列）
            listOf("三", "四", "五", "六", "日").forEach { dayLabel ->
                Box(
                    modifier = Modifier
                        .width(cellWidth) // 精确对齐下方格子宽度
                        .fillMaxHeight()
                        .padding(horizontal = 1.dp, vertical = 1.dp)
                        .background(color = themeColor.copy(alpha = 0.15f), shape = RoundedCornerShape(4.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = dayLabel,
                        color = themeColor,
                        fontSize = sp5,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = sp5,
                    )
                }
            }
        }
        // This receives cellWidth rather than the page width, so the grid columns line up with the
        // header boxes above.
        CalendarRightHalf(
            month=month,
            pageWidth = cellWidth,
            pageHeight = pageHeight,
            themeColor = themeColor,
            rowHeight = rowHeight,
            headerHeight = headerHeight,
            labelWidth = labelWidth
        )
        Spacer(modifier = Modifier.weight(1f)) // 将后续内容推到最底部
        // 贴在最底部的水印/品牌信息
        Box(
            modifier = Modifier.fillMaxWidth().padding(bottom=8.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            AppBrandingWatermark(
                pageWidth = pageWidth,
            )
        }
    }
}
