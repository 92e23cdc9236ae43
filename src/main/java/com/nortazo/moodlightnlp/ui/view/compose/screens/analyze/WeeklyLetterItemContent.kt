/*
 * Renders the WeeklyLetterModel at a given index of the captured list through LetterItem.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.nortazo.moodlightnlp.data.model.analyze.WeeklyLetterModel

class WeeklyLetterItemContent(items: List<WeeklyLetterModel>) {
    private val items: List<WeeklyLetterModel> = items

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Index must be within the list's bounds, or the lookup throws.
        val letter = items[index]
        LetterItem(letter = letter)
    }
}
