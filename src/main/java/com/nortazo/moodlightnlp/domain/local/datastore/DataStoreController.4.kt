package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking

object DataStoreController {

    // Must be assigned before any of the save calls below are used.
    lateinit var sApplication: Context

    /**
     * runBlocking holds the calling thread until edit has written the change to disk, so each save
     * here and below returns only after the value is persisted.
     */
    fun saveRSAKey(rsaKey: String) = runBlocking {
        getDataStore(sApplication).edit {
            it[DataStoreKeyManager.RSA_KEY] = rsaKey
        }
    }

    fun saveRecordDraft(recordDraft: String) = runBlocking {
        getDataStore(sApplication).edit {
            it[DataStoreKeyManager.RECORD_DRAFT] = recordDraft
        }
    }

    fun saveRecentlyWeeklyLetterId(recentlyWeeklyLetterId: Long) = runBlocking {
        getDataStore(sApplication).edit {
            it[DataStoreKeyManager.RECENTLY_WEEKLY_LETTER_ID] = recentlyWeeklyLetterId
        }
    }

    fun saveRandomShowRecordId(id: Long) = runBlocking {
        getDataStore(sApplication).edit {
            it[DataStoreKeyManager.RANDOM_SHOW_RECORD_ID] = id
        }
    }

    fun saveRandomShowClassifyId(id: Long) = runBlocking {
        getDataStore(sApplication).edit {
            it[DataStoreKeyManager.RANDOM_SHOW_CLASSIFY_ID] = id
        }
    }

    /**
     * Unlike the two id saves above, this key stores a String.
     */
    fun saveRandomShowEmotion(id: String) = runBlocking { getDataStore(sApplication).edit { it[DataStoreKeyManager.RANDOM_SHOW_EMOTION] = id } }
}
