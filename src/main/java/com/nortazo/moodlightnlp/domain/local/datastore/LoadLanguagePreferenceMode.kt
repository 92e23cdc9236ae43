/*
 * Reads the saved language preference mode once from the app's DataStore, suspending until the
 * data is available.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * first() takes only the current snapshot, so later changes need another call.
 */
internal suspend fun Context.loadLanguagePreferenceModeStore(): String = dataStore.data.map { currentPopulation ->
    currentPopulation[DataStoreKeyManager.LANGUAGE_PREFERENCE_MODE]
}.first() ?: "follow_system" // 默认跟随系统
