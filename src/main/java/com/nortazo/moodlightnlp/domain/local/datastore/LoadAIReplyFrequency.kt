/*
 * Reads the saved AI reply frequency once, defaulting to the value of AIReplyFrequency.OFTEN when
 * none is stored.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import com.nortazo.moodlightnlp.data.enums.setting.aireply.AIReplyFrequency
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// load AI Reply Frequency from DataStore
suspend fun Context.loadAIReplyFrequencyStore(): Int {
    // Reads through the application DataStore rather than the receiver Context; first() takes one
    // snapshot instead of observing later changes.
    return DataStoreController.sApplication.dataStore.data.map {
        it[DataStoreKeyManager.AI_REPLY_FREQUENCY]
    }.first() ?: AIReplyFrequency.OFTEN.frequency
}
