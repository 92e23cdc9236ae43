/*
 * Passes each Preferences snapshot's GALLERY_TAB_ID string to the downstream collector, or null
 * when that key has never been written.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class GalleryTabIdCollector(private val downstream: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(prefs: Preferences) {
        downstream.emit(prefs[DataStoreKeyManager.GALLERY_TAB_ID])
    }
}
