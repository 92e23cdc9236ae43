package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Suspends for one snapshot via first(); later preference changes are not observed.
 */
internal suspend fun DataStoreController.loadLanguagePreferenceMode(): String = sApplication.dataStore.data.map { currentPopulation ->
    currentPopulation[DataStoreKeyManager.LANGUAGE_PREFERENCE_MODE]
}.first() ?: "follow_system" // 默认跟随系统
