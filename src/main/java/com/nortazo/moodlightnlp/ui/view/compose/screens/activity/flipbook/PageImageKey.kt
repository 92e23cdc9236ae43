/*
 * Names each cacheable page image: the two cover pages, or the left and right page of a given
 * month number, with data-class equality so each key works in a map.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

sealed class PageImageKey {
    data object CoverLeft : PageImageKey()
    data object CoverRight : PageImageKey()
    data class MonthLeft(val month: Int) : PageImageKey()
    data class MonthRight(val month: Int) : PageImageKey()
}
