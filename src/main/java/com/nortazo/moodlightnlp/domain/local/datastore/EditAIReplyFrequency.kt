/*
 * Writes the AI reply frequency Int into the Preferences DataStore and returns the updated
 * Preferences after the write.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit

/**
 * @suspend function: editAIReplyFrequency
 * @purpose: 更新AI回复频率
 * @param [aiReplyFrequency]，要保存的AI回复频率
 * */
internal suspend fun Context.saveAIReplyFrequencyStore(aiReplyFrequency: Int) =
    getDataStore(DataStoreController.sApplication).edit {
        // Overwrites the prior frequency within one atomic edit.
        it[DataStoreKeyManager.AI_REPLY_FREQUENCY] = aiReplyFrequency
    }
