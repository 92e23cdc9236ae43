package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

import androidx.compose.ui.graphics.Color

/**
 * Represents a single confetti particle with its properties and animation parameters.
 */
internal data class ConfettiParticle(
  val id: Int,
  val initialX: Float,
  val initialY: Float,
  val color: Color,
  val size: Float,
  val rotationSpeed: Float,
  val fallSpeed: Float,
  val swayAmplitude: Float,
  val swayFrequency: Float
)
