package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * 加载上次打开应用的时间戳
 * @return 时间戳，不存在时返回 0
 */
internal suspend fun Context.loadLastOpenTimeStore(): Long = dataStore.data.map { preferences ->
    preferences[DataStoreKeyManager.LAST_OPEN_TIME]
}.first() ?: 0L
