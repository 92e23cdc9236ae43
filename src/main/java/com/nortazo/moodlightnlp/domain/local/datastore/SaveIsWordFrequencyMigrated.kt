/*
 * Saves the word-frequency migration flag as a Boolean preference on the IO dispatcher.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveIsWordFrequencyMigratedStore(isMigrated: Boolean): Preferences = withContext(Dispatchers.IO) {
    DataStoreController.sApplication.dataStore.edit {
        // Setting false overwrites any stored true rather than removing the key.
        it[DataStoreKeyManager.IS_WORD_FREQUENCY_MIGRATED] = isMigrated
    }
}
