/*
 * Persists the vine music play flag on the IO dispatcher.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.saveIsVineMusicPlayStore(isPlay: Boolean): Preferences =
    withContext(Dispatchers.IO) {
        // Uses the store held by DataStoreController rather than the receiving Context.
        DataStoreController.sApplication.dataStore.edit {
            it[DataStoreKeyManager.IS_VINE_MUSIC_PLAY] = isPlay
        }
    }
