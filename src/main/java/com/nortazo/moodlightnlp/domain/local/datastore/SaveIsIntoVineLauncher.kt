/*
 * Saves the IS_INTO_VINE_LAUNCHER flag to the preferences DataStore on the IO dispatcher.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveIsIntoVineLauncherStore(isIntoVineLauncher: Boolean) = withContext(Dispatchers.IO) {
    // The store comes from DataStoreController.sApplication, and edit resumes once the value is
    // persisted.
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.IS_INTO_VINE_LAUNCHER] = isIntoVineLauncher
    }
}
