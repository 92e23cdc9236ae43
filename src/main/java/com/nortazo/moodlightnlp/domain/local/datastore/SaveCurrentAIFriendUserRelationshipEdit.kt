/*
 * Suspends while DataStore's edit applies the shared relationship writer to the store from
 * DataStoreController, then returns the preferences as saved once written.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun Context.saveCurrentAIFriendUserRelationshipStore(currentAIFriendUserRelationship: String): Preferences =
    DataStoreController.sApplication.getDataStore().edit { preferences ->
        saveCurrentAIFriendUserRelationshipPreferences(preferences, currentAIFriendUserRelationship)
    }
