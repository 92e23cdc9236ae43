/*
 * Renders the pages of a flip-book calendar in Compose: FlipBookPageView picks the content
 * composable by FlipBookPage subtype and wraps it in a page-shaped white Surface. The front cover
 * stacks a noise texture, a photo collage whose layout depends on the photo count, a year label
 * and a shadow strip, while the two cover halves each show a pair of digits pressed against the
 * edge they share. A month spread splits a seven-column calendar across two pages: the left page
 * holds two columns plus a memo box and a mini calendar, and the right page holds the other five
 * columns plus a watermark. Both halves share one column width and one rule for offsetting
 * month.days by firstDayWeekday, so their weeks line up across the spread.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import kotlin.random.Random
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.border
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.nortazo.moodlightnlp.R
import androidx.compose.material3.MaterialTheme
import kotlin.Pair

// --- 页面容器 ---

@Composable
fun FlipBookPageView(
    page: FlipBookPage,
    isLeftPage: Boolean,
    pageWidth: Dp,
    pageHeight: Dp,
    memoMode: FlipBookMemoMode,
    themeColor: Color = FlipBookConfig.MONTH_COLORS[4]
) {
    // Only the two outer corners of each page are rounded; the edges that meet in the middle of an
    // open spread stay square.
    val cornerRadius = 20.dp
    val shape = if (isLeftPage) {
        RoundedCornerShape(
            topStart = cornerRadius,
            bottomStart = cornerRadius
        )
    } else {
        RoundedCornerShape(
            topEnd = cornerRadius,
            bottomEnd = cornerRadius
        )
    }

    // The Surface fixes the page at exactly pageWidth × pageHeight, so every content composable
    // below fills that box and scales its text from the same two values; covers paint their own
    // backgrounds over the white.
    Surface(
        modifier = Modifier.size(pageWidth, pageHeight),
        shape = shape,
        color = Color.White,
        shadowElevation = 2.dp
    ) {
        // Content and spine shadow share this Box, and the shadow is composed last so it draws
        // over photos and text.
        Box(modifier = Modifier.fillMaxSize()) {
            // Month pages pass their FlipBookMonth through as page.data; only MonthLeftContent
            // receives memoMode, since the memo box sits on the left page.
            when (page) {
                is FlipBookPage.CoverFront -> CoverFrontContent(
                    photos = page.photos,
                    pageWidth = pageWidth,
                    pageHeight = pageHeight,
                    themeColor = themeColor
                )
                is FlipBookPage.CoverLeft -> CoverLeftContent(pageWidth, pageHeight, themeColor)
                is FlipBookPage.CoverRight -> CoverRightContent(pageWidth, pageHeight, themeColor)
                is FlipBookPage.MonthLeft -> MonthLeftContent(
                    month = page.data,
                    pageWidth = pageWidth,
                    pageHeight = pageHeight,
                    memoMode = memoMode
                )
                is FlipBookPage.MonthRight -> MonthRightContent(
                    month = page.data,
                    pageWidth = pageWidth,
                    pageHeight = pageHeight
                )
            }

            // Inner shadow at the spine for depth
            if (isLeftPage) {
                // Called only with true here, so the shadow always falls along the end edge of a
                // left page, where it meets the right page.
                InnerShadow(isLeftPage = true)
            }
        }
    }
}

/**
 * drawRect covers the whole page, but a horizontal gradient clamps to its end colours outside
 * startX..endX, so only a 20dp strip shows: for a left page everything before the last 20dp stays
 * transparent and the 6% black is darkest at the very edge.
 */
@Composable
private fun InnerShadow(isLeftPage: Boolean) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                // Converted inside the draw scope so the strip is 20dp at whatever density the
                // screen has.
                val shadowWidth = 20.dp.toPx()
                drawRect(
                    brush = if (isLeftPage) {
                        Brush.horizontalGradient(
                            colors = listOf(Color.Transparent, Color.Black.copy(alpha = 0.06f)),
                            startX = size.width - shadowWidth,
                            endX = size.width
                        )
                    } else {
                        Brush.horizontalGradient(
                            colors = listOf(Color.Black.copy(alpha = 0.06f), Color.Transparent),
                            startX = 0f,
                            endX = shadowWidth
                        )
                    }
                )
            }
    )
}

/**
 * Front cover as four layers in a centred Box; later children draw over earlier ones, so the spine
 * shadow ends up above both the collage and the year text.
 */
@Composable
private fun CoverFrontContent(
    photos: List<FlipBookCoverPhoto>,
    pageWidth: Dp,
    pageHeight: Dp,
    themeColor: Color
) {
    // Year size scales with the page: a 200dp-wide page gives 44sp, and pages narrower than about
    // 73dp are held at the 16sp floor.
    val yearFontSize = (pageWidth.value * 0.22f).coerceAtLeast(16f).sp
    // Width of the left-edge shadow strip, 10dp on a 200dp page.
    val spineWidth = pageWidth * 0.05f

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(themeColor),
        contentAlignment = Alignment.Center
    ) {
        // ── المستوى 1: noise/grain texture ──
        CoverNoiseTexture(Modifier.fillMaxSize())

        // ── المستوى 2: شبكة الصور ──
        if (photos.isNotEmpty()) {
            // The collage is a square 75% of the page width, lifted by 8% of the page height; when
            // photos exist the year text is pushed down by 35% of the height so the two do not
            // overlap.
            CoverPhotoGrid(
                photos    = photos,
                gridSize = pageWidth * 0.75f,
                themeColor = themeColor,
                modifier  = Modifier.offset(y = -pageHeight * 0.08f)
            )
        }

        // ── المستوى 3: الرقم ──
        Text(
            text          = "2025",
            color         = Color.White.copy(alpha = 0.95f),
            fontSize      = yearFontSize,
            fontWeight    = FontWeight.Black,
            fontFamily    = FontFamily.SansSerif,
            letterSpacing = yearFontSize * 0.05f,
            modifier      = Modifier
                .align(Alignment.Center)
                .offset(y = if (photos.isNotEmpty()) pageHeight * 0.35f else 0.dp)
        )

        // ── المستوى 4: ظل الغلاف البارز ──
        // ظل أيسر خفيف محاكاة لبروز الغلاف عن الصفحة الداخلية
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(spineWidth)
                .align(Alignment.CenterStart)
                .background(
                    Brush.horizontalGradient(
                        colorStops = arrayOf(
                            0f    to Color.Black.copy(alpha = 0.18f),
                            0.3f  to Color.Black.copy(alpha = 0.10f),
                            0.6f  to Color.Black.copy(alpha = 0.04f),
                            1.0f  to Color.Transparent
                        )
                    )
                )
        )
    }
}

