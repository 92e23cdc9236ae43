/*
 * Presents a Preferences flow as a flow of the stored gallery tab string, sending every snapshot
 * through a GalleryTabIdCollector during collection.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GalleryTabIdFlow(private val source: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(GalleryTabIdCollector(collector))
    }
}
