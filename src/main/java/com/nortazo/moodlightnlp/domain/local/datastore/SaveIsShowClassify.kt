/*
 * Suspends until the IS_SHOW_CLASSIFY flag is written to the shared application DataStore rather
 * than to the receiver Context.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.coroutineScope

// 1. DataStore에 IS_SHOW_CLASSIFY키에 해당하는 값을 업데이트한다.
suspend fun Context.saveIsShowClassifyStore(isShowClassify: Boolean) = coroutineScope {
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.IS_SHOW_CLASSIFY] = isShowClassify
    }
}
