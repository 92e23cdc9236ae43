/*
 * Saves the record draft string to the preferences DataStore on the IO dispatcher.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveRecordDraft(recordDraft: String) = withContext(Dispatchers.IO) {
    // Each call overwrites the previously stored draft.
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.RECORD_DRAFT] = recordDraft
    }
}
