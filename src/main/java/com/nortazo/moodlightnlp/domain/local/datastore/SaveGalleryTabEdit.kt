/*
 * Persists the gallery tab list as JSON in the shared DataStore, returning the preferences after
 * the write.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import com.nortazo.moodlightnlp.data.model.gallery.GalleryTabModel

suspend fun Context.saveGalleryTabStore(tabList: List<GalleryTabModel>): Preferences {
    // Serialization runs inside the edit through applyGalleryTab, so the new JSON replaces the
    // whole stored list in one write.
    return DataStoreController.sApplication.dataStore.edit { preferences ->
        preferences.applyGalleryTab(tabList)
    }
}
