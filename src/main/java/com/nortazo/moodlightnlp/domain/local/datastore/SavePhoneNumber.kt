/*
 * Writes the phone string under PHONE_NUMBER through DataStoreController's store, where edit
 * applies the change atomically and the returned Preferences reflects it.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.coroutineScope

suspend fun Context.savePhoneNumberStore(phone: String): Preferences {
    return coroutineScope {
        DataStoreController.sApplication.dataStore.edit {
            it[DataStoreKeyManager.PHONE_NUMBER] = phone
        }
    }
}
