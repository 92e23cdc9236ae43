/*
 * Suspends while writing the given AES key string into the Preferences DataStore under one key.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit

/**
 * @suspend function: editAESKey
 * @purpose: 持久化AES密钥
 * @param [aesKey]，要保存的AES密钥
 * */
internal suspend fun Context.saveAESKeyStore(aesKey: String) =
    getDataStore(DataStoreController.sApplication).edit {
        // Replaces any key stored earlier.
        it[DataStoreKeyManager.AES_KEY] = aesKey
    }
