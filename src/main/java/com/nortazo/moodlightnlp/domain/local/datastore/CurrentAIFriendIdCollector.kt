/*
 * Turns each preferences snapshot into the stored current AI friend ID for the wrapped collector.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class CurrentAIFriendIdCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Passes null on when the key is absent from this snapshot.
        collector.emit(value[DataStoreKeyManager.CURRENT_AI_FRIEND_ID])
    }
}
