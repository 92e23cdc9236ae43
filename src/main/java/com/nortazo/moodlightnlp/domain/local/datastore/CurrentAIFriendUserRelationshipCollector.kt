/*
 * Turns each preferences snapshot into the stored relationship text between the current AI friend
 * and the user.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class CurrentAIFriendUserRelationshipCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Passes null on when this key has no value in the snapshot.
        collector.emit(value[DataStoreKeyManager.CURRENT_AI_FRIEND_USER_RELATIONSHIP])
    }
}
