/*
 * Holds a single Int index, 0 by default; since it is immutable, copy yields an instance with a
 * new index.
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.main

data class WelcomeUIState(
    val index: Int = 0
)
