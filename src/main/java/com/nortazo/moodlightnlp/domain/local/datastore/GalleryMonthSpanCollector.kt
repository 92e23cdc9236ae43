/*
 * Turns each Preferences snapshot into the Int stored under GALLERY_MONTH_SPAN and passes it
 * downstream, or null when the key is unset.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class GalleryMonthSpanCollector(private val downstream: FlowCollector<Int?>) : FlowCollector<Preferences> {
    override suspend fun emit(prefs: Preferences) {
        downstream.emit(prefs[DataStoreKeyManager.GALLERY_MONTH_SPAN])
    }
}
