/*
 * Turns a Preferences flow into a String? flow of today record dates by routing each collect
 * through a TodayRecordDateCollector.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TodayRecordDateFlow(
    private val source: Flow<Preferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(TodayRecordDateCollector(collector))
    }
}
