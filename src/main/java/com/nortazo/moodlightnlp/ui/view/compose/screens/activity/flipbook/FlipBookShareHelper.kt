/*
 * Renders flip-book spreads onto Android bitmaps and exports them as PNG images.
 * renderSpreadToBitmap takes one of two paths. A month spread goes to drawMonthSpread, which draws
 * a left page (month title, memo box, mini heart calendar, Monday–Tuesday columns), a right page
 * (month number, Wednesday–Sunday columns, watermark) and a month bar across both. Any other
 * spread is split into two halves, each drawn by drawPage. Every helper mutates one shared Paint,
 * so any attribute a helper does not set itself carries over from whatever was drawn before it.
 * stitchBitmaps stacks rendered spreads vertically, saveBitmapToGallery writes to the shared
 * Pictures collection, and shareBitmap writes a cache file and opens a send chooser.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.ui.graphics.Color
import com.nortazo.moodlightnlp.R
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 翻页书分享工具类
 */
object FlipBookShareHelper {
	
	/**
	 * 渲染跨页预览 Bitmap
	 */
	suspend fun renderPreviewBitmap(
		spread: FlipBookSpread,
		months: List<FlipBookMonth>,
		themeColor: Color? = null,
		width: Int = 480,
		height: Int = 360,
		context: Context? = null,
		memoMode: FlipBookMemoMode = FlipBookMemoMode.ACTIVITIES
	): Bitmap = renderSpreadToBitmap(spread, months, themeColor, width, height, context, memoMode)
	
	/**
	 * 将跨页渲染为 Bitmap
	 */
	suspend fun renderSpreadToBitmap(
		spread: FlipBookSpread,
		months: List<FlipBookMonth>,
		themeColor: Color? = null,
		width: Int = 1200,
		height: Int = 900,
		context: Context? = null,
		memoMode: FlipBookMemoMode = FlipBookMemoMode.ACTIVITIES
	): Bitmap = withContext(Dispatchers.Default) {
		// An ARGB_8888 bitmap costs four bytes per pixel, so the default 1200×900 spread allocates
		// 4,320,000 bytes.
		val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(bitmap)
		val paint = Paint(Paint.ANTI_ALIAS_FLAG)
		
		// 白色背景
		canvas.drawColor(android.graphics.Color.WHITE)
		
		// In the month branch the whole width goes to drawMonthSpread, which halves it itself;
		// only the other branch splits it here.
		val pageWidth = width.toFloat()
		val pageHeight = height.toFloat()
		
		// 左页
		val left = spread.leftPage
		// 右页
		val right = spread.rightPage
		// The month layout is used only when both halves are month pages, and only the left page's
		// data is passed, so both halves are drawn from that one month object.
		when {
			left is FlipBookPage.MonthLeft && right is FlipBookPage.MonthRight -> {
				drawMonthSpread(canvas, paint, left.data, 0f, 0f, pageWidth, pageHeight, context, memoMode)
			}
			else -> {
				// For covers, each half gets half the width; at 1200 wide the right page starts at
				// x=600. A null page is skipped and its half stays the white background.
				val halfW = width / 2f
				left?.let { drawPage(canvas, paint, it, 0f, 0f, halfW, pageHeight, themeColor) }
				right?.let { drawPage(canvas, paint, it, halfW, 0f, halfW, pageHeight, themeColor) }
			}
		}
		
		bitmap
	}
	
	/**
	 * Clears one page rectangle to white, then draws the cover variant. Month pages draw nothing
	 * here because renderSpreadToBitmap sends them to drawMonthSpread instead.
	 */
	private fun drawPage(
		canvas: Canvas,
		paint: Paint,
		page: FlipBookPage,
		left: Float,
		top: Float,
		width: Float,
		height: Float,
		themeColor: Color? = null
	) {
		// 白色背景
		paint.color = android.graphics.Color.WHITE
		// The style is forced to FILL because the shared paint may still be in STROKE from earlier
		// drawing, which would only outline the rectangle.
		paint.style = Paint.Style.FILL
		canvas.drawRect(RectF(left, top, left + width, top + height), paint)
		
		when (page) {
			is FlipBookPage.CoverFront -> {
				drawCoverFront(canvas, paint, page, left, top, width, height)
			}
			is FlipBookPage.CoverLeft -> {
			drawCoverLeft(canvas, paint, left, top, width, height, themeColor)
			}
			is FlipBookPage.CoverRight -> {
			drawCoverRight(canvas, paint, left, top, width, height, themeColor)
			}
			is FlipBookPage.MonthLeft, is FlipBookPage.MonthRight -> {}
		}
	}
	
	// ==================== 封面绘制 ====================
	
