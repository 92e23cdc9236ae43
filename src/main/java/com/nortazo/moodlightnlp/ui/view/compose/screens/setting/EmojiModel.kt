/*
 * Wraps one emoji string in a data class, so instances compare by value.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting

data class EmojiModel(
    val emoji: String,
)
