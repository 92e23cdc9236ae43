/*
 * Forwards the IS_OPEN_AI_TODO value from every incoming preferences snapshot to the downstream
 * collector, emitting null when the key is absent.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class IsOpenAITodoFlowCollector(
    private val downstream: FlowCollector<Boolean?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStoreKeyManager.IS_OPEN_AI_TODO])
    }
}
