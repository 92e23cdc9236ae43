package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DataStoreController {
    companion object {
        /**
         * Must be assigned before any save runs; reading it unset throws
         * UninitializedPropertyAccessException.
         */
        lateinit var sApplication: Context
    }

    /**
     * Each save overwrites whatever is stored under its key, and returns only after edit has
     * written the change.
     */
    suspend fun saveUserId(userId: String) = withContext(Dispatchers.IO) {
        sApplication.dataStore.edit { it[DataStoreKeyManager.USER_ID] = userId }
    }

    suspend fun saveToken(token: String) = withContext(Dispatchers.IO) {
        sApplication.dataStore.edit { it[DataStoreKeyManager.TOKEN] = token }
    }

    // 일일 음성인식 횟수 저장
    suspend fun saveTodaySpeechRecognizerCount(count: Int) = withContext(Dispatchers.IO) {
        sApplication.dataStore.edit { it[DataStoreKeyManager.TODAY_SPEECH_RECOGNIZER_COUNT] = count }
    }

    suspend fun saveTodayRecordDate(date: String) = withContext(Dispatchers.IO) {
        sApplication.dataStore.edit { it[DataStoreKeyManager.TODAY_RECORD_DATE] = date }
    }

    /**
     * The returned Preferences is the snapshot after this edit.
     */
    suspend fun saveTodayRecordCount(count: Int): Preferences = withContext(Dispatchers.IO) {
        sApplication.dataStore.edit { preferences ->
            preferences[DataStoreKeyManager.TODAY_RECORD_COUNT] = count
        }
    }

    suspend fun saveTotalOpenCount(totalOpenCount: Int) = withContext(Dispatchers.IO) {
        sApplication.dataStore.edit { preferences ->
            preferences[DataStoreKeyManager.TOTAL_OPEN_COUNT] = totalOpenCount
        }
    }
}
