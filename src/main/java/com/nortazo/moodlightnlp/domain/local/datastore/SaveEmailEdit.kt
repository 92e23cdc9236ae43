/*
 * Saves an email to the shared DataStore by running applyEmail inside one atomic edit.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun Context.saveEmailStore(email: String): Preferences {
    // edit returns the updated preferences snapshot, and a failed write throws instead of
    // returning.
    return DataStoreController.sApplication.dataStore.edit { preferences ->
        preferences.applyEmail(email)
    }
}
