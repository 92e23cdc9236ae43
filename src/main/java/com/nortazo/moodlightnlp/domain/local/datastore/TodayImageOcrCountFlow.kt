/*
 * Exposes a Preferences flow as an Int? flow; each collect subscribes to the source through a new
 * TodayImageOcrCountCollector.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TodayImageOcrCountFlow(
    private val source: Flow<Preferences>,
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        // Completes only when the source completes.
        source.collect(TodayImageOcrCountCollector(collector))
    }
}
