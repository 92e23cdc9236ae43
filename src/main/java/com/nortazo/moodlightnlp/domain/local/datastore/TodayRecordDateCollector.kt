package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts a String? collector to accept Preferences, forwarding only the TODAY_RECORD_DATE entry of
 * each snapshot.
 */
internal class TodayRecordDateCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(
        value: Preferences,
    ) {
        // Emits null when the key is unset.
        collector.emit(value[DataStoreKeyManager.TODAY_RECORD_DATE])
    }
}
