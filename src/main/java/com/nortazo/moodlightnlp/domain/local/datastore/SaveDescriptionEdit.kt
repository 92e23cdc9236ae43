/*
 * Persists a description string to the shared DataStore under DESCRIPTION, suspending until the
 * edit completes.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun Context.saveDescriptionStore(description: String): Preferences {
    // The store comes from DataStoreController's application, not the receiver Context. The key is
    // set inline rather than through an apply helper.
    return DataStoreController.sApplication.dataStore.edit { preferences ->
        preferences[DataStoreKeyManager.DESCRIPTION] = description
    }
}
