/*
 * Renders a diary export into an A4-sized PDF in the app cache directory and returns the written
 * file. generatePdf drives the whole job: it draws a cover page, asks buildContentItems for a flat
 * list of styled text blocks and image groups, and lays that list out across content pages. Long
 * text is split by lines and image groups by rows at page breaks, and an "End." page comes last.
 * Three counters carried from page to page (the item index, a character offset inside a text block
 * and a row index inside an image group) let a block resume on the next page where it stopped.
 * Image helpers decode, downsample, scale, pack into rows and clip rounded corners, and the footer
 * helper stamps an icon, page number and app name on each content page.
 */
package com.nortazo.moodlightnlp.utils.export

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.util.Log

import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enetity.BulletEntity
import com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity
import com.nortazo.moodlightnlp.data.enetity.DayEntity
import com.nortazo.moodlightnlp.data.enetity.RecordClassifyEntity

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps only the Context, which supplies string and drawable resources and the cache directory.
 * All pagination state lives in locals of generatePdf, so nothing carries over between calls.
 */
class PdfGenerator(private val context: Context) {

    companion object {
        /**
         * Page size in PDF points, which are 1/72 inch; 595 x 842 is A4. With these margins,
         * content may occupy x from 50 to 545 and y from 60 to 762.
         */
        const val PAGE_WIDTH = 595
        const val PAGE_HEIGHT = 842
        const val MARGIN_LEFT = 50
        const val MARGIN_TOP = 60
        const val MARGIN_BOTTOM = 80
        const val MARGIN_RIGHT = 50

        // 统一的图片布局常量
        const val IMAGE_SPACING = 10f  // 行内图片间距
        /**
         * Caps each scaled image's width. A wide image that hits this cap gets a smaller height
         * than the font-based target, keeping its aspect ratio.
         */
        const val IMAGE_MAX_WIDTH = 400  // 单张图片最大宽度
        const val IMAGE_CORNER_RADIUS_FACTOR = 0.05f  // 圆角系数
        const val IMAGE_MARGIN_TOP = 12f  // 图片区域上边距
        const val IMAGE_MARGIN_BOTTOM = 20f  // 图片区域下边距
        /**
         * Packing limit used by arrangeImagesIntoRows. A row holding several images is at most 500
         * points wide including gaps, and a single image is limited by IMAGE_MAX_WIDTH.
         */
        const val MAX_ROW_WIDTH = 500f  // 图片行最大宽度
        /**
         * Enforced twice: when buildContentItems collects paths, and again with take() before
         * decoding.
         */
        const val MAX_IMAGES_PER_BULLET = 10

        // 各字体大小对应的图片高度（0=小, 1=中, 2=大）
        val IMAGE_HEIGHT_BY_FONT_SIZE = intArrayOf(114, 157, 200)
    }

    /**
     * 595 - 50 - 50 = 495 points; every content StaticLayout wraps at this width.
     */
    private val contentWidth = PAGE_WIDTH - MARGIN_LEFT - MARGIN_RIGHT
    private val contentHeight = PAGE_HEIGHT - MARGIN_TOP - MARGIN_BOTTOM

