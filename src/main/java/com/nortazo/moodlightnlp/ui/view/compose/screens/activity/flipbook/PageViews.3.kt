package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Lays out the photos of a flip book cover in rows and columns, depending on how many there are.
@Composable
private fun CoverPhotoGrid(
    photos: List<FlipBookCoverPhoto>,
    gridSize: Dp,
    themeColor: Color,
    modifier: Modifier = Modifier
) {
    // Every branch sizes its tiles so that tiles plus gaps add up to exactly gridSize, so any
    // change to the spacing must keep each branch's formula in step. With gridSize 120dp, a
    // one-third tile is (120 - 2*3) / 3 = 38dp.
    val spacing = 3.dp
    // The border scales with the grid, so every tile gets the same width: 4% of 120dp is 4.8dp.
    val borderWidth = (gridSize * 0.04f)

    // Clipping the outer box rounds the corners of whichever tiles touch the edge, because the
    // tiles fill the whole square.
    Box(
        modifier = modifier
            .size(gridSize)
            .clip(RoundedCornerShape(14.dp)),
        contentAlignment = Alignment.Center
    ) {
        when (photos.size) {
            // No photos leaves an empty rounded square of gridSize.
            0 -> {
            }
            1 -> {
                PhotoItem(photos[0], gridSize, gridSize, borderWidth, themeColor)
            }
            2 -> {
                // Two columns share one gap. With 120dp, 117dp splits into 78dp and 39dp, and 78 +
                // 3 + 39 = 120.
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
                // The two stacked tiles plus one gap fill the full height: 58.5 + 3 + 58.5 = 120.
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
                // The wide top tile is two tile-heights plus the gap between them, 38 * 2 + 3 =
                // 79dp, so 79 + 3 + 38 fills 120dp vertically.
                val photoSize = (gridSize - (spacing * 2)) / 3
                val topRowHeight = photoSize * 2 + spacing
                Column(
                    verticalArrangement = Arrangement.spacedBy(spacing),
                    horizontalAlignment = Alignment.Start
                ) {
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
                // The large tile covers two columns and two rows of the 3x3 grid, 79 by 79dp at
                // 120dp. Its neighbour is one column wide, 38dp, but just as tall.
                val topLargeSize = photoSize * 2 + spacing
                Column(
                    verticalArrangement = Arrangement.spacedBy(spacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.Top) {
                        PhotoItem(photos[0], topLargeSize, topLargeSize, borderWidth, themeColor)
                        PhotoItem(photos[1], photoSize, topLargeSize, borderWidth, themeColor)
                    }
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
                // row keeps the one-third tiles.
                val topSize = (gridSize - spacing) / 2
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
                        PhotoItem(photos[2], photoSize, photoSize, borderWidth, themeColor)
                        PhotoItem(photos[3], photoSize, photoSize, borderWidth, themeColor)
                        PhotoItem(photos[4], photoSize, photoSize, borderWidth, themeColor)
                    }
                }
            }
            7 -> {
                val photoSize = (gridSize - (spacing * 2)) / 3
                // The two one-third tiles stacked to the right, 38 + 3 + 38 = 79dp, match the
                // height of the 79dp large tile.
                val largestSize = photoSize * 2 + spacing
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
                        PhotoItem(photos[3], photoSize, photoSize, borderWidth, themeColor)
                        PhotoItem(photos[4], photoSize, photoSize, borderWidth, themeColor)
                        PhotoItem(photos[5], photoSize, photoSize, borderWidth, themeColor)
                    }
                }
            }
            8 -> {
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
                        // The first tile in the last row spans two columns, 79dp, so the row still
                        // adds up to 79 + 3 + 38 = 120dp.
                        PhotoItem(photos[6], topRowHeight, photoSize, borderWidth, themeColor)
                        PhotoItem(photos[7], photoSize, photoSize, borderWidth, themeColor)
                    }
                }
            }
            else -> {
                // Nine or more photos fill a plain 3x3 grid. Only photos[0] through photos[8] are
                // drawn, and any beyond index 8 are not shown.
                val photoSize = (gridSize - (spacing * 2)) / 3
                Column(
                    verticalArrangement = Arrangement.spacedBy(spacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    for (row in 0 until 3) {
                        Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.Top) {
                            for (col in 0 until 3) {
                                val index = row * 3 + col
                                // Keeps the index inside the list, so a row with fewer than three
                                // photos just ends early.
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
