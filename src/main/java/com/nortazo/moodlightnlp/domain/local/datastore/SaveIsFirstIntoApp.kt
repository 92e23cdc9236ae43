/*
 * Saves the first-into-app flag to the preferences DataStore on the IO dispatcher.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveIsFirstIntoAppStore(isFirstIntoApp: Boolean) = withContext(Dispatchers.IO) {
    // edit writes the change atomically and resumes only after it is persisted.
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.IS_FIRST_INTO_APP] = isFirstIntoApp
    }
}
