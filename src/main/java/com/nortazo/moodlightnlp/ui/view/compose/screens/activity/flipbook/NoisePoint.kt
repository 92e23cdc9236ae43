/*
 * Holds one noise dot's position as x and y ratios, with its size and alpha.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

data class NoisePoint(
    val xRatio: Float,
    val yRatio: Float,
    val size: Float,
    val alpha: Float,
)
