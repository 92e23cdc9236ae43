/*
 * Forwards the IS_OPEN_NOTIFICATION value from every incoming preferences snapshot to the
 * downstream collector, emitting null when the key is absent.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class IsOpenNotificationFlowCollector(
    private val downstream: FlowCollector<Boolean?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStoreKeyManager.IS_OPEN_NOTIFICATION])
    }
}
