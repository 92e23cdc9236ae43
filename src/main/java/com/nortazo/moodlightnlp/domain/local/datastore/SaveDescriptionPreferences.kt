/*
 * Writes the DESCRIPTION key, which is separate from the current AI friend description key, and
 * replaces any earlier value.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun saveDescriptionPreferences(
    preferences: MutablePreferences,
    description: String
) {
    preferences[DataStoreKeyManager.DESCRIPTION] = description
}
