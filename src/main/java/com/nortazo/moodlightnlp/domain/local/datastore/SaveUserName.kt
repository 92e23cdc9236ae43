/*
 * Saves the user name under USER_NAME in the application-wide preferences DataStore; the edit runs
 * on Dispatchers.IO and leaves other stored keys unchanged.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveUserNameStore(userName: String) = withContext(Dispatchers.IO) {
    DataStoreController.sApplication.dataStore.edit { preferences ->
        preferences[DataStoreKeyManager.USER_NAME] = userName
    }
}