	private fun drawCoverFront(
		canvas: Canvas,
		paint: Paint,
		page: FlipBookPage.CoverFront,
		left: Float,
		top: Float,
		width: Float,
		height: Float
	) {
		// Both the faint year text and the photo grid are centred on this point of the page.
		val centerX = left + width / 2
		val centerY = top + height / 2
		
		// 年份大字
		paint.color = android.graphics.Color.argb(20, 106, 156, 196)
		paint.textSize = 120f
		paint.textAlign = Paint.Align.CENTER
		paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
		// The baseline sits 40px below centre, so the 120px digits sit roughly across the middle
		// behind the grid.
		canvas.drawText("2025", centerX, centerY + 40f, paint)
		
		// 九宫格
		if (page.photos.isNotEmpty()) {
			// A 240px square split into three 80px cells. The 4px inset on every side leaves 72px
			// photos with 8px gutters.
			val gridSize = 240f
			val cellSize = gridSize / 3
			val gridLeft = centerX - gridSize / 2
			val gridTop = centerY - gridSize / 2
			// Only the first nine photos are used, filled row by row; for example, index 4 gives
			// c=1, r=1, the centre cell.
			page.photos.take(9).forEachIndexed { index, photo ->
				val c = index % 3
				val r = index / 3
				val cLeft = gridLeft + c * cellSize + 4f
				val cTop = gridTop + r * cellSize + 4f
				val dst = RectF(cLeft, cTop, cLeft + cellSize - 8f, cTop + cellSize - 8f)
				// With a null source rectangle the whole photo is scaled into dst, so non-square
				// photos are stretched.
				canvas.drawBitmap(photo.bitmap, null, dst, null)
			}
		}
	}
	
	/**
	 * Draws the left cover half, with "20" right-aligned against the seam so that it meets the
	 * right half's "25".
	 */
	private fun drawCoverLeft(
		canvas: Canvas,
		paint: Paint,
		left: Float,
		top: Float,
		width: Float,
		height: Float,
		themeColor: Color? = null
	) {
		// 白色背景
		paint.color = android.graphics.Color.WHITE
		// No style is set here, so this fill relies on drawPage having just set FILL on the shared
		// paint.
		canvas.drawRect(RectF(left, top, left + width, top + height), paint)
		
		// 主题色浅色遮罩
		val effectiveTheme = themeColor ?: Color(0xFF6A9CC4)
		// A null theme falls back to a fixed colour. The 20% alpha copy tints the white page
		// lightly.
		paint.color = colorToAndroid(effectiveTheme.copy(alpha = 0.2f))
		canvas.drawRect(RectF(left, top, left + width, top + height), paint)
		
		// 20 — 使用主题色
		paint.color = colorToAndroid(effectiveTheme)
		// The text size scales with the page; a 600px half gets 300px digits.
		paint.textSize = width * 0.5f
		paint.textAlign = Paint.Align.RIGHT
		paint.typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
		paint.letterSpacing = 0.02f
		// Shifting the baseline down by 0.35 of the text size roughly centres the digits
		// vertically. The 2px offset keeps them just off the seam.
		canvas.drawText("20", left + width - 2f, top + height / 2 + paint.textSize * 0.35f, paint)
		// The spacing is reset because later text drawn with the shared paint would otherwise keep
		// the extra spacing.
		paint.letterSpacing = 0f
	}
	
	/**
	 * Mirrors drawCoverLeft with "25" left-aligned 2px right of the seam, so the two halves read
	 * as one number across the spread.
	 */
	private fun drawCoverRight(
		canvas: Canvas,
		paint: Paint,
		left: Float,
		top: Float,
		width: Float,
		height: Float,
		themeColor: Color? = null
	) {
		// 白色背景
		paint.color = android.graphics.Color.WHITE
		canvas.drawRect(RectF(left, top, left + width, top + height), paint)
		
		// 主题色浅色遮罩
		val effectiveTheme = themeColor ?: Color(0xFF6A9CC4)
		paint.color = colorToAndroid(effectiveTheme.copy(alpha = 0.2f))
		canvas.drawRect(RectF(left, top, left + width, top + height), paint)
		
		// 25 — 使用主题色
		paint.color = colorToAndroid(effectiveTheme)
		paint.textSize = width * 0.5f
		paint.textAlign = Paint.Align.LEFT
		paint.typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
		paint.letterSpacing = 0.02f
		canvas.drawText("25", left + 2f, top + height / 2 + paint.textSize * 0.35f, paint)
		paint.letterSpacing = 0f
	}
	
	// ==================== 月份页绘制 ====================
	
	fun drawMonthSpread(
		canvas: Canvas,
		paint: Paint,
		month: FlipBookMonth,
		left: Float,
		top: Float,
		width: Float,
		height: Float,
		context: Context? = null,
		memoMode: FlipBookMemoMode = FlipBookMemoMode.ACTIVITIES
	) {
		// The default locale picks the month names and the watermark language for the whole
		// spread.
		val locale = Locale.getDefault()
		val themeColor = month.themeColor
		val halfWidth = width / 2f
		
		drawMonthLeftPage(canvas, paint, month, left, top, halfWidth, height, locale, memoMode)
		drawMonthRightPage(canvas, paint, month, left + halfWidth, top, halfWidth, height, locale, context)
		
		// 月份导航栏 — 跨页绘制，从左页日期列起始处开始
		val localPageWidth = halfWidth - 12f
		// Repeats drawMonthLeftPage's column maths so the bar starts exactly where the left page's
		// date columns begin. At width 1200: halfWidth 600, local 588, 588−24−235.2 = 328.8, start
		// = 12+328.8+24 = 364.8. Change both places together.
		val navBarStartX = left + 12f + (localPageWidth - 24f - localPageWidth / 5f * 2) + 24f
		// This equals the left page's month-title baseline (headerHeight·0.85 with headerHeight =
		// 0.12·height), i.e. 91.8 for a height of 900.
		val navBarY = top + height * 0.12f * 0.85f
		drawUnifiedMonthNavBar(canvas, paint, navBarStartX, navBarY, width, month.month, themeColor, locale)
	}
	
