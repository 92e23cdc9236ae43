package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.nortazo.moodlightnlp.data.enetity.RecordClassifyEntity

// Renders the classify item at the given index with the flag set to true.
fun ItemsContent(items: List<RecordClassifyEntity>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val classify = items[index]
    ClassifyItem(Modifier, true, classify)
}
