/*
 * Writes the gender string into the app-wide preferences DataStore and returns the stored
 * preferences after the write.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

suspend fun Context.saveGenderStore(gender: String): Preferences {
    // The call suspends until edit has committed the new value.
    return DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.GENDER] = gender
    }
}