	/**
	 * 统一月份导航栏 — 跨页绘制 12 个月，当前月高亮主题色，其他灰色
	 */
	private fun drawUnifiedMonthNavBar(
		canvas: Canvas,
		paint: Paint,
		startX: Float,
		y: Float,
		totalWidth: Float,
		currentMonth: Int,
		themeColor: Color,
		locale: Locale
	) {
		// The size comes from the full spread width and is clamped to 6–18: 1200 gives 16.8, and
		// 480 gives 6.72.
		val navSize = (totalWidth * 0.014f).coerceIn(6f, 18f)
		paint.textSize = navSize
		paint.textAlign = Paint.Align.LEFT
		paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
		
		// Indices 0–11 are requested, and the comparison below uses index+1, so currentMonth is
		// treated as 1-based.
		val months = (0..11).map { FlipBookConfig.getLocalizedMonthNavAbbr(it, locale) }
		// Widths are measured after textSize and typeface are set, so they match the text actually
		// drawn.
		val widths = months.map { paint.measureText(it) }
		
		// 1200·0.012 = 14.4 is clamped down to 8. The bar advances by each name's width plus this
		// gap, with no wrapping or clipping at the right edge.
		val navGap = (totalWidth * 0.012f).coerceIn(3f, 8f)
		var cx = startX
		months.forEachIndexed { index, name ->
			paint.color = if (index + 1 == currentMonth) colorToAndroid(themeColor)
				else android.graphics.Color.argb(255, 170, 170, 170)
			canvas.drawText(name, cx, y, paint)
			cx += widths[index] + navGap
		}
	}
	
	private fun drawMonthLeftPage(
		canvas: Canvas,
		paint: Paint,
		month: FlipBookMonth,
		left: Float,
		top: Float,
		pageWidth: Float,
		pageHeight: Float,
		locale: Locale,
		memoMode: FlipBookMemoMode = FlipBookMemoMode.ACTIVITIES
	) {
		val themeColor = month.themeColor
		val padding = pageWidth * 0.05f
		val weekSize = pageWidth * 0.045f
		val headerHeight = pageHeight * 0.12f
		val weekBarHeight = pageHeight * 0.05f
		// The 12px trimmed here matches the memoPad left margin used below.
		val effectivePageWidth = pageWidth - 12
		// Each of the two date columns is a fifth of the trimmed width, close to the right page's
		// five columns of (pageWidth−16)/5, so cells look uniform across the seam.
		val dayCellWidth = effectivePageWidth / 5f
		// The memo box and mini calendar get what remains after the two date columns and a 24px
		// gap; a 600px page gives 588−24−235.2 = 328.8.
		val calendarWidth = effectivePageWidth - 24 - dayCellWidth * 2
		val memoHeight = pageHeight * 0.26f
		val memoPad = 12f
		val monthSize = pageWidth * 0.12f
		// 底部预留高度
		val navBarReserve = pageWidth * 0.032f + 20f
		
		// 月份大字
		paint.color = colorToAndroid(themeColor)
		paint.textSize = monthSize
		paint.textAlign = Paint.Align.LEFT
		paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
		val monthText = FlipBookConfig.getLocalizedMonthAbbr(month.month, locale)
		// 对齐：x=left+12, y=top+headerHeight*0.85
		val monthTextX = left + memoPad
		val monthY = top + headerHeight * 0.85f
		canvas.drawText(monthText, monthTextX, monthY, paint)
		
		// 年份副标题
		val monthWidth = paint.measureText(monthText)
		paint.color = colorToAndroid(themeColor.copy(alpha = 0.7f))
		// The year reuses padding (5% of page width) as its font size, e.g. 30px on a 600px page.
		paint.textSize = padding
		paint.typeface = Typeface.DEFAULT
		canvas.drawText("${month.year}", monthTextX + monthWidth + 8f, monthY, paint)
		
		// Memo小区域
		val memoTop = top + headerHeight + 10f  // 月份区域和memo区域的分界线
		val memoX = left + memoPad
		val memoY = memoTop + 16f
		val memoW = calendarWidth
		val memoH = memoHeight
		drawMemoArea(canvas, paint, memoX, memoY, memoW, memoH, month, themeColor, memoMode)
		
		// Mini Calendar
		val miniCalY = memoTop + memoHeight + 24f
		val miniCalW = calendarWidth
		// Coordinates are absolute, so top is added back to get the remaining room. At height 900,
		// top 0: miniCalY = 118+234+24 = 376, the cap is 516, and 0.35·900 = 315 wins.
		val miniCalH = (pageHeight * 0.35f).coerceAtMost(pageHeight - miniCalY - 8f + top)
		drawMiniCalendar(canvas, paint, memoX, miniCalY, miniCalW, miniCalH, month, themeColor)
		
		// 日期列区域
		val calendarLeft = memoX + calendarWidth + 24f
		val dayCellsTop = memoTop  // 与 memo 区域分界线同高
		
		// 周标题（一、二）
		val weekDays = listOf("一", "二")
		// Only the first two weekday headers live on this page; drawMonthRightPage draws the other
		// five.
		weekDays.forEachIndexed { i, d ->
			val cx = calendarLeft + i * dayCellWidth
			val r = RectF(cx + 2f, dayCellsTop, cx + dayCellWidth - 2f, dayCellsTop + weekBarHeight)
			paint.color = colorToAndroid(themeColor.copy(alpha = 0.15f))
			paint.style = Paint.Style.FILL
			canvas.drawRoundRect(r, 8f, 8f, paint)
			paint.color = colorToAndroid(themeColor)
			paint.textSize = weekSize
			paint.textAlign = Paint.Align.CENTER
			paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
			canvas.drawText(d, cx + dayCellWidth / 2, dayCellsTop + weekBarHeight * 0.7f, paint)
		}
		
		// 日期网格
		val dayStartY = dayCellsTop + weekBarHeight + 8f
		// At height 900: dayStartY = 118+45+8 = 171, and availH = 900−171−8−39.2 = 681.8.
		val availH = pageHeight - dayStartY - 8f - navBarReserve + top
		// With five rows that gives 681.8/5·0.9 ≈ 122.7px per row. The 0.9 factor leaves spare
		// space under the last row.
		val rowH = availH / month.requiredRows * 0.9f
		// The grid is a Monday-first week of seven slots, and firstDayWeekday 1 puts the first
		// entry of days in the Monday column.
		val firstDayIndex = month.firstDayWeekday - 1
		for (r in 0 until month.requiredRows) {
			for (c in 0 until 2) {
				// Left-page columns are weekday slots 0 and 1. For example, with firstDayWeekday 3
				// the offset is 2: row 0 col 0 gives idx −2 (a blank cell), and row 1 col 0 gives
				// idx 5.
				val idx = r * 7 + (c) - firstDayIndex
				// getOrNull yields null for negative or past-the-end indices, and drawDayCell
				// draws those as empty white boxes.
				val day = month.days.getOrNull(idx)
				val rx = calendarLeft + c * dayCellWidth + 2f
				val ry = dayStartY + r * rowH + 2f
				val cellRect = RectF(rx, ry, rx + dayCellWidth - 4f, ry + rowH - 4f)
				drawDayCell(canvas, paint, day, cellRect, themeColor, false, pageWidth)
			}
		}
	}
	
