/*
 * Sealed set of flip book page kinds, so a when over pages stays exhaustive.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

sealed class FlipBookPage {
    data class CoverFront(val photos: List<FlipBookCoverPhoto>) : FlipBookPage()
    data object CoverLeft : FlipBookPage()
    data object CoverRight : FlipBookPage()
    /**
     * Left and right month pages both carry the same month type.
     */
    data class MonthLeft(val data: FlipBookMonth) : FlipBookPage()
    data class MonthRight(val data: FlipBookMonth) : FlipBookPage()
}
