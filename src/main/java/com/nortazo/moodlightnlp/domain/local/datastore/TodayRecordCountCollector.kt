/*
 * Adapts an Int? collector to accept Preferences, passing on just the TODAY_RECORD_COUNT value
 * from each snapshot.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class TodayRecordCountCollector(
    private val collector: FlowCollector<Int?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(
        value: Preferences,
    ) {
        // Absent key is emitted as null, so callers supply defaults.
        collector.emit(value[DataStoreKeyManager.TODAY_RECORD_COUNT])
    }
}