	private fun drawMonthRightPage(
		canvas: Canvas,
		paint: Paint,
		month: FlipBookMonth,
		left: Float,
		top: Float,
		pageWidth: Float,
		pageHeight: Float,
		locale: Locale,
		context: Context? = null
	) {
		val themeColor = month.themeColor
		val padding = pageWidth * 0.05f
		val headerHeight = pageHeight * 0.12f
		val weekBarHeight = pageHeight * 0.05f
		// Five columns share the page width minus 16px; 600 gives 116.8px each.
		val dayCellWidth = (pageWidth - 0 - 16) / 5f
		val monthSize = pageWidth * 0.09f
		
		// 月份大字右对齐
		paint.color = colorToAndroid(themeColor)
		paint.textSize = monthSize
		paint.textAlign = Paint.Align.RIGHT
		paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
		// Pads to two digits, so month 3 is drawn as "03".
		val monthNum = String.format("%02d", month.month)
		// 右边缘留 16
		val rightEdge = left + pageWidth - 16f
		// y=top+headerHeight*0.85
		canvas.drawText(monthNum, rightEdge, top + headerHeight * 0.85f, paint)
		
		// 周标题（三到日）
		val weekDays = listOf("三", "四", "五", "六", "日")
		// This equals the left page's memoTop, and dayStartY2 and availH2 follow the same
		// formulas, so rows line up across the seam.
		val calBarTop = top + headerHeight + 10f
		val dayStartY2 = calBarTop + weekBarHeight + 8f
		// 底部预留高度
		val navBarReserve = pageWidth * 0.032f + 20f
		val availH2 = pageHeight - dayStartY2 - 8f - navBarReserve + top
		val rowH2 = availH2 / month.requiredRows * 0.9f
		
		// Headers at positions 3 and 4 are Saturday and Sunday and get the fixed red. Their text
		// size is padding (5%), slightly larger than the left page's 4.5%.
		weekDays.forEachIndexed { i, d ->
			val cx = left + 0 + i * dayCellWidth
			val r = RectF(cx + 2f, calBarTop, cx + dayCellWidth - 2f, calBarTop + weekBarHeight)
			paint.color = colorToAndroid(themeColor.copy(alpha = 0.15f))
			paint.style = Paint.Style.FILL
			canvas.drawRoundRect(r, 8f, 8f, paint)
			// 周六、周日标红
			paint.color = if (i >= 3) android.graphics.Color.parseColor("#D63031") else colorToAndroid(themeColor)
			paint.textSize = padding
			paint.textAlign = Paint.Align.CENTER
			paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
			canvas.drawText(d, cx + dayCellWidth / 2, calBarTop + weekBarHeight * 0.7f, paint)
		}
		
		// 日期网格
		val firstDayIndex = month.firstDayWeekday - 1
		for (r in 0 until month.requiredRows) {
			for (c in 0 until 5) {
				// The +2 shifts these columns to weekday slots 2–6 (Wednesday to Sunday). With
				// offset 0, row 0 col 0 maps to days[2].
				val idx = r * 7 + (c + 2) - firstDayIndex
				val day = month.days.getOrNull(idx)
				val rx = left + 0 + c * dayCellWidth + 2f
				val ry = dayStartY2 + r * rowH2 + 2f
				val cellRect = RectF(rx, ry, rx + dayCellWidth - 4f, ry + rowH2 - 4f)
				// Only the last two columns get the red date digits in drawDayCell.
				val isWeekend = c >= 3  // 周六/周日为周末
				drawDayCell(canvas, paint, day, cellRect, themeColor, isWeekend, pageWidth)
			}
		}
		
		// 底部品牌水印（根据 locale）
		drawBrandWatermark(canvas, paint, rightEdge - 60f, top + pageHeight - 24f, locale, context)
	}
	
