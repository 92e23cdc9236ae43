/*
 * Reads the saved theme colour once from the application's preferences DataStore, falling back to
 * a fixed default when unset.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadThemeColorStore(): Long {
    val application = DataStoreController.sApplication
    val themeColor: Flow<Long?> = application.dataStore.data.map { preferences ->
        preferences[DataStoreKeyManager.THEME_COLOR]
    }

    // Only the first snapshot is read, so later colour changes are not observed here.
    return themeColor.first() ?: 0xFFEB8800
}
