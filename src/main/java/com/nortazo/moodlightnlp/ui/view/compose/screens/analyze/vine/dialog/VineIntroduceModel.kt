package com.nortazo.moodlightnlp.ui.view.compose.screens.analyze.vine.dialog

/**
 * One card of the vine introduction dialog: an emoji icon, a title and its description.
 */
data class VineIntroduceModel(
    val icon: String,
    val title: String,
    val content: String
)