/**
 * يرسم noise عشوائي ثابت باستخدام Canvas.
 * يُحسب مرة واحدة عند أول إطار ثم يُعاد رسمه بدون إعادة حساب.
 */
@Composable
private fun CoverNoiseTexture(modifier: Modifier = Modifier) {
    // Density is read during composition so the Canvas can turn each point's dp-valued radius into
    // pixels.
    val density = LocalDensity.current
    // remember has no keys, so the 500 points are drawn from Random once each time this composable
    // enters the composition and reused on every recomposition; positions are stored as 0..1
    // ratios so they stretch with whatever size the Canvas gets, sizes fall in 0.8..2.0 and alphas
    // in 0.4..1.0.
    val noisePoints = remember { List(500) {
        NoisePoint(
            xRatio = Random.nextFloat(),
            yRatio = Random.nextFloat(),
            size   = 0.8f + Random.nextFloat() * 1.2f,
            alpha  = 0.4f + Random.nextFloat() * 0.6f
        )
    }}
    // Each dot is white at only 2.4%–6% opacity (alpha × 0.06), so the texture barely lightens the
    // theme colour; a size of 1.2 at density 3 becomes a 3.6px radius.
    Canvas(modifier = modifier) {
        noisePoints.forEach { pt ->
            drawCircle(
                color  = Color.White.copy(alpha = pt.alpha * 0.06f),
                radius = pt.size * density.density,
                center = Offset(
                    x = pt.xRatio * size.width,
                    y = pt.yRatio * size.height
                )
            )
        }
    }
}

