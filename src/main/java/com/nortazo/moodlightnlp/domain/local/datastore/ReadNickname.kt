/*
 * Blocks the caller to read the stored nickname once from the application's DataStore, falling
 * back to an empty string.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * 读取昵称
 *
 * @return nickname
 */
fun Context.loadNicknameStore(): String = runBlocking {
    // A missing key maps to null, which the elvis operator turns into "".
    DataStoreController.sApplication.dataStore.data.map {
        it[DataStoreKeyManager.NICKNAME]
    }.first() ?: ""
}
