/*
 * Stores the VIP rights string under VIP_RIGHTS in the application-wide DataStore; the suspending
 * edit replaces only that key and runs on Dispatchers.IO.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveVipRightsStore(rights: String) = withContext(Dispatchers.IO) {
    DataStoreController.sApplication.dataStore.edit { preferences ->
        preferences[DataStoreKeyManager.VIP_RIGHTS] = rights
    }
}
