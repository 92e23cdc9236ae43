/*
 * Immutable state of two Boolean flags, both false in a default instance.
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.gallery

data class GalleryTodoUIState(
    val isShowGalleryTodoFuncDialog: Boolean = false,
    val isShowEmptyArea: Boolean = false
)
