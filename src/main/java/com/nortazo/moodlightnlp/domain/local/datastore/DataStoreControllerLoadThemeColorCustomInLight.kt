package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

// Falls back to the regular theme color when no custom light color is stored.
internal fun Context.loadThemeColorCustomInLightStore(): Long = runBlocking {
    // Blocks the caller until DataStore emits its first snapshot; later changes are ignored.
    dataStore.data
        .map { it[DataStoreKeyManager.THEME_COLOR_CUSTOM_IN_LIGHT] }
        .first() ?: loadThemeColorStore()
}
