/*
 * Persists whether the AI tip has been shown as a Boolean preference.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * 存储是否展示过 AI 提示的结果
 */
internal suspend fun Context.saveIsAITipShowStore(isAITipShow: Boolean): Preferences {
    // The store comes from DataStoreController.sApplication, not the receiver; edit returns the
    // committed snapshot.
    return getDataStore(DataStoreController.sApplication).edit { editPreference ->
        editPreference[DataStoreKeyManager.IS_AI_TIP_SHOW] = isAITipShow
    }
}
