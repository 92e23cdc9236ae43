/*
 * Saves the boolean flag for whether AI accompany shows at the bottom, and overwrites any earlier
 * value under that key.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

suspend fun Context.saveIsAIAccompanyShowBottomStore(isAIAccompanyShowBottom: Boolean): Preferences {
    // The Preferences returned by edit include this new value.
    return DataStoreController.sApplication.dataStore.edit { settings ->
        settings[DataStoreKeyManager.IS_AI_ACCOMPANY_SHOW_BOTTOM] = isAIAccompanyShowBottom
    }
}
