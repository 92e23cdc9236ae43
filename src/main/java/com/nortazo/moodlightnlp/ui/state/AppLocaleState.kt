/*
 * Holds the language mode as observable Compose state, read once from DataStoreController on first
 * access and changed in memory through update.
 */
package com.nortazo.moodlightnlp.ui.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController

object AppLocaleState {
    var localeMode by mutableStateOf(DataStoreController.loadLanguagePreferenceMode())
        private set

    fun update(mode: String) {
        localeMode = mode
    }
}
