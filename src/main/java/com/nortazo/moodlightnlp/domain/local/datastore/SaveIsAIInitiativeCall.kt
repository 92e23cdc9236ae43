/*
 * Stores the AI initiative call toggle as a boolean under its DataStore key, replacing the
 * previous value.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

suspend fun Context.saveIsAIInitiativeCallStore(isAIInitiativeCall: Boolean): Preferences {
    // A failed write comes back as an exception from edit, not as a returned value.
    return DataStoreController.sApplication.dataStore.edit { settings ->
        settings[DataStoreKeyManager.IS_AI_INITIATIVE_CALL] = isAIInitiativeCall
    }
}
