/*
 * Exposes the stored current AI friend and user relationship as a Flow over the shared data store.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

object CurrentAIFriendUserRelationshipFlow : Flow<String?> {
    /**
     * As a getter, the data store is fetched on each access.
     */
    private val flow get() = DataStoreController.sApplication.dataStore.data
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each collection wraps the given collector in a new adapter.
        flow.collect(CurrentAIFriendUserRelationshipCollector(collector = collector))
    }
}
