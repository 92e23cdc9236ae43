/*
 * Holds an Int index starting at 0 and three flags starting false; as a data class, equality
 * compares all four fields.
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.main

data class MainUIState(
    val index: Int = 0,
    val isShowAccompany: Boolean = false,
    val isShowVineCornerMark: Boolean = false,
    val isShowMailCornerMark: Boolean = false,
)
