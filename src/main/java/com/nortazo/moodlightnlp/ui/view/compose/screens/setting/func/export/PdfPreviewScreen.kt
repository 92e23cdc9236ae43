package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.func.export

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.nortazo.moodlightnlp.R

/**
 * RowScope receiver, so this label can only be passed as the content of a Row-based slot, such as
 * a button's content.
 */
val shareFileLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.pdf_preview_share_file))
}

/**
 * LazyItemScope receiver limits this to lazy list item blocks, where it adds a 32dp vertical gap.
 */
val itemSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(32.dp))
}
