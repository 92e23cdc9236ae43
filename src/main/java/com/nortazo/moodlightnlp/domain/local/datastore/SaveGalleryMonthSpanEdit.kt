/*
 * Persists the gallery month span to the shared DataStore with applyGalleryMonthSpan, returning
 * the updated preferences.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun Context.saveGalleryMonthSpanStore(monthSpan: Int): Preferences {
    // The edit block runs atomically, so readers never see a partially applied change.
    return DataStoreController.sApplication.dataStore.edit { preferences ->
        preferences.applyGalleryMonthSpan(monthSpan)
    }
}
