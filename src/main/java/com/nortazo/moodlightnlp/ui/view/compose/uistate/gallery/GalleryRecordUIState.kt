/*
 * Immutable state of two flags; a default instance has isAllSelect true and
 * isShowGalleryRecordFuncDialog false.
 */
package com.nortazo.moodlightnlp.ui.view.compose.uistate.gallery

data class GalleryRecordUIState(
    val isAllSelect: Boolean = true,
    val isShowGalleryRecordFuncDialog: Boolean = false
)
