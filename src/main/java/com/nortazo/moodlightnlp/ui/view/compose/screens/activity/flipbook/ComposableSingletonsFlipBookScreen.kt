package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nortazo.moodlightnlp.R

internal object `ComposableSingletons$FlipBookScreenKt` {
  /**
   * The RowScope receiver fits a row-content slot, such as a Material 3 button's content.
   */
  internal val `lambda$1061193506`: @Composable (RowScope.() -> Unit) = {
    Text(text = stringResource(R.string.activity_filpbook_retry))
  }

  /**
   * Padding precedes size and background, so only the 40 by 4 dp bar is tinted; the 2 dp radius is
   * half its height, giving round ends.
   */
  internal val `lambda$_138242819`: @Composable (() -> Unit) = {
    Box(
      modifier = Modifier
          .padding(vertical = 12.dp)
          .width(40.dp)
          .height(4.dp)
          .background(Color.Gray.copy(alpha = 0.3f), RoundedCornerShape(2.dp))
    )
  }

  internal val `lambda$1274303278`: @Composable (() -> Unit) = {
    Column(
      modifier = Modifier.padding(24.dp),
      verticalArrangement = Arrangement.spacedBy(12.dp),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // Spinner and label use fixed white rather than theme colours, so they need a dark backdrop
      // to stay readable.
      CircularProgressIndicator(modifier = Modifier.size(32.dp), color = Color.White)
      Text(
        text = stringResource(R.string.activity_filpbook_saving), color = Color.White, fontSize =
            14.sp, fontWeight = FontWeight.Medium)
    }
  }
}
