/*
 * Suspends while DataStore's edit applies the shared id writer to the store from
 * DataStoreController, then returns the preferences as saved.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun Context.saveCurrentAIFriendIdStore(currentAIFriendId: String): Preferences =
    DataStoreController.sApplication.getDataStore().edit { preferences ->
        saveCurrentAIFriendIdPreferences(preferences, currentAIFriendId)
    }
