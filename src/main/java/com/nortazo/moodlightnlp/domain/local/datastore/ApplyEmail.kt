/*
 * Writes the email string into the EMAIL key of preferences being edited.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.applyEmail(email: String) {
    this[DataStoreKeyManager.EMAIL] = email
}