	/**
	 * Converts Compose float channels (0–1) to 0–255 ints by truncation, not rounding; 0.5 becomes
	 * 127.
	 */
	private fun colorToAndroid(color: Color): Int {
		return android.graphics.Color.argb(
			(color.alpha * 255).toInt(),
			(color.red * 255).toInt(),
			(color.green * 255).toInt(),
			(color.blue * 255).toInt()
		)
	}
	
	/**
	 * Same style as drawUnifiedMonthNavBar, but draws only the inclusive month-index range
	 * startIndex..endIndex and sizes its text from one page width.
	 */
	private fun drawMonthNavBar(
		canvas: Canvas,
		paint: Paint,
		x: Float,
		y: Float,
		currentMonth: Int,
		startIndex: Int,
		endIndex: Int,
		themeColor: Color,
		locale: Locale,
		pageWidth: Float = 600f  // 页面宽度，用于响应式字体
	) {
		// The default 600px page gives 16.8px text and a gap of 7.2px.
		val navSize = (pageWidth * 0.028f).coerceIn(6f, 18f)
		val navGap = (pageWidth * 0.012f).coerceIn(3f, 8f)
		
		paint.textSize = navSize
		paint.textAlign = Paint.Align.LEFT
		paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
		var cx = x
		// The range is inclusive at both ends, and draws nothing if startIndex is greater than
		// endIndex.
		for (m in startIndex..endIndex) {
			val less = FlipBookConfig.getLocalizedMonthNavAbbr(m, locale)
			paint.color = if (m + 1 == currentMonth) colorToAndroid(themeColor)
				else android.graphics.Color.argb(255, 170, 170, 170)
			canvas.drawText(less, cx, y, paint)
			cx += paint.measureText(less) + navGap
		}
	}
	
	private fun drawMemoArea(
		canvas: Canvas,
		paint: Paint,
		left: Float,
		top: Float,
		width: Float,
		height: Float,
		month: FlipBookMonth,
		themeColor: Color,
		memoMode: FlipBookMemoMode = FlipBookMemoMode.ACTIVITIES
	) {
		// 背景圆角矩形
		paint.color = android.graphics.Color.parseColor("#F8F8F6")
		paint.style = Paint.Style.FILL
		canvas.drawRoundRect(RectF(left, top, left + width, top + height), 14f, 14f, paint)
		
		// 网格点
		val cols = 8
		val rows = 6
		val padding = 12f
		// Dividing by cols−1 and rows−1 puts the outer dots exactly on the padded edges; 328.8px
		// wide gives (328.8−24)/7 ≈ 43.5px spacing.
		val cellW = (width - padding * 2) / (cols - 1)
		val cellH = (height - padding * 2) / (rows - 1)
		val dotRadius = minOf(cellW, cellH) * 0.1f
		
		// When there is content the dots are drawn at alpha 90, so they fade behind the text; an
		// empty box shows them fully opaque.
		val hasData = when (memoMode) {
			FlipBookMemoMode.TITLES -> month.memoTitles.isNotEmpty()
			FlipBookMemoMode.ACTIVITIES -> !month.activities.isEmpty() || month.totalRecordCount > 0
		}
		paint.color = android.graphics.Color.argb(if (hasData) 90 else 255, 216, 216, 216)
		for (r in 0 until rows) {
			for (c in 0 until cols) {
				canvas.drawCircle(
					left + padding + c * cellW,
					top + padding + r * cellH,
					dotRadius, paint
				)
			}
		}
		
		// 数据展示
		val startY = top + padding
		// This divides by rows (not rows−1), so six text lines fit. A height of 234 gives
		// (234−24)/6·0.92 ≈ 32.2, titleFont 17.7 clamped to 14, and count size 11.9 clamped to 11.
		val rowHeight = (height - padding * 2) / (rows) * 0.92f
		val titleFontSize = (rowHeight * 0.55f).coerceIn(8f, 14f)
		val countSize = (titleFontSize * 0.85f).coerceIn(6f, 11f)
		val countAlpha = 0.9f
		
		when (memoMode) {
			FlipBookMemoMode.TITLES -> {
				if (month.memoTitles.isNotEmpty()) {
					// The first baseline sits 70% down the first text row.
					var y = startY + rowHeight * 0.7f
					// At most six titles are drawn, one per row. Each is cut with an ellipsis so
					// it stays inside the box's inner width.
					month.memoTitles.take(6).forEach { memo ->
						paint.textSize = titleFontSize
						paint.textAlign = Paint.Align.LEFT
						paint.color = colorToAndroid(themeColor.copy(alpha = 0.9f))
						paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
						
						val textToDraw = truncateTextToFit(memo.title, paint, width - padding * 2 - 10f)
						
						canvas.drawText(textToDraw, left + padding + 5f, y, paint)
						y += rowHeight
					}
				}
			}
			FlipBookMemoMode.ACTIVITIES -> {
				val hasAnyData = !month.activities.isEmpty() || month.totalRecordCount > 0
				if (hasAnyData) {
					var y = startY + rowHeight * 0.7f
					
					// 前 4 个 emoji
					month.activities.take(4).forEach { activity ->
						// emoji（黑色）
						paint.textSize = titleFontSize
						paint.textAlign = Paint.Align.LEFT
						paint.color = android.graphics.Color.BLACK
						canvas.drawText(activity.emoji, left + padding + 10f, y, paint)
						
						// 次数
						paint.textSize = countSize
						paint.color = colorToAndroid(themeColor.copy(alpha = countAlpha))
						paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
						// The count is drawn at a fixed 20px right of the emoji's x, whatever the
						// emoji's measured width.
						canvas.drawText("×${activity.count}", left + padding + 30f, y, paint)
						// After the loop, y is the row right below the last activity, so the
						// record line follows without a gap.
						y += rowHeight
					}
					
					// 笔记统计 ✏️ xN
					if (month.totalRecordCount > 0) {
						paint.textSize = titleFontSize
						paint.color = android.graphics.Color.BLACK
						canvas.drawText("\u270f\ufe0f", left + padding + 10f, y, paint)
						
						paint.textSize = countSize
						paint.color = android.graphics.Color.argb(255, 136, 136, 136)
						canvas.drawText("×${month.totalRecordCount}", left + padding + 30f, y, paint)
					}
				}
			}
		}
	}
	
