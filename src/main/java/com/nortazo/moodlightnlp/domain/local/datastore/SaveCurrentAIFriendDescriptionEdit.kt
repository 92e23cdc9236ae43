/*
 * Suspends while DataStore's edit applies the shared description writer to the store from
 * DataStoreController, then returns the preferences as saved.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun Context.saveCurrentAIFriendDescriptionStore(currentAIFriendDescription: String): Preferences =
    DataStoreController.sApplication.getDataStore().edit { preferences ->
        saveCurrentAIFriendDescriptionPreferences(preferences, currentAIFriendDescription)
    }
