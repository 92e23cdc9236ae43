/*
 * Stores the AI initiative reply toggle as a boolean in the shared preferences DataStore and
 * returns the updated preferences.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

suspend fun Context.saveIsAIInitiativeReplyStore(isAIInitiativeReply: Boolean): Preferences {
    // The edit block runs as one atomic update, so concurrent saves to other keys are not lost.
    return DataStoreController.sApplication.dataStore.edit { settings ->
        settings[DataStoreKeyManager.IS_AI_INITIATIVE_REPLY] = isAIInitiativeReply
    }
}