	/**
	 * 按宽度截断文本
	 */
	private fun truncateTextToFit(text: String, paint: Paint, maxWidth: Float): String {
		// Fast path: text that already fits is returned unchanged, with no ellipsis.
		if (paint.measureText(text) <= maxWidth) return text
		var truncated = text
		// Drops one character at a time and measures again with "..." appended, so the result plus
		// the ellipsis fits maxWidth.
		while (truncated.isNotEmpty() && paint.measureText("$truncated...") > maxWidth) {
			truncated = truncated.dropLast(1)
		}
		// If even "..." alone is wider than maxWidth, an empty string is returned.
		return if (truncated.isEmpty()) "" else "$truncated..."
	}
	
	private fun drawMiniCalendar(
		canvas: Canvas,
		paint: Paint,
		left: Float,
		top: Float,
		width: Float,
		height: Float,
		month: FlipBookMonth,
		themeColor: Color
	) {
		// 背景
		paint.color = android.graphics.Color.argb(128, 255, 255, 255)
		paint.style = Paint.Style.FILL
		canvas.drawRoundRect(RectF(left, top, left + width, top + height), 8f, 8f, paint)
		
		val padding = 6f
		val weekDayHeight = 12f
		// Seven equal columns inside 6px padding; a 328.8px box gives ≈45.3px per column.
		val cellW = (width - padding * 2) / 7f
		
		val weekDays = FlipBookConfig.WEEK_DAYS_ZH
		val firstDayIndex = month.firstDayWeekday - 1
		val rows = month.requiredRows
		
		// 星期标题
		paint.textSize = 10f
		paint.textAlign = Paint.Align.CENTER
		paint.color = android.graphics.Color.argb(255, 99, 110, 114)
		paint.typeface = Typeface.DEFAULT
		// One header is drawn per entry of WEEK_DAYS_ZH, placed at column centres.
		weekDays.forEachIndexed { i, d ->
			val cx = left + padding + i * cellW + cellW / 2
			canvas.drawText(d, cx, top + padding + weekDayHeight, paint)
		}
		
		// 心形点阵
		val dotsStartY = top + padding + weekDayHeight + 6f
		val availHeight = height - padding * 2 - 20f
		// With height 315 and five rows: availHeight = 315−12−20 = 283, so rowH = 56.6·0.88 ≈
		// 49.8.
		val rowH = (availHeight / rows) * 0.88f
		// The heart scales with the smaller of column width and row height; here min(45.3,
		// 49.8)·0.65 ≈ 29.4, and the heart size passed is ≈13.2.
		val maxSize = minOf(cellW, rowH) * 0.65f
		
		for (r in 0 until rows) {
			for (c in 0 until 7) {
				// Uses the same Monday-first index maths as the large date grid, so slots line up
				// with it.
				val dayIndex = r * 7 + (c) - firstDayIndex
				val day = month.days.getOrNull(dayIndex)
				// Slots with no day draw nothing, leaving only the panel.
				if (day != null) {
					paint.color = getHeartColorInt(day, themeColor)
					paint.style = Paint.Style.FILL
					drawHeartPath(canvas, paint,
						left + padding + c * cellW + cellW / 2,
						dotsStartY + r * rowH + rowH / 2,
						maxSize * 0.45f)
				}
			}
		}
	}
	
