/*
 * Synchronously reads the saved theme mode string from DataStore preferences.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import com.nortazo.moodlightnlp.data.enums.setting.theme.ThemeMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

internal fun Context.loadThemeModeStore(): String = runBlocking {
    // Only the first emitted snapshot is read, and a missing key yields the follow-system mode.
    dataStore.data
        .map { it[DataStoreKeyManager.THEME_MODE] }
        .first() ?: ThemeMode.FOLLOW_SYSTEM.mode
}
