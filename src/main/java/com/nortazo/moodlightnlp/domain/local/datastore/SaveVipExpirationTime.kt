/*
 * Persists the VIP expiration time, stored exactly as the given string, under VIP_EXPIRATION_TIME
 * in the application-wide DataStore, writing on the IO dispatcher.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveVipExpirationTimeStore(vipExpirationTime: String) = withContext(Dispatchers.IO) {
    DataStoreController.sApplication.dataStore.edit { preferences ->
        preferences[DataStoreKeyManager.VIP_EXPIRATION_TIME] = vipExpirationTime
    }
}
