/*
 * Reads the IS_VINE_MUSIC_PLAY flag once from DataStore, treating an unset key as true.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun Context.loadIsVineMusicPlayStore():Boolean{
    val context: Context = DataStoreController.sApplication
    val isVineMusicPlay = context.getDataStore().data
        .map {
            // Yields null until the key is first saved, which is why the elvis default follows.
            it[DataStoreKeyManager.IS_VINE_MUSIC_PLAY]
        }.first()
    // 最初を見た時IS_VINE_MUSIC_PLAYはnullの為
    return isVineMusicPlay ?: true
}
