/*
 * Pairs an Int tabId with a Boolean isShow flag.
 */
package com.nortazo.moodlightnlp.data.model.gallery

data class GalleryTabModel(
    val tabId: Int,
    val isShow: Boolean
)
