/*
 * One sheet of the flip book, pairing the page on each side.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

data class FlipBookPaper(val front: FlipBookPage, val back: FlipBookPage)
