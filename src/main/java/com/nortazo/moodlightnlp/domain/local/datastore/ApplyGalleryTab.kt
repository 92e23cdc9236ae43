/*
 * Serializes the gallery tab list and stores it in mutable preferences.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

import com.nortazo.moodlightnlp.data.model.gallery.GalleryTabModel

fun MutablePreferences.applyGalleryTab(tabList: List<GalleryTabModel>) {
    // The whole list becomes one JSON string from the shared gson instance, so anything reading
    // this key must parse it back.
    this[DataStoreKeyManager.GALLERY_TAB_ID] = DataStoreController.gson.toJson(tabList)
}
