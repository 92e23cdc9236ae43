/*
 * Forwards each Preferences snapshot downstream as the value stored under IS_AI_INITIATIVE_CALL.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IsAIInitiativeCallCollector(private val collector: FlowCollector<Boolean?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key emits null, which leaves defaults to callers.
        collector.emit(value[DataStoreKeyManager.IS_AI_INITIATIVE_CALL])
    }
}