    /**
     * Runs on Dispatchers.IO, so onProgress is called from that worker thread and a caller that
     * updates UI must switch threads itself. Progress reports 0.1, 0.2 and 0.4, then 0.4 + 0.4 ×
     * (items consumed / total) after each page, then 0.85, 0.9 and 1.0.
     */
    suspend fun generatePdf(
        days: List<DayEntity>,
        bulletsByDay: Map<Long, List<BulletEntity>>,
        mediaByBullet: Map<Long, List<BulletMediaEntity>>,
        classifyMap: Map<Long, RecordClassifyEntity>,
        config: ExportConfig,
        onProgress: (Float, String) -> Unit
    ): File = withContext(Dispatchers.IO) {
        // One document collects cover, content and end pages in order. Each startPage must be
        // matched by finishPage before the next page starts, and close comes only after writeTo.
        val pdfDocument = PdfDocument()

        // ==================== 前期准备：构建所有内容 ====================
        onProgress(0.1f, context.getString(R.string.pdf_gen_preparing_data))

        // 绘制封面页
        drawCoverPage(pdfDocument, 1, config)
        
        // 开始生成内容页
        onProgress(0.2f, context.getString(R.string.pdf_gen_generating_content))

        // 1. 构建扁平化的内容列表 (过滤 -> 排序 -> 转换为 SpannableString)
        val contentItems = buildContentItems(days, bulletsByDay, mediaByBullet, classifyMap, config)

        // ==================== 分页绘制 ====================
        onProgress(0.4f, context.getString(R.string.pdf_gen_rendering))
        // Base paint for all content layouts. Size spans inside each item override its text size
        // span by span, while the paint's typeface supplies the weight.
        val contentPaint = createTextPaint(config)
        // Only index 6 is read in this method, as extra line spacing added to every content line;
        // for example, 2 points at medium size.
        val fontSizes = getFontSizeArray(config.fontSizeIndex)

        // Vertical cursor in page coordinates. Content stays between 60 and the limit PAGE_HEIGHT
        // - MARGIN_BOTTOM = 762.
        var currentY = MARGIN_TOP.toFloat()
        var pageNum = 1 // 封面是第1页，所以内容页从2开始

        // 记录当前正在处理的 item 的索引
        var currentItemIndex = 0

        // 图片行分割：记录当前 ImageGroup 已输出到哪一行
        var currentImageRowIndex = 0

        // 当一页放不下时，记录当前的 text item 和 "已绘制的偏移量"，下一页继续画剩余部分。
        var multiPagePartialCharOffset = 0 // 记录当前文字块画到了第几个字符

        // 2. 开始遍历绘制
        while (currentItemIndex < contentItems.size) {
            // --- 开始新的一页 ---
            pageNum++ // pageNum 从 1 开始递增，作为当前页码
            val pageInfo = PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageNum).create()
            // Each pass of the outer loop emits exactly one content page. With an empty item list
            // no content page is made, pageNum stays 1 and the end page becomes page 2.
            val page = pdfDocument.startPage(pageInfo)
            val canvas = page.canvas
            canvas.drawColor(Color.WHITE)

            // Each new page starts its content at the top margin.
            currentY = MARGIN_TOP.toFloat() // 每页重置Y轴

            // 循环填充当前页
            while (currentItemIndex < contentItems.size && currentY < PAGE_HEIGHT - MARGIN_BOTTOM) {
                // The inner loop fills this page until an item forces a break or the cursor passes
                // 762. The item index advances only when an item is fully drawn or skipped.
                val item = contentItems[currentItemIndex]

                if (item is PdfContentItem.TextItem) {
                    // --- 处理文字块 ---
                    // 剩余可用高度
                    val availableHeight = (PAGE_HEIGHT - MARGIN_BOTTOM - currentY).toInt()

                    // 生成当前剩余部分的 StaticLayout
                    val textLeftToDraw = item.text
                    // A nonzero offset means an earlier page drew the start of this block, so only
                    // the rest is laid out here. Slicing a SpannableStringBuilder keeps the spans
                    // that fall inside the slice.
                    val subText = if (multiPagePartialCharOffset > 0) {
                        textLeftToDraw.subSequence(multiPagePartialCharOffset, textLeftToDraw.length)
                    } else {
                        textLeftToDraw
                    }

                    // 需要把 subText 转回 SpannableStringBuilder 才能构建 Layout，或者直接构建 Layout 时传入
                    // 这里为了方便，我们把 subText 赋值给一个临时的 SpannableStringBuilder
                    val subBuilder = if (multiPagePartialCharOffset > 0) {
                        SpannableStringBuilder(subText)
                    } else {
                        // A block seen for the first time uses the item's own builder. This cast
                        // holds for the items buildContentItems produces, which are all
                        // SpannableStringBuilder instances.
                        subText as SpannableStringBuilder
                    }

                    // Trial layout of all remaining text at content width. Its height decides
                    // whether the rest fits on this page.
                    val builder = StaticLayout.Builder.obtain(subBuilder, 0, subBuilder.length, contentPaint, contentWidth)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(fontSizes[6].toFloat(), 1f)
                        .setIncludePad(false)
                        .build()

                    // When the rest fits, it is drawn at the left margin and the cursor moves down
                    // by its height. The offset is then cleared so the next text block starts from
                    // its first character.
                    if (builder.height <= availableHeight) {
                        // 能放下剩余部分
                        canvas.save()
                        canvas.translate(MARGIN_LEFT.toFloat(), currentY)
                        builder.draw(canvas)
                        canvas.restore()

                        currentY += builder.height
                        multiPagePartialCharOffset = 0 // 重置
                        currentItemIndex++ // 移到下一项
                    } else {
                        // 放不下，必须切割
                        // 找出由于高度限制能完整画出的行数
                        val linesToDraw = getVisibleLines(builder, availableHeight)

                        // getVisibleLines never returns less than 1, so this branch always runs
                        // and at least one line is placed whatever the remaining height.
                        if (linesToDraw > 0) {
                            // 这一页能画几行
                            // 获取当前文字块 (subText) 的第 N 行结束位置
                            val lastLine = linesToDraw - 1
                            // getLineEnd counts from the start of subBuilder, not of the original
                            // text. For example, if 120 characters were drawn on earlier pages and
                            // the lines chosen here end at 90, the offset becomes 210.
                            val endOffsetInSubText = builder.getLineEnd(lastLine)

                            // 这里有个坑：builder.getLineEnd 返回的是 subText 的 index
                            // 为了重新构建 Layout 画这部分，我们需要 subText 的前 N 个字符
                            val drawText = subBuilder.subSequence(0, endOffsetInSubText)
                            // The chosen prefix is laid out again so that lines below the cut are
                            // not drawn. Using the same width and spacing makes its line breaks
                            // match the trial layout.
                            val drawBuilder = StaticLayout.Builder.obtain(drawText, 0, drawText.length, contentPaint, contentWidth)
                                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                                .setLineSpacing(fontSizes[6].toFloat(), 1f)
                                .build()

                            canvas.save()
                            canvas.translate(MARGIN_LEFT.toFloat(), currentY)
                            drawBuilder.draw(canvas)
                            canvas.restore()

                            // 更新偏移量
                            multiPagePartialCharOffset += endOffsetInSubText

                            // 这页画满了，不需要加 currentY 了，直接去开新页
                        }
                        // Leaving the inner loop starts a new page. The item index is unchanged,
                        // so the same block resumes from the updated offset.
                        break // 强制换页
                    }

                } else if (item is PdfContentItem.ImageGroup) {
                    // --- 处理图片块：智能分行，按实际放得下的行数连续绘制 ---
                    val imageHeight = IMAGE_HEIGHT_BY_FONT_SIZE[config.fontSizeIndex.coerceIn(0, 2)]

                    // 1. 加载所有有效的 Bitmap
                    val loadedBitmaps = mutableListOf<Bitmap>()
                    // A group is decoded again on every page where it resumes. The row split is
                    // recomputed from the same files, which lets currentImageRowIndex skip rows
                    // already drawn.
                    val validImages = item.filePaths.take(MAX_IMAGES_PER_BULLET)

                    for (path in validImages) {
                        // Files that fail to decode give null and are dropped, so they take no
                        // space in any row.
                        val bitmap = loadAndScaleBitmapForPdf(path, imageHeight)
                        if (bitmap != null) {
                            loadedBitmaps.add(bitmap)
                        }
                    }

                    // If no file decodes, the group is skipped without any top or bottom margin.
                    if (loadedBitmaps.isEmpty()) {
                        currentItemIndex++
                        continue
                    }

                    // 2. 将 bitmap 分组成行
                    val allRows = arrangeImagesIntoRows(loadedBitmaps, MAX_ROW_WIDTH)

                    // 3. 跳过已绘制的行（来自上一页的续行）
                    val rowsToDraw = if (currentImageRowIndex > 0) {
                        // Rows drawn on earlier pages are dropped by count. This depends on the
                        // row split coming out the same on every reload.
                        allRows.drop(currentImageRowIndex)
                    } else {
                        allRows
                    }

                    // This happens when the stored row index has reached or passed the row count.
                    // The group is then closed without drawing, its bitmaps are freed and the row
                    // counter is reset.
                    if (rowsToDraw.isEmpty()) {
                        // 所有行已绘制完毕
                        loadedBitmaps.forEach { it.recycle() }
                        currentItemIndex++
                        currentImageRowIndex = 0
                        continue
                    }

                    // 4. 能画几行就画几行，剩下的跳到下一页继续
                    if (currentImageRowIndex == 0) currentY += IMAGE_MARGIN_TOP

                    // The top margin above is added only when a group starts, not on continuation
                    // pages. This counter is added to currentImageRowIndex, so the next page
                    // resumes at the first row not yet drawn.
                    var linesDrawnThisPage = 0
                    var reachedPageBottom = false

                    for (row in rowsToDraw) {
                        // 逐行创建合成图
                        val rowBitmap = createRowImage(row, IMAGE_SPACING)
                            ?: continue

                        // A row fits when the row plus its trailing 10-point gap ends at or above
                        // 762. For example, at currentY = 600 a 157-high row needs 600 + 157 + 10
                        // = 767, so it goes to the next page.
                        if (currentY + rowBitmap.height + IMAGE_SPACING <= PAGE_HEIGHT - MARGIN_BOTTOM) {
                            // 这一行放得下，绘制它
                            drawRoundedBitmapWithDynamicRadius(canvas, rowBitmap, MARGIN_LEFT.toFloat(), currentY)
                            currentY += rowBitmap.height + IMAGE_SPACING
                            linesDrawnThisPage++
                            rowBitmap.recycle()
                        } else {
                            // 这一行放不下了，不绘制，跳出循环
                            rowBitmap.recycle()
                            // The flag tells step 7 to open a new page instead of finishing the
                            // group.
                            reachedPageBottom = true
                            break
                        }
                    }

                    // 5. 更新当前位置：记录已绘制的行数
                    currentImageRowIndex += linesDrawnThisPage

                    // 6. 释放所有 loadedBitmaps
                    loadedBitmaps.forEach { it.recycle() }

                    // 7. 判断是换页还是完成
                    if (reachedPageBottom) {
                        // 页面底部到达，换页
                        break
                    } else {
                        // 👉 这里的逻辑是“这个图片块的所有行都画完了”
                        if (currentImageRowIndex >= allRows.size) {
                            // 所有行绘制完毕，进入下一个内容项
                            currentY += IMAGE_MARGIN_BOTTOM
                            // After the group's last row, the bottom margin is added, the item
                            // index advances and the row counter returns to 0 for the next group.
                            currentItemIndex++
                            currentImageRowIndex = 0  // 重置，准备进入下一个 ImageGroup
                        } else {
                            // 图片还没画完，换页把剩下的行画在下一页
                            break
                        }
                    }
                }
            }

            // 当前页结束，绘制页码
            drawPageNumber(canvas, pageNum - 1) // 页码显示从1开始
            // The footer was drawn with pageNum - 1, so the first content page, PDF page 2, is
            // labelled 1. It must be drawn before finishPage, after which the canvas can no longer
            // be used.
            pdfDocument.finishPage(page)

            // For example, with 40 items of which 10 are consumed: 0.4 + 0.25 × 0.4 = 0.5.
            val progress = 0.4f + (currentItemIndex.toFloat() / contentItems.size.toFloat()) * 0.4f
            onProgress(progress, context.getString(R.string.pdf_gen_rendering_page, pageNum))
        }

