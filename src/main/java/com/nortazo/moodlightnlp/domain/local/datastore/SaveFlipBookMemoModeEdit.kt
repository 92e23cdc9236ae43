/*
 * Saves the flip book memo mode to the shared DataStore through applyFlipBookMemoMode, suspending
 * until it is written.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun Context.saveFlipBookMemoModeStore(mode: String): Preferences {
    // The receiver Context goes unused, and DataStoreController's application supplies the store
    // being edited.
    return DataStoreController.sApplication.dataStore.edit { preferences ->
        preferences.applyFlipBookMemoMode(mode)
    }
}
