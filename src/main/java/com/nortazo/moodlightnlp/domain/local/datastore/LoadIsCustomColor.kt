/*
 * Reads the custom-colour flag once from the application-wide DataStore on the IO dispatcher.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** 色のカスタマイズを反映するか */
suspend fun Context.loadIsCustomColorStore(): Boolean = withContext(Dispatchers.IO) {
    // The DataStore comes from DataStoreController.sApplication, not the receiver Context, and an
    // absent key reads as false.
    DataStoreController.sApplication.dataStore.data.map { it[DataStoreKeyManager.IS_CUSTOM_COLOR] }.first() ?: false
}
