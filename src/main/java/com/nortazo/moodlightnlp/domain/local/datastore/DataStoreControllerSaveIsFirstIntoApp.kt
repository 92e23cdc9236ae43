/*
 * Records the first-launch flag through the application held by DataStoreController, so no Context
 * receiver is needed.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking

/** DataStore-Is_First_Into_App */
fun DataStoreController.saveIsFirstIntoApp(isFirstIntoApp: Boolean) = runBlocking {
    // runBlocking waits for this write to commit before returning.
    sApplication.dataStore.edit { preferences ->
        preferences[DataStoreKeyManager.IS_FIRST_INTO_APP] = isFirstIntoApp
    }
}