	private fun getHeartColorInt(day: FlipBookDay, themeColor: Color): Int {
		// Days with no data, or with no mood colour, get the same fixed grey.
		if (!day.hasData) return android.graphics.Color.argb(255, 200, 200, 200)
		val moodColor = day.moodColor ?: return android.graphics.Color.argb(255, 200, 200, 200)
		val baseColor = moodColor.color
		// Opacity rises with record count: 3 records give 0.45, i.e. alpha 114, and 12 or more hit
		// the cap of 1, i.e. 255.
		val alpha = (0.25f + (day.recordCount.toFloat() / 15f)).coerceAtMost(1f)
		return android.graphics.Color.argb(
			(alpha * 255).toInt(),
			(baseColor.red * 255).toInt(),
			(baseColor.green * 255).toInt(),
			(baseColor.blue * 255).toInt()
		)
	}
	
	/**
	 * Builds a fresh heart path for every call. It runs from the bottom tip at cy+0.9·size,
	 * through two mirrored cubics, to a notch at cy−0.5·size; the control points reach 1.5·size to
	 * each side.
	 */
	private fun drawHeartPath(canvas: Canvas, paint: Paint, cx: Float, cy: Float, size: Float) {
		val path = Path().apply {
			val h = size * 0.9f
			val w = size * 1.5f
			moveTo(cx, cy + h)
			cubicTo(cx - w, cy, cx - w, cy - size * 1.2f, cx, cy - size * 0.5f)
			cubicTo(cx + w, cy - size * 1.2f, cx + w, cy, cx, cy + h)
			close()
		}
		canvas.drawPath(path, paint)
	}
	
	private fun drawDayCell(
		canvas: Canvas,
		paint: Paint,
		day: FlipBookDay?,
		cellRect: RectF,
		themeColor: Color,
		isWeekend: Boolean,
		pageWidth: Float
	) {
		// The digit size scales with page width; a 600px page gives 21px.
		val dayFontSize = pageWidth * 0.035f
		
		// 边框
		paint.color = colorToAndroid(themeColor.copy(alpha = 0.25f))
		paint.style = Paint.Style.STROKE
		paint.strokeWidth = 1f
		canvas.drawRect(cellRect, paint)
		// Restored to FILL so the fills and text below are solid, and so later callers of the
		// shared paint are not left in STROKE.
		paint.style = Paint.Style.FILL
		
		// Cells are handled in priority order: thumbnail, then day with data, then plain day, then
		// empty slot.
		if (day != null && day.thumbnail != null) {
			// 缩略图
			canvas.drawBitmap(day.thumbnail, null, cellRect, null)
			
			// 白色日期叠加在缩略图上 + 阴影效果
			paint.color = android.graphics.Color.WHITE
			paint.textSize = dayFontSize
			paint.textAlign = Paint.Align.RIGHT
			paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
			// The shadow keeps white digits readable over the photo.
			paint.setShadowLayer(2f, 1f, 1f, android.graphics.Color.argb(128, 0, 0, 0))
			canvas.drawText("${day.day}", cellRect.right - 4f, cellRect.top + dayFontSize + 4f, paint)
			// The shadow must be cleared, or every later text drawn with the shared paint would
			// carry it.
			paint.clearShadowLayer()
			// Returning early skips the tint and the weekend red, so thumbnail cells always show
			// white digits.
			return
		}
		
		if (day != null && day.hasData) {
			// 主题色浅色背景
			paint.color = colorToAndroid(themeColor.copy(alpha = 0.2f))
			canvas.drawRect(cellRect, paint)
			
			// 日期数字 — 周末红色
			paint.color = if (isWeekend) android.graphics.Color.parseColor("#D63031") else android.graphics.Color.parseColor("#2D3436")
			paint.textSize = dayFontSize
			paint.textAlign = Paint.Align.RIGHT
			paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
			// The digit is right-aligned 4px inside the cell, with its baseline one font size plus
			// 4px below the top.
			canvas.drawText("${day.day}", cellRect.right - 4f, cellRect.top + dayFontSize + 4f, paint)
			return
		}
		
		// 无数据日期 — 白色背景 + 日期数字
		if (day != null) {
			paint.color = android.graphics.Color.WHITE
			canvas.drawRect(cellRect, paint)
			
			// 周末红色
			paint.color = if (isWeekend) android.graphics.Color.parseColor("#D63031") else android.graphics.Color.parseColor("#2D3436")
			paint.textSize = dayFontSize
			paint.textAlign = Paint.Align.RIGHT
			paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
			canvas.drawText("${day.day}", cellRect.right - 4f, cellRect.top + dayFontSize + 4f, paint)
		} else {
			// 空白日期框
			paint.color = android.graphics.Color.WHITE
			canvas.drawRect(cellRect, paint)
		}
	}
	
	private fun drawBrandWatermark(
		canvas: Canvas,
		paint: Paint,
		x: Float,
		y: Float,
		locale: Locale,
		context: Context? = null
	) {
		// Only the language code is checked, so every Chinese locale uses the first name, whatever
		// its region.
		val brandName = if (locale.language == "zh") "心光" else "Lifelight"
		val iconSize = 14f
		val gap = 4f
		
		if (context != null) {
			try {
				// The launcher icon is decoded again on every call. If decoding returns null, no
				// icon is drawn and the fallback is not used either; only an exception triggers
				// it.
				val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher)
				if (bitmap != null) {
					// The icon is scaled into a 14px square whose bottom sits 2px below the text
					// baseline. The shared paint is passed, so its current alpha applies.
					canvas.drawBitmap(bitmap, null, RectF(x, y - iconSize + 2f, x + iconSize, y + 2f), paint)
				}
			} catch (e: Exception) {
				drawFallbackIcon(canvas, paint, x, y, iconSize)
			}
		} else {
			drawFallbackIcon(canvas, paint, x, y, iconSize)
		}
		
