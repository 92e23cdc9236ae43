/*
 * Saves the registration time string to the preferences DataStore on the IO dispatcher.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveRegistrationTimeStore(registrationTime: String) = withContext(Dispatchers.IO) {
    // Suspends until edit has written the value, replacing any earlier one.
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.REGISTRATION_TIME] = registrationTime
    }
}
