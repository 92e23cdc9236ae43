/*
 * Forwards the IS_OPEN_TIME value from every preferences snapshot to the downstream collector, one
 * emission per snapshot, null when unset.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class IsOpenTimeFlowCollector(
    private val downstream: FlowCollector<Boolean?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStoreKeyManager.IS_OPEN_TIME])
    }
}
