/*
 * Exposes a Preferences flow as a nullable month-span flow: collecting it collects the source
 * through a new GalleryMonthSpanCollector, one value per snapshot.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GalleryMonthSpanFlow(private val source: Flow<Preferences>) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        source.collect(GalleryMonthSpanCollector(collector))
    }
}
