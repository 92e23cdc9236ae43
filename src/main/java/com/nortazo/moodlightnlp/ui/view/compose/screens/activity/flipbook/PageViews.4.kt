package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun PhotoItem(photo: FlipBookCoverPhoto, width: Dp, height: Dp, cornerRadius: Dp, themeColor: Color) {
    // Clipping before the image rounds the corners of the cropped bitmap.
    Box(modifier = Modifier.size(width, height).clip(RoundedCornerShape(cornerRadius)), contentAlignment = Alignment.TopStart) {
        Image(photo.bitmap.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    }
}

@Composable
private fun CoverLeftContent(pageWidth: Dp, pageHeight: Dp, themeColor: Color) {
    // Font size scales with page width but never drops below 16sp; for example, a 100dp page gives
    // 38sp, and any page narrower than about 42dp stays at 16sp.
    val fontSize = (pageWidth.value * 0.38f).coerceAtLeast(16f).sp
    // Letter spacing stays at 5% of the font size, so 38sp text gets 1.9sp spacing.
    val letterSpacing = (fontSize.value * 0.05f).sp
    // The tint is drawn after the white background, so the 20% alpha theme colour always blends
    // over white.
    Box(Modifier.fillMaxSize().background(Color.White).drawBehind { drawRect(themeColor.copy(alpha = 0.2f)) }, contentAlignment = Alignment.Center) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
            Text("20", color = themeColor, fontSize = fontSize, fontWeight = FontWeight.Black, fontFamily = FontFamily.SansSerif, letterSpacing = letterSpacing, modifier = Modifier.padding(end = 2.dp))
        }
    }
}
