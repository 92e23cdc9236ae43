package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nortazo.moodlightnlp.R

internal object `ComposableSingletons$YearlyFlipBookPopupKt` {
  /**
   * Clip precedes background so the tint is rounded; the 15 dp radius exceeds half the 5 dp
   * height, so the ends come out fully round.
   */
  internal val `lambda$_1436099051`: @Composable (() -> Unit) = {
    Box(
      modifier = Modifier
          .padding(top = 18.dp, bottom = 8.dp)
          .size(width = 40.dp, height = 5.dp)
          .clip(RoundedCornerShape(15.dp))
          .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)),
    )
  }

  /**
   * The RowScope receiver fits a row-content slot; font size and weight are fixed here rather than
   * taken from the theme.
   */
  internal val `lambda$312339240`: @Composable (RowScope.() -> Unit) = {
    Text(text = stringResource(R.string.activity_filpbook_popup_button), fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold)
  }
}
