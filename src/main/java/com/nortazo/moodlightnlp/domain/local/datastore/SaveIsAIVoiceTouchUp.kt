/*
 * Persists the AI voice button touch-up setting as a Boolean preference.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * 设置 AI 语音判断按键的类型
 */
internal suspend fun Context.saveIsAIVoiceTouchUpStore(isAIVoiceTouchUp: Boolean): Preferences {
    // edit suspends until the write commits and returns the updated snapshot.
    return getDataStore(DataStoreController.sApplication).edit { editPreferences ->
        editPreferences[DataStoreKeyManager.IS_AI_VOICE_TOUCH_UP] = isAIVoiceTouchUp
    }
}
