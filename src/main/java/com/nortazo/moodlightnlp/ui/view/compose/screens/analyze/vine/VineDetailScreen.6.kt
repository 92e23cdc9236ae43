package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nortazo.moodlightnlp.R

// Flower content card: shows a date, a body text and a report label inside a bordered surface.
@Composable
private fun VineFlowerContentView(
    modifier: Modifier = Modifier,
    date: String,
    content: String,
    isFlip: Boolean = false
){
    val shape = RoundedCornerShape(20.dp)
    // At 30% alpha the container colour only tints the card, so the background shows through.
    val color = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f)
    val stroke = BorderStroke(2.dp, MaterialTheme.colorScheme.outlineVariant)
    // The caller's modifier applies to the Surface only; the inner Column always keeps its own
    // 10dp padding.
    Surface(
        modifier = modifier,
        shape = shape,
        color = color,
        border = stroke
    ){
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Half opacity and a line height equal to the font size keep the date faint and
            // without extra leading above the body.
            Text(
                text = date,
                modifier = Modifier.alpha(0.5f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 10.sp,
                lineHeight = 10.sp
            )
            Text(
                text = content,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
            // The line height matches the 9sp font size, keeping the label row tight.
            Text(
                text = stringResource(R.string.memory_vine_detail_flower_report),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 9.sp,
                lineHeight = 9.sp
            )
        }
    }
}
