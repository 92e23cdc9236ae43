/*
 * Forwards each Preferences snapshot it receives to a wrapped Boolean collector as the
 * weekly-letter-once value, or null when absent.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class WeeklyLetterOnceCollector<T>(private val collector: FlowCollector<Boolean?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreKeyManager.IS_OPEN_WEEKLY_LETTER_ONCE])
    }
}