// Lays out the photos of a flip book cover in rows and columns, depending on how many there are.
@Composable
private fun CoverPhotoGrid(
    photos: List<FlipBookCoverPhoto>,
    gridSize: Dp,
    themeColor: Color,
    modifier: Modifier = Modifier
) {
    // The 3dp gap is fixed while borderWidth, 4.8dp on a 120dp grid, scales with the grid;
    // PhotoItem uses it as the corner radius of each tile.
    val spacing = 3.dp
    val borderWidth = (gridSize * 0.04f)

    // The outer clip rounds the collage as a whole at 14dp; each branch below sizes its tiles to
    // fill gridSize exactly, and the worked numbers that follow assume gridSize = 120dp.
    Box(
        modifier = modifier
            .size(gridSize)
            .clip(RoundedCornerShape(14.dp)),
        contentAlignment = Alignment.Center
    ) {
        when (photos.size) {
            // Nothing is drawn for an empty list; CoverFrontContent only calls this when photos is
            // non-empty.
            0 -> {
            }
            // A single photo fills the whole square, cropped to fit.
            1 -> {
                PhotoItem(photos[0], gridSize, gridSize, borderWidth, themeColor)
            }
            2 -> {
                // Two photos split one row 2:1 after removing the gap: 117dp becomes 78dp and
                // 39dp, both full height, and 78 + 3 + 39 = 120dp.
                val totalWidth = gridSize - spacing
                val widthLarger = totalWidth * 2 / 3
                val widthSmaller = totalWidth / 3
                Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.Top) {
                    PhotoItem(photos[0], widthLarger, gridSize, borderWidth, themeColor)
                    PhotoItem(photos[1], widthSmaller, gridSize, borderWidth, themeColor)
                }
            }
            3 -> {
                val totalWidth = gridSize - spacing
                val widthLarger = totalWidth * 2 / 3
                val widthSmaller = totalWidth / 3
                // The narrow column stacks two photos, each half of totalWidth: 58.5 + 3 + 58.5 =
                // 120dp, which matches the large photo's full height because the grid is square.
                val heightSmaller = totalWidth / 2
                Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.Top) {
                    PhotoItem(photos[0], widthLarger, gridSize, borderWidth, themeColor)
                    Column(
                        verticalArrangement = Arrangement.spacedBy(spacing),
                        horizontalAlignment = Alignment.Start
                    ) {
                        PhotoItem(photos[1], widthSmaller, heightSmaller, borderWidth, themeColor)
                        PhotoItem(photos[2], widthSmaller, heightSmaller, borderWidth, themeColor)
                    }
                }
            }
            4 -> {
                // A third of the square after two gaps, (120 − 6) / 3 = 38dp; topRowHeight spans
                // two such cells plus their gap, 79dp, so 79 + 3 + 38 fills the height.
                val photoSize = (gridSize - (spacing * 2)) / 3
                val topRowHeight = photoSize * 2 + spacing
                Column(
                    verticalArrangement = Arrangement.spacedBy(spacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The first photo is a full-width 120 × 79dp banner; the three below are 38dp
                    // squares, 3 × 38 + 2 × 3 = 120dp wide.
                    PhotoItem(photos[0], gridSize, topRowHeight, borderWidth, themeColor)
                    Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.Top) {
                        PhotoItem(photos[1], photoSize, photoSize, borderWidth, themeColor)
                        PhotoItem(photos[2], photoSize, photoSize, borderWidth, themeColor)
                        PhotoItem(photos[3], photoSize, photoSize, borderWidth, themeColor)
                    }
                }
            }
            5 -> {
                val photoSize = (gridSize - (spacing * 2)) / 3
                // The lead photo is a 79dp square; beside it photos[1] is 38dp wide but stretched
                // to the same 79dp height, so the top row is 79 + 3 + 38 = 120dp wide.
                val topLargeSize = photoSize * 2 + spacing
                Column(
                    verticalArrangement = Arrangement.spacedBy(spacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.Top) {
                        PhotoItem(photos[0], topLargeSize, topLargeSize, borderWidth, themeColor)
                        PhotoItem(photos[1], photoSize, topLargeSize, borderWidth, themeColor)
                    }
                    // The bottom row repeats the three 38dp squares of the four-photo layout.
                    Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.Top) {
                        PhotoItem(photos[2], photoSize, photoSize, borderWidth, themeColor)
                        PhotoItem(photos[3], photoSize, photoSize, borderWidth, themeColor)
                        PhotoItem(photos[4], photoSize, photoSize, borderWidth, themeColor)
                    }
                }
            }
            6 -> {
                val photoSize = (gridSize - (spacing * 2)) / 3
                // The top row is split in halves, (120 - 3) / 2 = 58.5dp each, while the bottom
                // row is split in quarters, (120 - 9) / 4 = 27.75dp each.
                val topSize = (gridSize - spacing) / 2
                val bottomSize = (gridSize - spacing * 3) / 4
                // Heights follow the 3×3 cells instead of the widths: top tiles are 58.5 × 79dp
                // and bottom tiles 27.75 × 38dp, and 79 + 3 + 38 = 120dp.
                val topRowHeight = photoSize * 2 + spacing
                Column(
                    verticalArrangement = Arrangement.spacedBy(spacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.Top) {
                        PhotoItem(photos[0], topSize, topRowHeight, borderWidth, themeColor)
                        PhotoItem(photos[1], topSize, topRowHeight, borderWidth, themeColor)
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.Top) {
                        PhotoItem(photos[2], bottomSize, photoSize, borderWidth, themeColor)
                        PhotoItem(photos[3], bottomSize, photoSize, borderWidth, themeColor)
                        PhotoItem(photos[4], bottomSize, photoSize, borderWidth, themeColor)
                        PhotoItem(photos[5], bottomSize, photoSize, borderWidth, themeColor)
                    }
                }
            }
            7 -> {
                val photoSize = (gridSize - (spacing * 2)) / 3
                // A 79dp lead square with a column of two 38dp squares beside it (38 + 3 + 38 =
                // 79dp), and below them a row of four 27.75 × 38dp tiles.
                val largestSize = photoSize * 2 + spacing
                val bottomSize = (gridSize - spacing * 3) / 4
                Column(
                    verticalArrangement = Arrangement.spacedBy(spacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.Top) {
                        PhotoItem(photos[0], largestSize, largestSize, borderWidth, themeColor)
                        Column(
                            verticalArrangement = Arrangement.spacedBy(spacing),
                            horizontalAlignment = Alignment.Start
                        ) {
                            PhotoItem(photos[1], photoSize, photoSize, borderWidth, themeColor)
                            PhotoItem(photos[2], photoSize, photoSize, borderWidth, themeColor)
                        }
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.Top) {
                        PhotoItem(photos[3], bottomSize, photoSize, borderWidth, themeColor)
                        PhotoItem(photos[4], bottomSize, photoSize, borderWidth, themeColor)
                        PhotoItem(photos[5], bottomSize, photoSize, borderWidth, themeColor)
                        PhotoItem(photos[6], bottomSize, photoSize, borderWidth, themeColor)
                    }
                }
            }
            8 -> {
                // Two rows of three 38dp squares, then a last row where topRowHeight (79dp) serves
                // as the width of photos[6], so it and the 38dp photos[7] span 79 + 3 + 38 =
                // 120dp.
                val photoSize = (gridSize - (spacing * 2)) / 3
                val topRowHeight = photoSize * 2 + spacing
                Column(
                    verticalArrangement = Arrangement.spacedBy(spacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.Top) {
                        PhotoItem(photos[0], photoSize, photoSize, borderWidth, themeColor)
                        PhotoItem(photos[1], photoSize, photoSize, borderWidth, themeColor)
                        PhotoItem(photos[2], photoSize, photoSize, borderWidth, themeColor)
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.Top) {
                        PhotoItem(photos[3], photoSize, photoSize, borderWidth, themeColor)
                        PhotoItem(photos[4], photoSize, photoSize, borderWidth, themeColor)
                        PhotoItem(photos[5], photoSize, photoSize, borderWidth, themeColor)
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.Top) {
                        PhotoItem(photos[6], topRowHeight, photoSize, borderWidth, themeColor)
                        PhotoItem(photos[7], photoSize, photoSize, borderWidth, themeColor)
                    }
                }
            }
            else -> {
                // Nine or more photos land here and fill a 3×3 grid of 38dp squares in list order;
                // row * 3 + col never goes past 8, so photos after the ninth are not shown.
                val photoSize = (gridSize - (spacing * 2)) / 3
                Column(
                    verticalArrangement = Arrangement.spacedBy(spacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    for (row in 0 until 3) {
                        Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.Top) {
                            for (col in 0 until 3) {
                                val index = row * 3 + col
                                // The bound check keeps the loop inside the list; since the sizes
                                // 0 to 8 have their own branches, every cell here is filled.
                                if (index < photos.size) {
                                    PhotoItem(photos[index], photoSize, photoSize, borderWidth, themeColor)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Clips the tile to cornerRadius and crops the bitmap to cover the full width × height, so photos
 * of any aspect ratio fill their tile without gaps.
 */
@Composable
private fun PhotoItem(photo: FlipBookCoverPhoto, width: Dp, height: Dp, cornerRadius: Dp, themeColor: Color) {
    Box(modifier = Modifier.size(width, height).clip(RoundedCornerShape(cornerRadius)), contentAlignment = Alignment.TopStart) {
        Image(photo.bitmap.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    }
}

/**
 * Left cover half, a theme-tinted page with the digits "20" pushed to its end edge;
 * CoverRightContent shows "25" against its start edge with the same size rules, so on a spread the
 * two pairs sit side by side across the middle.
 */
@Composable
private fun CoverLeftContent(pageWidth: Dp, pageHeight: Dp, themeColor: Color) {
    // 38% of the page width with a 16sp floor, so 76sp on a 200dp page; the letter spacing is 5%
    // of that, 3.8sp.
    val fontSize = (pageWidth.value * 0.38f).coerceAtLeast(16f).sp
    val letterSpacing = (fontSize.value * 0.05f).sp
    // drawBehind paints after the white background but before the text, so the 20% theme tint sits
    // over white instead of over whatever lies behind the page.
    Box(Modifier.fillMaxSize().background(Color.White).drawBehind { drawRect(themeColor.copy(alpha = 0.2f)) }, contentAlignment = Alignment.Center) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
            Text("20", color = themeColor, fontSize = fontSize, fontWeight = FontWeight.Black, fontFamily = FontFamily.SansSerif, letterSpacing = letterSpacing, modifier = Modifier.padding(end = 2.dp))
        }
    }
}

// ─── Cover Views ─────────────────────────────────────────

@Composable
private fun CoverRightContent(
    pageWidth: Dp,
    pageHeight: Dp,
    themeColor: Color
) {
    // Digit size scales with the page width, never below 16sp
    val digitFontSize = (pageWidth.value * 0.38f).coerceAtLeast(16f).sp
    // Passed as letterSpacing below: 5% of the digit size, the same ratio CoverLeftContent uses.
    val digitStroke = (digitFontSize.value * 0.05f).sp

    // Same white base with a 20% theme tint as the left cover half, so the two halves read as one
    // surface.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .drawBehind { drawRect(themeColor.copy(alpha = 0.2f)) },
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
             // Start alignment with 2dp start padding mirrors the End alignment and 2dp end
             // padding of the left half.
             Text("25", color = themeColor, fontSize = digitFontSize, fontWeight = FontWeight.Black,
                 fontFamily = FontFamily.SansSerif, letterSpacing = digitStroke,
                 modifier = Modifier.padding(start = 2.dp))
        }
    }
}

// Left-hand page of a flip-book month: header, memo area, mini calendar and the left half of the calendar.
@Composable
private fun MonthLeftContent(
    month: FlipBookMonth,
    pageWidth: Dp,
    pageHeight: Dp,
    memoMode: FlipBookMemoMode
) {
    val themeColor = month.themeColor
    // The first configured locale drives the month name and tab labels fetched from
    // FlipBookConfig.
    val locale = LocalContext.current.resources.configuration.locales[0]

    // Every text size is a fraction of the page width with a floor: on a 200dp page the month is
    // 24sp, the year 10sp, the tabs 3.6sp raised to 4sp and the weekday labels 9sp.
    val monthTextSize = (pageWidth.value * 0.12f).coerceAtLeast(10f).sp
    val yearTextSize = (pageWidth.value * 0.05f).coerceAtLeast(7f).sp
    val tabTextSize = (pageWidth.value * 0.018f).coerceAtLeast(4f).sp
    val weekdayTextSize = (pageWidth.value * 0.045f).coerceAtLeast(6f).sp

    // 요일 카드 폭 = (페이지 폭 - 10dp) / 5
    val cardWidth = (pageWidth - 10.dp) / 5f
    // 왼쪽 열 = 페이지 폭 - 10dp - 8dp - 열 간격(12dp) - 요일 카드 2칸
    val leftColumnWidth = pageWidth - 10.dp - 8.dp - 12.dp - cardWidth * 2

    // headerHeight and barHeight use the same formulas as rowHeight and headerHeight on the right
    // page, so both calendar halves begin at the same height; on a 300dp-tall page these are 36dp
    // and 16dp (15dp raised to the floor).
    val headerHeight = (pageHeight.value * 0.12f).coerceAtLeast(36f).dp
    // The memo box takes 26% of the page height with no floor, 78dp on a 300dp page.
    val memoHeight = (pageHeight.value * 0.26f).dp
    val barHeight = (pageHeight.value * 0.05f).coerceAtLeast(16f).dp
    // Same formula as labelWidth on the right page, 6.4dp + 10dp = 16.4dp on a 200dp page; it is
    // passed to CalendarLeftHalf as brandingReservedHeight.
    val weekdayGap = (pageWidth.value * 0.032f).coerceAtLeast(6f).dp + 10.dp

    // There is no end padding, so the End-aligned calendar column reaches the page's end edge,
    // where the right page's calendar carries on.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 6.dp, top = 0.dp, end = 0.dp, bottom = 4.dp)
    ) {
        // === 월 헤더 ===
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(headerHeight)
                .padding(top = 4.dp, end = 2.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            // Month name and year sit bottom-aligned at the start; SpaceBetween pushes the
            // month-tab row to the far end.
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = FlipBookConfig.getLocalizedMonthAbbr(month.month, locale),
                    color = themeColor,
                    fontSize = monthTextSize,
                    fontWeight = FontWeight.Black
                )
                Text(
                    text = "${month.year}",
                    color = themeColor.copy(alpha = 0.7f),
                    fontSize = yearTextSize,
                    fontWeight = FontWeight.Normal
                )
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                // This page shows nav labels 0–3 and MonthRightContent shows 4–11, so the twelve
                // labels span the spread; index i is highlighted when i + 1 equals month.month, so
                // month 3 lights up index 2.
                for (i in 0..3) {
                    val isActive = (i + 1) == month.month
                    val label = FlipBookConfig.getLocalizedMonthNavAbbr(i, locale)
                    Text(
                        text = label,
                        color = if (isActive) themeColor else Color(0xFFAAAAAA),
                        fontSize = tabTextSize,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        // The right page has the same 5dp gap, which keeps the weekday bars of both pages level.
        Spacer(modifier = Modifier.height(5.dp))

        // === 좌: 메모 + 미니 캘린더 | 우: 요일 바 + 캘린더 왼쪽 절반 ===
        Row(
            modifier = Modifier
                .fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // On a 200dp page the cards are 38dp and this column is 94dp, which leaves the
            // weighted column 194 − 94 − 12 = 88dp after the 6dp start padding, enough for the two
            // 38dp cards it aligns to its end.
            Column(
                modifier = Modifier
                    .width(leftColumnWidth)
                    .fillMaxHeight(),
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(8.dp))

                // Both memo lists and the total are passed through; MemoAreaView picks which to
                // show from memoMode.
                MemoAreaView(leftColumnWidth, memoHeight, themeColor, month.memoTitles, month.activities, month.totalRecordCount, memoMode)

                Spacer(modifier = Modifier.height(4.dp))

                // 미니 캘린더
                MiniCalendarView(month, leftColumnWidth, themeColor)
            }

            // The weighted column takes whatever width the fixed left column and the 12dp gap
            // leave, and End alignment presses the two day columns against the page's end edge.
            Column(
                modifier = Modifier
                    .weight(1f),
                horizontalAlignment = Alignment.End
            ) {
                // 요일 바
                Row(
                    modifier = Modifier.height(barHeight)
                ) {
                    // Two fixed labels, one for each calendar column drawn on this page; the right
                    // page carries the remaining five.
                    val weekdayLabels = listOf("一", "二")
                    weekdayLabels.forEach { label ->
                        Box(
                            modifier = Modifier
                                .width(cardWidth)
                                .fillMaxHeight()
                                .padding(horizontal = 1.dp, vertical = 1.dp)
                                .background(themeColor.copy(alpha = 0.15f), RoundedCornerShape(4.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            // lineHeight equal to the font size keeps the label inside the bar,
                            // which can be as short as 16dp.
                            Text(
                                text = label,
                                color = themeColor,
                                fontSize = weekdayTextSize,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                lineHeight = weekdayTextSize
                            )
                        }
                    }
                }

                // === 달력 나머지 ===
                CalendarLeftHalf(month, cardWidth, pageHeight, themeColor,
                    headerHeight, barHeight,
                    weekdayGap)
            }
        }
    }
}

/**
 * Right-hand page of a month: the remaining eight month tabs with a two-digit month number such as
 * "03" for March, a five-label weekday bar, the right five calendar columns and a watermark pinned
 * to the bottom.
 */
@Composable
private fun MonthRightContent(month: FlipBookMonth, pageWidth: Dp, pageHeight: Dp) {

    val themeColor = month.themeColor
    // ★【关键】所有字号都基于 pageWidth 动态计算
    val sp9 = (pageWidth.value * 0.09f).coerceAtLeast(8f).sp  // 最大：月份号
    // 3.6sp on a 200dp page, raised to the 4sp floor, the same size as the left page's tabs.
    val sp1 = (pageWidth.value * 0.018f).coerceAtLeast(4f).sp  // 次级：月份导航缩写
    // Weekday labels get 10sp on a 200dp page, slightly larger than the 9sp labels on the left
    // page.
    val sp5 = (pageWidth.value * 0.05f).coerceAtLeast(6f).sp  // 表头

    // ★ 网格尺寸计算
    val cellWidth: Dp = (pageWidth -10.dp ) / 5f
    // cellWidth, rowHeight and headerHeight match cardWidth, headerHeight and barHeight of
    // MonthLeftContent, which keeps the two halves of each calendar row equally wide and level.
    val rowHeight: Dp = (pageHeight.value * 0.12f).coerceAtLeast(36f).dp
    val headerHeight: Dp = (pageHeight.value * 0.05f).coerceAtLeast(16f).dp
    val labelWidth: Dp = (pageWidth.value * 0.032f).coerceAtLeast(6f).dp + 10.dp

    // The first configured locale picks the nav labels, as on the left page.
    val locale = LocalContext.current.resources.configuration.locales[0]
    // No start padding, so the calendar begins right at the edge shared with the left page; the
    // 8dp end padding keeps it off the outer edge.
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
                    // relMonth + 1 is compared with month.month, so month 5 highlights index 4,
                    // the first label in this row.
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
        // Same 5dp gap as on the left page, keeping the weekday bars aligned.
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
        // No brandingReservedHeight is passed, so this half uses the default 0dp, while
        // CalendarLeftHalf receives weekdayGap; each half derives its cell height from its own
        // value.
        CalendarRightHalf(
            month=month,
            cellWidth = cellWidth,
            pageHeight = pageHeight,
            themeColor = themeColor,
            topAreaHeight = rowHeight,
            weekdayHeaderHeight = headerHeight
        )
        Spacer(modifier = Modifier.weight(1f)) // 将后续内容推到最底部
        // 贴在最底部的水印/品牌信息
        Box(
            modifier = Modifier.fillMaxWidth().padding(bottom=8.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            // Sized from the page width alone; the Box places it at the bottom end corner, 8dp
            // above the page's 4dp bottom padding.
            AppBrandingWatermark(
                pageWidth = pageWidth,
            )
        }
    }
}

// ═══════════════════════════════════════════════════════════
// 2. CALENDAR LEFT HALF (days 1-2 of each week)
// ═══════════════════════════════════════════════════════════

@Composable
private fun CalendarLeftHalf(
    month: FlipBookMonth,
    cellWidth: Dp,
    pageHeight: Dp,
    themeColor: Color,
    topAreaHeight: Dp,
    weekdayHeaderHeight: Dp,
    brandingReservedHeight: Dp = 0.dp
) {
    // The row count comes from the month; with zero rows the loop below draws nothing.
    val weeks = month.requiredRows
    val calendarInternalPad = 4.dp
    // Reserve branding space before deriving cell height.
    val contentHeight = pageHeight - topAreaHeight - weekdayHeaderHeight - calendarInternalPad - brandingReservedHeight
    // Each row gets 90% of an equal share of the height left after header, weekday bar, 4dp pad
    // and reserve: with pageHeight 300dp, a 36dp header, a 16dp bar and 5 weeks, (300 − 36 − 16 −
    // 4) / 5 × 0.9 = 43.92dp, and with a 16.4dp reserve it is 40.97dp.
    val cellHeight = (contentHeight / weeks) * 0.9f

    val firstDayIndex = month.firstDayWeekday
    // firstDayWeekday counts from 1: a value of 3 gives two blank leading cells, so index w * 7 +
    // d − 2 is −2 and −1 in the first week.
    val paddingCells = firstDayIndex - 1
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        for (w in 0 until weeks) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                for (d in 0 until 2) {
                    // Columns 0 and 1 of week w; indices below 0 or past the last day become null
                    // through getOrNull, and DayCellView draws those as plain white cells without
                    // a number.
                    val day = month.days.getOrNull(w * 7 + d - paddingCells)
                    DayCellView(
                        day = day,
                        cellWidth = cellWidth,
                        cellHeight = cellHeight,
                        themeColor = themeColor,
                        isWeekend = false
                    )
                }
            }
        }
    }
}

// ═══════════════════════════════════════════════════════════
// 3. CALENDAR RIGHT HALF (days 3-7 of each week)
// ═══════════════════════════════════════════════════════════

@Composable
private fun CalendarRightHalf(
    month: FlipBookMonth,
    cellWidth: Dp,
    pageHeight: Dp,
    themeColor: Color,
    topAreaHeight: Dp,
    weekdayHeaderHeight: Dp,
    brandingReservedHeight: Dp = 0.dp
) {
    val weeks = month.requiredRows
    val calendarInternalPad = 4.dp
    // Same cell height derivation as the left half.
    val contentHeight = pageHeight - topAreaHeight - weekdayHeaderHeight - calendarInternalPad - brandingReservedHeight
    // Same formula as the left half, so rows match whenever both get the same reserve.
    val cellHeight = (contentHeight / weeks) * 0.9f

    val firstDayIndex = month.firstDayWeekday
    val paddingCells = firstDayIndex - 1
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        for (w in 0 until weeks) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                for (d in 0 until 5) {
                    // Shifted by 2 so these five cells continue the week after the two drawn by
                    // CalendarLeftHalf: with paddingCells 2, week 0 column d = 0 reads index 0,
                    // the month's first day.
                    val dayIdx = d + 2
                    val day = month.days.getOrNull(w * 7 + dayIdx - paddingCells)
                    DayCellView(
                        day = day,
                        cellWidth = cellWidth,
                        cellHeight = cellHeight,
                        themeColor = themeColor,
                        // The last two columns of the week are highlighted.
                        isWeekend = d >= 3
                    )
                }
            }
        }
    }
}

