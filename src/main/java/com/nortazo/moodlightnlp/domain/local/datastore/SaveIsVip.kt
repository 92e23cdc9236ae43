/*
 * Saves the VIP flag as a Boolean preference on the IO dispatcher and returns the preferences as
 * they stand after the write.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveIsVipStore(isVip: Boolean): Preferences = withContext(Dispatchers.IO) {
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.IS_VIP] = isVip
    }
}
