/*
 * Reads the stored time-open flag once from the shared preferences DataStore, returning false when
 * unset.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first

suspend fun Context.loadIsOpenTimeStore(): Boolean {
    val dataStore = DataStoreController.sApplication.dataStore

    return dataStore.let {
        IsOpenTimeFlow(it.data)
    }.first() ?: false
}
