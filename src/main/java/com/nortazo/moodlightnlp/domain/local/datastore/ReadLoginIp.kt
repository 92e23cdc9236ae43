/*
 * Reads the saved login IP once from the application's DataStore, blocking the caller, and returns
 * an empty string when none is stored.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * 读取 IP
 *
 * @return ip
 */
fun Context.loadLoginIPStore(): String = runBlocking {
    // first() takes one snapshot, so later writes are not seen.
    DataStoreController.sApplication.dataStore.data.map {
        it[DataStoreKeyManager.LOGIN_IP]
    }.first() ?: ""
}
