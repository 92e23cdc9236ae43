package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// The DayCellView composable draws one day's cell with its thumbnail or data tint, and its day number.
@Composable
private fun DayCellView(
    day: FlipBookDay?,
    cellWidth: Dp,
    cellHeight: Dp,
    themeColor: Color,
    isWeekend: Boolean
) {
    // Font size is 22% of the cell width's dp value, with a floor of 6sp. A 40dp cell gives 8.8sp,
    // and a 20dp cell would give 4.4, so it becomes 6sp.
    val fontSize = (cellWidth.value * 0.22f).coerceAtLeast(6f).sp

    val hasThumbnail = day?.thumbnail != null
    // A null day or null hasData counts as no data, so the cell is white.
    val dayHasData = day?.hasData == true

    // Text color: white when thumbnail exists, otherwise colored by day type
    val textColor = when {
        // A thumbnail overrides the weekend red, because the text sits on the image.
        hasThumbnail -> Color.White
        isWeekend -> Color(0xFFD63031) // red-ish for weekends
        else -> Color(0xFF2D3436) // dark gray for normal days
    }

    val cellModifier = Modifier
        .size(cellWidth, cellHeight)
        .border(0.5.dp, themeColor.copy(alpha = 0.25f), RoundedCornerShape(0.dp))

    Box(modifier = cellModifier, contentAlignment = Alignment.TopStart) {
        // Background layer
        if (hasThumbnail) {
            // This branch runs only when day and its thumbnail were non-null at the check above.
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
            // Null days (padding cells) get no number.
            Text(
                text = day.day.toString(),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(start = 0.dp, top = 2.dp, end = 3.dp, bottom = 0.dp)
                    .then(
                        if (hasThumbnail) {
                            Modifier.drawBehind {
                                // The radius is 0.8 of the text's smaller side, which is wider
                                // than half of it, so the dark disc spills past the number and
                                // keeps the white text readable over the photo.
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