		paint.textSize = 14f
		paint.textAlign = Paint.Align.LEFT
		paint.color = android.graphics.Color.argb(255, 153, 153, 153)
		paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
		canvas.drawText(brandName, x + iconSize + gap, y, paint)
	}
	
	/**
	 * Draws a 14px rounded square with a heart glyph in the same box the decoded icon would use.
	 */
	private fun drawFallbackIcon(canvas: Canvas, paint: Paint, x: Float, y: Float, iconSize: Float) {
		paint.style = Paint.Style.FILL
		paint.color = android.graphics.Color.parseColor("#6A9CC4")
		canvas.drawRoundRect(RectF(x, y - iconSize + 2f, x + iconSize, y + 2f), 3f, 3f, paint)
		paint.color = android.graphics.Color.WHITE
		paint.textSize = iconSize * 0.6f
		paint.textAlign = Paint.Align.CENTER
		// The glyph is centred horizontally and shifted 4px down from the box's middle to sit
		// visually centred.
		canvas.drawText("♥", x + iconSize / 2, y - iconSize / 2 + 4f, paint)
	}
	
	/**
	 * 纵向拼接多张 Bitmap
	 */
	suspend fun stitchBitmaps(bitmaps: List<Bitmap>): Bitmap = withContext(Dispatchers.Default) {
		// An empty list yields a 1×1 bitmap, not an error.
		if (bitmaps.isEmpty()) return@withContext Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
		
		// The output is as wide as the widest input. Narrower images sit at x=0 with white to
		// their right; for example, 1200×900 plus 480×360 gives 1200×1260.
		val width = bitmaps.maxOf { it.width }
		val totalHeight = bitmaps.sumOf { it.height }
		val result = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(result)
		canvas.drawColor(android.graphics.Color.WHITE)
		
		var y = 0f
		for (bmp in bitmaps) {
			// Each image is drawn at its natural size, directly below the previous one.
			canvas.drawBitmap(bmp, 0f, y, null)
			y += bmp.height
		}
		result
	}
	
	// ==================== 保存 & 分享 ====================
	
	/**
	 * 保存 Bitmap 到相册
	 */
	suspend fun saveBitmapToGallery(context: Context, bitmap: Bitmap, fileName: String = "FlipBook_${System.currentTimeMillis()}.png"): Uri? = withContext(Dispatchers.IO) {
		try {
			// From Android 10 the image is inserted through MediaStore into a subfolder of
			// Pictures; older versions write the file directly.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
				val contentValues = android.content.ContentValues().apply {
					put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
					put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
					put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/MoodLight")
				}
				// insert can return null, and in that case null is returned without writing
				// anything.
				val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
				uri?.let { u ->
					context.contentResolver.openOutputStream(u)?.use { out ->
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
					}
				}
				// The URI is returned even if openOutputStream yielded null and nothing was
				// written.
				uri
			} else {
				// This older path writes straight into the public Pictures directory and needs
				// storage permission there; a failure lands in the catch below.
				@Suppress("DEPRECATION")
				val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
				val moodLightDir = java.io.File(picturesDir, "MoodLight")
				if (!moodLightDir.exists()) moodLightDir.mkdirs()
				val file = java.io.File(moodLightDir, fileName)
				java.io.FileOutputStream(file).use { out ->
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
				}
				// 通知媒体库
				context.sendBroadcast(android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
				Uri.fromFile(file)
			}
		} catch (e: Exception) {
			e.printStackTrace()
			null
		}
	}
	
	/**
	 * 分享 Bitmap
	 */
	fun shareBitmap(context: Context, bitmap: Bitmap, title: String = context.getString(R.string.share_annual_memory)) {
		try {
			// Share images go into a "share" folder under the app cache.
			val cacheDir = java.io.File(context.cacheDir, "share")
			if (!cacheDir.exists()) cacheDir.mkdirs()
			// Timestamped names make each share a new file, so earlier share files stay in the
			// cache.
			val imageFile = java.io.File(cacheDir, "flipbook_share_${System.currentTimeMillis()}.png")
			java.io.FileOutputStream(imageFile).use { out ->
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
			}
			// getUriForFile throws unless a FileProvider with this authority is configured to
			// cover the cache "share" folder; that exception is caught below.
			val uri = androidx.core.content.FileProvider.getUriForFile(
				context,
				"${context.packageName}.fileprovider",
				imageFile
			)
			val intent = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
				type = "image/png"
				putExtra(android.content.Intent.EXTRA_STREAM, uri)
				putExtra(android.content.Intent.EXTRA_TEXT, context.getString(R.string.share_annual_memory_text, 2025))
				// The read grant lets the receiving app open the content URI.
				addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
			}
			// Any exception, including one from starting the chooser, is only printed, and the
			// caller gets no signal.
			context.startActivity(android.content.Intent.createChooser(intent, title))
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
}
