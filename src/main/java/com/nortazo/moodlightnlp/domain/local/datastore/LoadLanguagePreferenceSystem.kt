/*
 * Reads the saved system-language preference string once from the app's DataStore, suspending
 * until the data is available.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Only the first emission is collected, so later writes are not observed here.
 */
internal suspend fun Context.loadLanguagePreferenceSystemStore(): String = dataStore.data.map { currentPopulation ->
    currentPopulation[DataStoreKeyManager.LANGUAGE_PREFERENCE_SYSTEM]
}.first() ?: "" // 未保存时返回空字符串
