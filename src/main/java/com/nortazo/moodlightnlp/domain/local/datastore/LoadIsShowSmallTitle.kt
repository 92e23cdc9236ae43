/*
 * Reads the small-title flag once from DataStore, defaulting to false when the key is unset.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadIsShowSmallTitleStore():Boolean{
    // Reaches the store through DataStoreController.sApplication; the receiver Context is not
    // used.
    val context: Context = DataStoreController.sApplication
    val isShowSmallTitle = context.getDataStore().data
        .map {
            it[DataStoreKeyManager.IS_SHOW_SMALL_TITLE]
        }.first()
    // 最初を見た時IS_SHOW_SMALL_TITLEはnullの為
    return isShowSmallTitle ?: false
}
