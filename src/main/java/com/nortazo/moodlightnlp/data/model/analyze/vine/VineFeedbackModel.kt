/*
 * Immutable feedback option with string id, integer icon id, title, description and selected flag.
 */
package com.nortazo.moodlightnlp.data.model.analyze.vine

data class VineFeedbackModel(
    val id: String,
    val iconResId: Int,
    val title: String,
    val description: String,
    val isSelect: Boolean
)
