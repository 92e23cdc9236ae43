/*
 * Saves the given string under RSA_KEY as a plain top-level function, returning the Preferences
 * from edit.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.coroutineScope

suspend fun saveRSAKey(rsaKey: String) = coroutineScope {
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.RSA_KEY] = rsaKey
    }
}