        onProgress(0.85f, context.getString(R.string.pdf_gen_generating_fin))
        // The end page follows the last content page; after an empty list that is page 2.
        drawFinPage(pdfDocument, pageNum + 1)

        // 保存文件
        onProgress(0.9f, context.getString(R.string.pdf_gen_saving_file))
        // The file name comes from a string resource. FileOutputStream replaces any earlier file
        // of that name, and use closes the stream even if writeTo throws.
        val pdfFile = File(context.cacheDir, context.getString(R.string.setting_extra_pdf_export_filename))
        FileOutputStream(pdfFile).use { out ->
            pdfDocument.writeTo(out)
        }

        // The document is released only after its bytes are written, and it is not touched
        // afterwards.
        pdfDocument.close()
        onProgress(1.0f, context.getString(R.string.pdf_gen_complete))
        return@withContext pdfFile
    }

    /**
     * Counts leading lines whose bottom edge lies within maxHeight. For example, line bottoms 18,
     * 36 and 54 with maxHeight 40 give 2. The floor of 1 ensures each page consumes some text.
     */
    private fun getVisibleLines(layout: StaticLayout, maxHeight: Int): Int {
        var i = 0
        while (i < layout.lineCount && layout.getLineBottom(i) <= maxHeight) {
            i++
        }
        return i.coerceAtLeast(1) // 至少画1行，防止死循环
    }

    /**
     * 按字体大小获取排版参数数组
     */
    private fun getFontSizeArray(sizeIndex: Int): IntArray {
        // Indices read in this class: 0 is body text size, 1 category emoji size, 2 timestamp size
        // and 3 day header size, all applied as dip-sized spans; 6 is extra line spacing. Any
        // sizeIndex outside 0..2 uses the medium row.
        return when (sizeIndex) {
            0 -> intArrayOf(8, 6, 6, 10, 6, 2, 1, 114, 160)
            1 -> intArrayOf(11, 9, 9, 13, 9, 3, 2, 157, 220)
            2 -> intArrayOf(14, 12, 10, 16, 12, 7, 4, 200, 280)
            else -> intArrayOf(11, 9, 9, 13, 9, 3, 2, 157, 220)
        }
    }

    /**
     * 构建扁平化的内容列表（供分页算法使用）
     */
    fun buildContentItems(
        days: List<DayEntity>,
        bulletsByDay: Map<Long, List<BulletEntity>>,
        mediaByBullet: Map<Long, List<BulletMediaEntity>>,
        classifyMap: Map<Long, RecordClassifyEntity>,
        config: ExportConfig
    ): List<PdfContentItem> {
        // The order of this list is the drawing order. Per day it holds a header, then for each
        // bullet a text item optionally followed by its image group, then a spacer.
        val items = mutableListOf<PdfContentItem>()

        // Day headers use yyyy-MM-dd in the default locale. Bullet times use a fixed Chinese-style
        // pattern with Locale.CHINESE, so they read the same on every device.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val timeFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINESE)
        val fontSizes = getFontSizeArray(config.fontSizeIndex)

        // A day is kept if it is not deleted and lies in the configured range. Days are sorted as
        // strings, which matches date order for zero-padded yyyy-MM-dd values.
        val filteredDays = days.filter { !it.isDeleted }
            .filter { day -> isDateInRange(day.dateString, config.startDate, config.endDate) }
            .sortedBy { it.dateString }

        for (day in filteredDays) {
            // A day with no entry in bulletsByDay, or whose bullets are all filtered out, produces
            // no header at all.
            val dayBullets = bulletsByDay[day.dayID]
            if (dayBullets == null) continue

            // Bullets must not be deleted and must match the mood filter. The keyword test is a
            // case-sensitive substring check on input, and empty keywords keep every bullet.
            val filteredBullets = dayBullets
                .filter { !it.isDeleted }
                .filter { bullet -> matchesMoodFilter(bullet.emotion, config.moodFilter) }
                .filter { bullet -> config.keywords.isEmpty() || bullet.input.contains(config.keywords) }
                .sortedBy { it.timestamp }

            if (filteredBullets.isEmpty()) continue

            // A. 构建日期头 (TextItem)
            val headerBuilder = SpannableStringBuilder()
            // The header is the date plus a preview of the first remaining bullet. Input longer
            // than 4 characters is cut to 4 and followed by "...", so "Rainy day" becomes
            // "Rain..."; an unparseable dateString shows today's date through parseDate.
            val headerText = dateFormat.format(parseDate(day.dateString)) +
                    " ${filteredBullets.firstOrNull()?.let {
                        if (it.input.length > 4) it.input.substring(0, 4) + "..."
                        else it.input
                    } ?: ""}\n"

            var start = headerBuilder.length
            headerBuilder.append(headerText)
            // Bold, header size and theme color cover the whole header, including its newline.
            headerBuilder.setSpan(StyleSpan(Typeface.BOLD), start, headerBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            headerBuilder.setSpan(AbsoluteSizeSpan(fontSizes[3], true), start, headerBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            headerBuilder.setSpan(ForegroundColorSpan(config.themeColor), start, headerBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            items.add(PdfContentItem.TextItem(headerBuilder))

            // B. 遍历 Bullet
            for (bullet in filteredBullets) {
                // 1. 文本块
                val bulletBuilder = SpannableStringBuilder()
                // The size and gray spans end one character early, so the newline keeps the
                // paint's defaults.
                val timeText = timeFormat.format(Date(bullet.timestamp)) + "\n"
                var s = bulletBuilder.length
                bulletBuilder.append(timeText)
                bulletBuilder.setSpan(AbsoluteSizeSpan(fontSizes[2], true), s, bulletBuilder.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                bulletBuilder.setSpan(ForegroundColorSpan(Color.GRAY), s, bulletBuilder.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // The emoji prefix appears only when the bullet's classifyId is found in
                // classifyMap and that entry has a non-empty emoji.
                val classify = classifyMap[bullet.classifyId]
                if (classify != null && classify.emoji.isNotEmpty()) {
                    s = bulletBuilder.length
                    bulletBuilder.append("${classify.emoji} ")
                    bulletBuilder.setSpan(AbsoluteSizeSpan(fontSizes[1], true), s, bulletBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                s = bulletBuilder.length
                // Body text plus its newline. The size span and the family span below both stop
                // before the newline.
                bulletBuilder.append(bullet.input)
                bulletBuilder.append("\n")
                bulletBuilder.setSpan(AbsoluteSizeSpan(fontSizes[0], true), s, bulletBuilder.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // The span names the family; the weight comes from the paint (createTextPaint).
                bulletBuilder.setSpan(TypefaceSpan(if (config.fontStyleIndex == 1) "serif" else "sans-serif"), s, bulletBuilder.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                items.add(PdfContentItem.TextItem(bulletBuilder))

                // 2. 图片块 (如果有图片且配置开启)
                if (config.includeImages) {
                    val mediaList = mediaByBullet[bullet.bulletID]
                    if (!mediaList.isNullOrEmpty()) {
                        val validPaths = mutableListOf<String>()
                        for (media in mediaList) {
                            // Only media of type "1" are collected, at most 10 per bullet. The
                            // thumbnail path is preferred, the original is used only when the
                            // thumbnail file is missing, and an entry with neither file is
                            // skipped.
                            if (media.mediaType == "1" && validPaths.size < MAX_IMAGES_PER_BULLET) {
                                val path = if (File(media.thumbImageFilePath).exists())
                                    media.thumbImageFilePath
                                else if (File(media.originalMediaFilePath).exists())
                                    media.originalMediaFilePath
                                else null

                                if (path != null) validPaths.add(path)
                            }
                        }
                        // An image group is added only when at least one file exists, and it comes
                        // directly after its bullet's text item.
                        if (validPaths.isNotEmpty()) {
                            items.add(PdfContentItem.ImageGroup(validPaths))
                        }
                    }
                }
            }

            // C. 日期间留白
            val spacerBuilder = SpannableStringBuilder("\n")
            // A single newline at body size gives one blank line between days.
            spacerBuilder.setSpan(AbsoluteSizeSpan(fontSizes[0], true), 0, spacerBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            items.add(PdfContentItem.TextItem(spacerBuilder))
        }

        return items
    }

    /**
     * Base size is 11, 13 or 15 for fontSizeIndex 0, 1 or 2, with 13 for any other value. Style 1
     * selects the serif family and weight 1 selects bold.
     */
    private fun createTextPaint(config: ExportConfig): TextPaint {
        return TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = when(config.fontSizeIndex) {
                0 -> 11f  // 小
                1 -> 13f  // 中
                2 -> 15f  // 大
                else -> 13f
            }
            // Any style or weight outside 0 and 1 falls through to the default typeface.
            typeface = when {
                config.fontStyleIndex == 0 && config.fontWeightIndex == 0 -> Typeface.DEFAULT
                config.fontStyleIndex == 0 && config.fontWeightIndex == 1 -> Typeface.DEFAULT_BOLD
                config.fontStyleIndex == 1 && config.fontWeightIndex == 0 -> Typeface.SERIF
                config.fontStyleIndex == 1 && config.fontWeightIndex == 1 -> Typeface.create(Typeface.SERIF, Typeface.BOLD)
                else -> Typeface.DEFAULT
            }
            color = Color.BLACK
        }
    }

    /**
     * Draws the cover as page 1: a circular app logo to the left of a text block, with the pair
     * centred on the page. If no logo loads, only the text is centred.
     */
    private fun drawCoverPage(pdfDocument: PdfDocument, pageNum: Int, config: ExportConfig) {
        val pageInfo = PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageNum).create()
        val page = pdfDocument.startPage(pageInfo)
        val canvas = page.canvas
        canvas.drawColor(Color.WHITE)

        // 1. 准备文字数据
        val title = if (config.pdfTitle.isNotEmpty()) config.pdfTitle else context.getString(R.string.pdf_gen_default_title)

        // 日期范围：未填写的一端显示当天
        val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
        // A missing start or end date is shown as today's date.
        val start = config.startDate?.let { dateFormat.format(it) } ?: dateFormat.format(Date())
        val end = config.endDate?.let { dateFormat.format(it) } ?: dateFormat.format(Date())
        val dateText = "$start ~ $end"
        val userText = if (config.userName.isNotEmpty()) "@${config.userName}" else ""

        // 构建文字 Layout
        val textSpan = SpannableStringBuilder()

        // 标题
        var s = textSpan.length
        textSpan.append(title)
        textSpan.setSpan(StyleSpan(Typeface.BOLD), s, textSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // With the 16-point paint below, the title renders at 2.5 × 16 = 40.
        textSpan.setSpan(RelativeSizeSpan(2.5f), s, textSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        textSpan.append("\n")

        // 日期
        s = textSpan.length
        textSpan.append(dateText)
        textSpan.setSpan(RelativeSizeSpan(1.0f), s, textSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textSpan.setSpan(ForegroundColorSpan(Color.GRAY), s, textSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 昵称 (可选)
        if (userText.isNotEmpty()) {
            textSpan.append("\n")
            s = textSpan.length
            textSpan.append(userText)
            textSpan.setSpan(RelativeSizeSpan(1.0f), s, textSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textSpan.setSpan(ForegroundColorSpan(Color.GRAY), s, textSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // 创建 Layout 获取高度
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 16f
        }
        // 限制文字宽度
        val maxTextWidth = 250
        // Wraps at 250 points. textLayout.width is this given 250, not the widest line, and the
        // centring below uses it.
        val textLayout = StaticLayout.Builder.obtain(textSpan, 0, textSpan.length, textPaint, maxTextWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()

        // 2. 加载并缩放图标
        var logoBitmap: Bitmap? = null

        // 优先加载 ic_launcher_round，加载出错时回退到 ic_launcher
        // 定义 Logo 显示尺寸
        val logoSize = 80f

        // The ic_launcher fallback runs only if loading ic_launcher_round throws. A null drawable
        // just leaves logoBitmap null. createBitmap throws on a non-positive intrinsic size, which
        // also sends control to the catch.
        try {
            Log.d("PdfGenerator", "尝试加载 ic_launcher_round（使用Drawable方式）")
            val drawable = context.getDrawable(R.mipmap.ic_launcher_round)
            if (drawable != null) {
                logoBitmap = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val tempCanvas = Canvas(logoBitmap)
                drawable.setBounds(0, 0, tempCanvas.width, tempCanvas.height)
                drawable.draw(tempCanvas)
                Log.d("PdfGenerator", "成功加载 ic_launcher_round，尺寸: ${logoBitmap.width}x${logoBitmap.height}")
            } else {
                Log.e("PdfGenerator", "ic_launcher_round Drawable 为 null")
            }
        } catch (e: Exception) {
            Log.e("PdfGenerator", "加载 ic_launcher_round 失败: ${e.message}", e)
            try {
                Log.d("PdfGenerator", "尝试加载 ic_launcher")
                val drawable = context.getDrawable(R.mipmap.ic_launcher)
                if (drawable != null) {
                    logoBitmap = Bitmap.createBitmap(
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val tempCanvas = Canvas(logoBitmap)
                    drawable.setBounds(0, 0, tempCanvas.width, tempCanvas.height)
                    drawable.draw(tempCanvas)
                    Log.d("PdfGenerator", "成功加载 ic_launcher，尺寸: ${logoBitmap.width}x${logoBitmap.height}")
                } else {
                    Log.e("PdfGenerator", "ic_launcher Drawable 也为 null")
                }
            } catch (e2: Exception) {
                Log.e("PdfGenerator", "加载 ic_launcher 也失败: ${e2.message}", e2)
            }
        }
        if (logoBitmap == null) {
            Log.e("PdfGenerator", "封面页：所有图标加载都失败，将只显示文字")
        }


        // 3. 布局计算 (左右排列，整体居中)
        // 总宽度 = Logo尺寸 + 间距 + 文字宽度
        val spacing = 30f
        // For example, with a logo: 80 + 30 + 250 = 360 wide, so startX = (595 - 360) / 2 = 117.5.
        // The height is the taller of logo and text, and each is centred vertically within it.
        val totalWidth = if (logoBitmap != null) logoSize + spacing + textLayout.width else textLayout.width.toFloat()
        val totalHeight = maxOf(logoSize, textLayout.height.toFloat())

        // 水平居中
        val startX = (PAGE_WIDTH - totalWidth) / 2
        val startY = (PAGE_HEIGHT - totalHeight) / 2

        // 绘制 Logo
        if (logoBitmap != null) {
            // 缩放
            val scaledLogo = Bitmap.createScaledBitmap(logoBitmap, logoSize.toInt(), logoSize.toInt(), true)

            // 以圆形裁切绘制 Logo
            val logoY = startY + (totalHeight - logoSize) / 2
            drawCircleBitmap(canvas, scaledLogo, startX, logoY, logoSize)

            scaledLogo.recycle()

            // 4. 绘制文字
            val textX = startX + logoSize + spacing
            val textY = startY + (totalHeight - textLayout.height) / 2

            canvas.save()
            canvas.translate(textX, textY)
            textLayout.draw(canvas)
            canvas.restore()
        } else {
            // 如果没有Logo，仅居中绘制文字
            val textX = (PAGE_WIDTH - textLayout.width) / 2f
            val textY = (PAGE_HEIGHT - textLayout.height) / 2f
            canvas.save()
            canvas.translate(textX, textY)
            textLayout.draw(canvas)
            canvas.restore()
        }

        pdfDocument.finishPage(page)
    }

    //  Fin 页绘制
    private fun drawFinPage(pdfDocument: PdfDocument, pageNum: Int) {
        // Draws a closing page with only the grey word "End." at its centre.
        val pageInfo = PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageNum).create()
        val page = pdfDocument.startPage(pageInfo)
        val canvas = page.canvas
        canvas.drawColor(Color.WHITE)

        // 只写 "End."，灰字居中
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 16f
            color = Color.GRAY
            textAlign = Paint.Align.CENTER
        }
        // The y argument is the text baseline, so the word sits on the page's vertical midline,
        // with its horizontal centre at x = 297.5.
        canvas.drawText("End.", PAGE_WIDTH / 2f, PAGE_HEIGHT / 2f, textPaint)

        pdfDocument.finishPage(page)
    }

    /**
     * 在 Canvas 上绘制圆形图片
     */
    private fun drawCircleBitmap(canvas: Canvas, bitmap: Bitmap, x: Float, y: Float, size: Float) {
        // Clips the bitmap to a circle inscribed in the square at (x, y) of side size. The bitmap
        // is drawn at its own size, so it should already be size x size. save/restore limits the
        // clip to this one draw.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        
        canvas.save()
        
        // 创建圆形裁切路径
        val path = Path()
        val radius = size / 2f
        path.addCircle(x + radius, y + radius, radius, Path.Direction.CW)
        
        // 应用裁切
        canvas.clipPath(path)
        
        // 绘制图片（在裁切区域内）
        canvas.drawBitmap(bitmap, x, y, paint)
        
        canvas.restore()
    }

    /**
     * 绘制页码
     */
    private fun drawPageNumber(canvas: Canvas, pageNum: Int) {
        // ==================== 绘制底部图标 ====================
        var footerIcon: Bitmap? = null
        // Loads the icon the same way as the cover, again on every content page. The fallback runs
        // only when the first load throws.
        try {
            Log.d("PdfGenerator", "页码区域：尝试加载 ic_launcher_round（使用Drawable方式）")
            val drawable = context.getDrawable(R.mipmap.ic_launcher_round)
            if (drawable != null) {
                footerIcon = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val tempCanvas = Canvas(footerIcon)
                drawable.setBounds(0, 0, tempCanvas.width, tempCanvas.height)
                drawable.draw(tempCanvas)
                Log.d("PdfGenerator", "页码区域：成功加载 ic_launcher_round，尺寸: ${footerIcon.width}x${footerIcon.height}")
            } else {
                Log.e("PdfGenerator", "页码区域：ic_launcher_round Drawable 为 null")
            }
        } catch (e: Exception) {
            Log.e("PdfGenerator", "页码区域：加载 ic_launcher_round 失败: ${e.message}", e)
            try {
                Log.d("PdfGenerator", "页码区域：尝试加载 ic_launcher")
                val drawable = context.getDrawable(R.mipmap.ic_launcher)
                if (drawable != null) {
                    footerIcon = Bitmap.createBitmap(
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val tempCanvas = Canvas(footerIcon)
                    drawable.setBounds(0, 0, tempCanvas.width, tempCanvas.height)
                    drawable.draw(tempCanvas)
                    Log.d("PdfGenerator", "页码区域：成功加载 ic_launcher，尺寸: ${footerIcon.width}x${footerIcon.height}")
                } else {
                    Log.e("PdfGenerator", "页码区域：ic_launcher Drawable 也为 null")
                }
            } catch (e2: Exception) {
                Log.e("PdfGenerator", "页码区域：加载 ic_launcher 也失败: ${e2.message}", e2)
            }
        }

        if (footerIcon == null) {
            Log.e("PdfGenerator", "页码区域：所有图标加载都失败")
        }

        footerIcon?.let {
            // 目标大小 12px
            val iconSize = 12
            // The icon is 12 x 12 at x = 30. Its top is at 842 - 30 - 6 = 806, so it spans the 812
            // baseline of the footer text.
            val scaledIcon = Bitmap.createScaledBitmap(it, iconSize, iconSize, true)

            // 绘制到底部
            // 底部留白 30f
            val iconY = PAGE_HEIGHT - 30f - iconSize / 2f

            // 绘制左侧圆形 Logo (x = 30)
            drawCircleBitmap(canvas, scaledIcon, 30f, iconY, iconSize.toFloat())

            scaledIcon.recycle()
        }

        // 居中页码文字
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 12f
            color = Color.GRAY
            textAlign = Paint.Align.CENTER
        }

        // The page number is centred at x = 297.5 on the baseline y = 812.
        val pageText = "$pageNum"
        val x = PAGE_WIDTH / 2f
        val y = PAGE_HEIGHT - 30f

        canvas.drawText(pageText, x, y, textPaint)

        // 底部右侧：App名称（右对齐，距页面右边缘 30）
        val appNamePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 12f
            color = Color.GRAY
            textAlign = Paint.Align.RIGHT
        }

        // If the resource lookup throws, a fixed literal is used instead.
        val appName = try {
            context.getString(R.string.app_name)
        } catch (e: Exception) {
            "心光" // 默认值
        }
        // Right-aligned so the name ends 30 points from the page's right edge, on the same
        // baseline as the page number.
        canvas.drawText(appName, PAGE_WIDTH - 30f, y, appNamePaint)
    }

    // ==================== 配置类 ====================

    data class ExportConfig(
        val fontSizeIndex: Int = 1,
        val fontStyleIndex: Int = 0,
        val fontWeightIndex: Int = 0,
        val includeImages: Boolean = true,
        val moodFilter: Int = 0,
        val startDate: Date? = null,
        val endDate: Date? = null,
        val keywords: String = "",
        val pdfTitle: String = "",
        val userName: String = "",
        val themeColor: Int = Color.parseColor("#FF6B35")
    )

    // ==================== 辅助函数 ====================

    private fun isDateInRange(dateString: String, startDate: Date?, endDate: Date?): Boolean {
        /**
         * With no bounds, every day passes without being parsed.
         */
        if (startDate == null && endDate == null) return true

        /**
         * Bounds are inclusive, comparing the parsed midnight of the record date with the given
         * Date values. An unparseable dateString becomes the current time and is tested as such.
         */
        val recordDate = parseDate(dateString)
        if (startDate != null && recordDate < startDate) return false
        if (endDate != null && recordDate > endDate) return false
        return true
    }

    private fun parseDate(dateString: String): Date {
        return try {
            // A parse that returns null or throws yields the current time instead, so a malformed
            // string never stops the export.
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateString) ?: Date()
        } catch (e: Exception) {
            Date()
        }
    }

    private fun matchesMoodFilter(emotion: String?, filterIndex: Int): Boolean {
        // Filter 0 and unknown values keep everything. Filters 1, 2 and 3 keep only emotion "1",
        // "0" and "-1" respectively, so a null emotion passes only the keep-all cases.
        return when (filterIndex) {
            0 -> true
            1 -> emotion == "1"
            2 -> emotion == "0"
            3 -> emotion == "-1"
            else -> true
        }
    }

    // ==================== 图片处理函数 ====================

    /**
     * PDF 专用：加载并缩放 Bitmap
     * @param filePath 图片路径
     * @param targetHeight 目标高度（根据字体大小动态确定）
     * @return 缩放后的 Bitmap，失败时返回 null
     */
    private fun loadAndScaleBitmapForPdf(filePath: String, targetHeight: Int): Bitmap? {
        // Decodes in two passes. The first reads only dimensions to choose a power-of-two sample
        // size, and the second decodes at that reduced size before the exact scaling. Any
        // exception yields null.
        return try {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(filePath, options)

            // 根据目标高度和最大宽度计算缩放
            val width = options.outWidth
            val height = options.outHeight
            
            // 计算适合目标高度的宽度
            val targetWidth = (width.toFloat() / height * targetHeight).toInt().coerceAtMost(IMAGE_MAX_WIDTH)
            
            // 计算 inSampleSize
            val sampleSize = calculateInSampleSize(width, height, targetWidth, targetHeight)

            options.apply {
                inSampleSize = sampleSize
                inJustDecodeBounds = false
            }

            // The sampled result stays at or above the target size in both directions, so the
            // final scale only shrinks. The 4000 x 3000 example decodes to 250 x 187.
            val bitmap = BitmapFactory.decodeFile(filePath, options)
            bitmap?.let {
                scaleBitmapToTargetHeight(it, targetHeight, IMAGE_MAX_WIDTH)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * PDF 专用：缩放 Bitmap
     */
    private fun scaleBitmapToTargetHeight(original: Bitmap, targetHeight: Int, maxWidth: Int): Bitmap {
        // Scales to the target height and keeps the aspect ratio, unless that would exceed
        // maxWidth. For example, 2000 x 400 at target 200 would be 1000 wide, so it becomes 400 x
        // 80 instead.
        val width = original.width
        val height = original.height

        val widthRatio = width.toFloat() / height.toFloat()
        var targetWidth = (targetHeight * widthRatio).toInt()
        var finalHeight = targetHeight

        if (targetWidth > maxWidth) {
            targetWidth = maxWidth
            finalHeight = (height.toFloat() / width * maxWidth).toInt()
        }

        // When the size already matches, the same instance is returned rather than a copy.
        if (targetWidth == width && finalHeight == height) {
            return original
        }

        return Bitmap.createScaledBitmap(original, targetWidth, finalHeight, true)
    }

    /**
     * 计算采样大小
     */
    private fun calculateInSampleSize(width: Int, height: Int, targetWidth: Int, targetHeight: Int): Int {
        // Doubles the sample size while half the source, divided by it, still meets both targets.
        // For 4000 x 3000 with target 209 x 157, the halves 2000 and 1500 allow 2, 4, 8 and 16;
        // then 1500 / 16 = 93 < 157 stops the loop, giving 16.
        var sampleSize = 1

        if (width > targetWidth || height > targetHeight) {
            val halfWidth = width / 2
            val halfHeight = height / 2

            while ((halfHeight / sampleSize) >= targetHeight &&
                (halfWidth / sampleSize) >= targetWidth) {
                sampleSize *= 2
            }
        }

        return sampleSize
    }

    /**
     * PDF 专用：绘制带圆角的 Bitmap（圆角半径根据当前图片动态计算）
     */
    private fun drawRoundedBitmapWithDynamicRadius(canvas: Canvas, bitmap: Bitmap, x: Float, y: Float) {
        // The corner radius is 5% of the shorter side. For example, a 410 x 157 row image gets 157
        // × 0.05 = 7.85.
        val rect = android.graphics.RectF(x, y, x + bitmap.width, y + bitmap.height)
        // 每张图自己的圆角：宽高中较小值 * 圆角系数
        val dynamicRadius = minOf(bitmap.width, bitmap.height) * IMAGE_CORNER_RADIUS_FACTOR

        val path = Path()
        path.addRoundRect(rect, dynamicRadius, dynamicRadius, Path.Direction.CW)

        canvas.save()
        canvas.clipPath(path)
        canvas.drawBitmap(bitmap, x, y, null)
        canvas.restore()
    }

    /**
     * PDF 专用：图片分行
     * 按顺序放入当前行，加上下一张会超出最大行宽时换行
     * @param bitmaps 加载好的 bitmap 列表
     * @param maxRowWidth 最大行宽
     * @return 分好的行列表
     */
    private fun arrangeImagesIntoRows(bitmaps: List<Bitmap>, maxRowWidth: Float): List<List<Bitmap>> {
        // Fills rows in order, counting a 10-point gap after each image. For example, widths 200,
        // 200, 200 with limit 500: the first two make 420, and 420 + 200 > 500 starts a new row,
        // giving [200, 200] and [200]. A first image is always placed even if it is wider than the
        // limit.
        val rows = mutableListOf<List<Bitmap>>()
        var currentRow = mutableListOf<Bitmap>()
        var currentRowWidth = 0f

        for (bitmap in bitmaps) {
            val bitmapWidth = bitmap.width.toFloat()

            // 如果当前行已有内容，且加上这张图会超出最大宽度，则换行
            if (currentRow.isNotEmpty() && currentRowWidth + bitmapWidth > maxRowWidth) {
                rows.add(currentRow)
                currentRow = mutableListOf()
                currentRowWidth = 0f
            }

            currentRow.add(bitmap)
            currentRowWidth += bitmapWidth + IMAGE_SPACING
        }

        // 添加最后一行
        if (currentRow.isNotEmpty()) {
            rows.add(currentRow)
        }

        return rows
    }

    /**
     * 将一行内的所有图片合成为一张大的"行图"，圆角半径对行内每张单图独立计算
     */
    private fun createRowImage(bitmaps: List<Bitmap>, spacing: Float): Bitmap? {
        // An empty row gives null, and the caller skips it.
        if (bitmaps.isEmpty()) return null

        // 计算行图总宽度
        val totalWidth = bitmaps.sumOf { it.width } + (spacing * (bitmaps.size - 1)).toInt()
        // Row height is the tallest image, and shorter images are centred vertically. For example,
        // widths 200 and 200 with a 10-point gap give a total width of 410.
        val totalHeight = bitmaps.maxOf { it.height }  // 取行内最高的图的高度

        // 创建新的 Bitmap
        val rowBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(rowBitmap)
        var currentX = 0f

        for (bitmap in bitmaps) {
            // 居中放置每张图
            val centerY = (totalHeight - bitmap.height) / 2f

            // 每张图自己的圆角：宽高中较小值 * 圆角系数
            val rect = android.graphics.RectF(
                currentX, centerY,
                currentX + bitmap.width, centerY + bitmap.height
            )
            // Each image is rounded with its own radius here. The whole row is rounded again with
            // the row's radius when drawn on the page.
            val dynamicRadius = minOf(bitmap.width, bitmap.height) * IMAGE_CORNER_RADIUS_FACTOR

            val path = Path()
            path.addRoundRect(rect, dynamicRadius, dynamicRadius, Path.Direction.CW)

            canvas.save()
            canvas.clipPath(path)
            canvas.drawBitmap(bitmap, currentX, centerY, null)
            canvas.restore()

            // 移动 X 坐标，添加间距
            currentX += bitmap.width + spacing
        }

        // The caller draws this bitmap once and recycles it, while the source bitmaps stay owned
        // by the caller's loaded list.
        return rowBitmap
    }

}
