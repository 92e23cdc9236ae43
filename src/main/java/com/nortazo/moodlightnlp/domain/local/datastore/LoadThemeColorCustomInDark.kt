package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadThemeColorCustomInDarkStore(): Long {
    val application = DataStoreController.sApplication
    // first() waits for one DataStore emission and stops collecting, so later changes to this key
    // are not seen.
    val themeColorCustomInDark: Flow<Long?> = application.dataStore.data.map { preferences ->
        preferences[DataStoreKeyManager.THEME_COLOR_CUSTOM_IN_DARK]
    }

    // Without a dark-mode colour of its own, the regular theme colour is used
    return themeColorCustomInDark.first() ?: DataStoreController.loadThemeColor()
}
