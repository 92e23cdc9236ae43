/*
 * Turns a Preferences flow into an Int? flow of today record counts by routing every collect
 * through a TodayRecordCountCollector.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TodayRecordCountFlow(
    private val source: Flow<Preferences>,
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        source.collect(TodayRecordCountCollector(collector))
    }
}