// The DayCellView composable draws one day's cell with its thumbnail or data tint, and its day number.
@Composable
private fun DayCellView(
    day: FlipBookDay?,
    cellWidth: Dp,
    cellHeight: Dp,
    themeColor: Color,
    isWeekend: Boolean
) {
    // The day number is 22% of the cell width with a 6sp floor, about 8.4sp on a 38dp cell.
    val fontSize = (cellWidth.value * 0.22f).coerceAtLeast(6f).sp

    // A thumbnail takes precedence over the data tint; for a null day both flags are false and the
    // cell falls through to the white background.
    val hasThumbnail = day?.thumbnail != null
    val dayHasData = day?.hasData == true

    // Text color: white when thumbnail exists, otherwise colored by day type
    val textColor = when {
        // Checked first, so numbers over photos stay white even in the highlighted weekend
        // columns.
        hasThumbnail -> Color.White
        isWeekend -> Color(0xFFD63031) // red-ish for weekends
        else -> Color(0xFF2D3436) // dark gray for normal days
    }

    // Each cell draws its own 0.5dp square-cornered border, so where neighbouring cells touch the
    // two borders show as one 1dp line.
    val cellModifier = Modifier
        .size(cellWidth, cellHeight)
        .border(0.5.dp, themeColor.copy(alpha = 0.25f), RoundedCornerShape(0.dp))

    Box(modifier = cellModifier, contentAlignment = Alignment.TopStart) {
        // Background layer
        if (hasThumbnail) {
            // The non-null assertions lean on hasThumbnail, which was true only when day and its
            // thumbnail were both non-null; the bitmap is cropped to fill the cell.
            Image(
                bitmap = day!!.thumbnail!!.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else if (dayHasData) {
            // Has data: tinted theme color
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(themeColor.copy(alpha = 0.2f))
            )
        } else {
            // Empty cell: white
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
            )
        }

        // Day number - top right
        if (day != null) {
            // Padding comes before drawBehind, so the dark circle is sized and centred on the text
            // itself; a radius of 0.8 × its smaller side makes the circle wider than the digits,
            // keeping white numbers readable over photos.
            Text(
                text = day.day.toString(),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(start = 0.dp, top = 2.dp, end = 3.dp, bottom = 0.dp)
                    .then(
                        if (hasThumbnail) {
                            Modifier.drawBehind {
                                drawCircle(
                                    color = Color.Black.copy(alpha = 0.3f),
                                    radius = size.minDimension * 0.8f,
                                    center = Offset(size.width / 2f, size.height / 2f)
                                )
                            }
                        } else Modifier
                    ),
                color = textColor,
                fontSize = fontSize,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * Dotted memo box on the left page: a 6 × 8 dot grid always drawn as backdrop, with memo titles or
 * activity counts laid over it depending on memoMode.
 */
@Composable
private fun MemoAreaView(
    width: Dp,
    height: Dp,
    themeColor: Color,
    memoTitles: List<FlipBookMemo>,
    activities: List<FlipBookActivity>,
    totalCount: Int,
    memoMode: FlipBookMemoMode
) {
    // hasContent only fades the dots; in ACTIVITIES mode a positive totalCount counts as content
    // even when there are no activities.
    val hasContent = when (memoMode) {
        FlipBookMemoMode.TITLES -> memoTitles.isNotEmpty()
        FlipBookMemoMode.ACTIVITIES -> activities.isNotEmpty() || totalCount > 0
    }

    // 6행 8열 점 그리드를 균등 간격으로 그림
    val gridInset = 6.dp
    val contentPad = 8.dp
    // The Canvas sits inside the padding below, so gridW and gridH equal its size: a 94 × 78dp box
    // gives 78 × 66dp.
    val gridW = width - contentPad * 2
    val gridH = height - gridInset * 2
    val gridRows = 6
    val gridCols = 8
    // Dot diameter is 15% of the tighter of the row and column spacing, kept within 1–2.5dp: 66 /
    // 5 = 13.2 and 78 / 7 ≈ 11.14 give about 1.67dp.
    val dotSize = (minOf(gridH / (gridRows - 1), gridW / (gridCols - 1)) * 0.15f).coerceIn(1.dp, 2.5.dp)
    Box(
        modifier = Modifier
            .width(width)
            .height(height)
            .background(Color(0xFFF8F8F6), RoundedCornerShape(12.dp))
            .padding(horizontal = contentPad, vertical = gridInset),
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Dividing by count − 1 puts the first and last dots on the canvas edges, so edge dots
            // reach into the surrounding padding.
            val gridLineSpacing = size.width / (gridCols - 1)
            val gridRowSpacing = size.height / (gridRows - 1)
            // Draws 8 × 6 = 48 dots, all the same colour, which depends only on hasContent.
            repeat(gridCols) { c ->
                repeat(gridRows) { r ->
                    val dotColor = if (hasContent) {
                        Color(0xFFD8D8D8).copy(alpha = 0.35f)
                    } else {
                        Color(0xFFD8D8D8)
                    }
                    drawCircle(
                        color = dotColor,
                        radius = dotSize.toPx() / 2,
                        center = Offset(c * gridLineSpacing, r * gridRowSpacing)
                    )
                }
            }
        }
        when (memoMode) {
            FlipBookMemoMode.TITLES -> {
                if (memoTitles.isNotEmpty()) {
                    // SpaceBetween spreads the children over the whole box; the trailing spacers
                    // below keep the count at six so that, for example, two titles stay at the top
                    // instead of being pushed to opposite ends.
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.Start
                    ) {
                        val displayCount = 6
                        // Each title is cut to 22 width units, wide characters counting 2, before
                        // the Text's own Ellipsis at maxLines 1 can apply.
                        memoTitles.take(displayCount).forEach { memo ->
                            Text(
                                text = truncateTitleByVisualWidth(memo.title, 22),
                                color = themeColor.copy(alpha = 0.9f),
                                fontSize = 4.sp,
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                lineHeight = 6.sp
                            )
                        }
                        // Pads the column to six children: two titles add four 6dp spacers.
                        repeat(displayCount - memoTitles.take(displayCount).size) { Spacer(Modifier.height(gridInset)) }
                    }
                }
            }

            FlipBookMemoMode.ACTIVITIES -> {
                // Up to four activity rows followed by a total row when totalCount is positive;
                // with neither, the column is empty and only the dots show.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Activities after the fourth are dropped, with no marker that more exist.
                    activities.take(4).forEach { activity ->
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(1.dp)
                        ) {
                            Text(activity.emoji, fontSize = 6.sp, lineHeight = 7.sp)
                            Text(
                                text = "×${activity.count}",
                                color = themeColor.copy(alpha = 0.9f),
                                fontSize = 6.sp,
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = 7.sp
                            )
                        }
                    }
                    // The total row does not depend on the activity list, so it can appear on its
                    // own.
                    if (totalCount > 0) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(1.dp)
                        ) {
                            // Fixed symbol for the total row, whose count is grey rather than
                            // theme-coloured like the activity counts.
                            Text("\u270F\uFE0F", fontSize = 6.sp, lineHeight = 7.sp)
                            Text(
                                text = "×$totalCount",
                                color = Color(0xFF888888),
                                fontSize = 6.sp,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 7.sp
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Counts display width: a Char whose code falls in any listed range counts 2, anything else 1, so
 * "abc" is 3; a character outside the Basic Multilingual Plane is two Chars and counts 1 + 1.
 */
private fun visualWidth(text: String): Int = text.sumOf { ch ->
    when {
        ch.code in 0x4E00..0x9FFF -> 2
        ch.code in 0x3400..0x4DBF -> 2
        ch.code in 0x3040..0x309F -> 2
        ch.code in 0x30A0..0x30FF -> 2
        ch.code in 0xAC00..0xD7AF -> 2
        ch.code in 0x1100..0x11FF -> 2
        ch.code in 0xFF00..0xFFEF -> 2
        else -> 1
    }
}

private fun truncateTitleByVisualWidth(title: String, maxVisualWidth: Int): String {
    // A title that already fits is returned unchanged, without an ellipsis.
    if (visualWidth(title) <= maxVisualWidth) return title
    val result = StringBuilder()
    var w = 0
    for (ch in title) {
        val cw = visualWidth(ch.toString())
        // Stops one unit short of the limit to leave room for the ellipsis: with a limit of 22, 26
        // narrow letters keep 21 plus "…", and twelve wide characters keep 10 (20 units) because
        // an 11th would reach 22.
        if (w + cw > maxVisualWidth - 1) break
        result.append(ch)
        w += cw
    }
    // The returned text is at most 21 width units followed by the ellipsis.
    return "$result…"
}

// Mini calendar view: lays out weekday headers and a grid of day cells,
// marking days that have a record.
@Composable
private fun MiniCalendarView(
    month: FlipBookMonth,
    width: Dp,
    themeColor: Color
) {
    val miniCalendarHorizontalPadding = 4.dp
    val miniCalendarWeekdayFontSize = 5.sp
    val miniCalendarVerticalPadding = 2.dp

    // Seven square cells fill the padded width: a 94dp column gives (94 − 8) / 7 ≈ 12.29dp per
    // cell and an 8.6dp icon.
    val cellWidth = (width - miniCalendarHorizontalPadding * 2) / 7f
    val cellHeight = cellWidth
    val miniCalendarDayIconSize = cellWidth * 0.7f
    // Same leading-blank rule as the big calendar: the day index is row * 7 + col −
    // (firstDayWeekday − 1), and out-of-range indices stay empty.
    val emptyDaysCount = month.firstDayWeekday - 1
    val rows = month.requiredRows
    // Each label gets one cellWidth-wide slot, so the header lines up with the columns only when
    // this list has seven entries.
    val weekdays = FlipBookConfig.WEEK_DAYS_ZH

    Column(
        modifier = Modifier
            .width(width)
            .background(
                Color.White.copy(0.5f),
                RoundedCornerShape(6.dp)
            )
            .padding(
                horizontal = miniCalendarHorizontalPadding,
                vertical = miniCalendarVerticalPadding
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            weekdays.forEach { weekday ->
                Box(
                    modifier = Modifier.width(cellWidth),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = weekday,
                        color = Color(0xFF636E72),
                        fontSize = miniCalendarWeekdayFontSize,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(1.dp))

        // Uses month.requiredRows like the calendar halves, so the mini and full calendars show
        // the same number of weeks.
        for (row in 0 until rows) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                for (col in 0 until 7) {
                    val dayIndex = row * 7 + col
                    val adjustedDayIndex = dayIndex - emptyDaysCount
                    val day = month.days.getOrNull(adjustedDayIndex)

                    Box(
                        modifier = Modifier
                            .width(cellWidth)
                            .height(cellHeight),
                        contentAlignment = Alignment.Center
                    ) {
                        // Every real day gets the icon; getHeartColorAndAlpha decides whether it
                        // shows grey or in its mood colour.
                        if (day != null) {
                            val (color, alpha) = getHeartColorAndAlpha(day, themeColor)

                            Image(
                                painter = painterResource(R.drawable.ic_record_mood),
                                contentDescription = "mood",
                                modifier = Modifier.size(miniCalendarDayIconSize),
                                alpha = alpha,
                                colorFilter = ColorFilter.tint(color)
                            )
                        }
                    }
                }
            }
        }
    }
}

// ==================== Helper Functions ====================

private fun getHeartColorAndAlpha(day: FlipBookDay, themeColor: Color): Pair<Color, Float> {
    // Days without data, and data days without a mood colour, both return the same full-opacity
    // grey.
    if (!day.hasData) {
        // Unrecorded: unified light gray, 100% opacity
        return Pair(Color(0xFFC8C8C8), 1f)
    }

    // Recorded: use mood color + recordCount-based opacity
    val moodColorData = day.moodColor
    return if (moodColorData != null) {
        // Opacity rises by 1/15 per record from 0.25: 0 records still give 0.25, 3 records give
        // 0.45, and 12 or more reach the 1.0 cap.
        val baseColor = moodColorData.color
        // Opacity based on recordCount: more records = more opaque
        // Base 25%, increases with more records, max 100%
        val alpha = (0.25f + (day.recordCount / 15f)).coerceAtMost(1f)
        Pair(baseColor, alpha)
    } else {
        // Fallback: default light gray
        Pair(Color(0xFFC8C8C8), 1f)
    }
}

/**
 * Small icon-and-name mark for the right month page; sizes follow the page width with floors, a
 * 6.4dp icon and 5.2sp text on a 200dp page.
 */
@Composable
private fun AppBrandingWatermark(
    modifier: Modifier = Modifier,
    pageWidth: Dp
) {
    val iconSize = (pageWidth.value * 0.032f).coerceAtLeast(6f).dp
    val textSize = (pageWidth.value * 0.026f).coerceAtLeast(5f).sp

    val context = LocalContext.current
    // Only the language of the first configured locale is checked, so Chinese in any region gets
    // the first name and every other language gets the second.
    val isZh = context.resources.configuration.locales[0].language == "zh"
    val appName = if (isZh) "心光" else "Lifelight"

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_launcher),
            contentDescription = null,
            modifier = Modifier.size(iconSize)
        )
        // Unlike the rest of the page, the colour comes from
        // MaterialTheme.colorScheme.onBackground, not from the month's theme colour.
        Text(
            text = appName,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = textSize,
            lineHeight = textSize
        )
    }
}
