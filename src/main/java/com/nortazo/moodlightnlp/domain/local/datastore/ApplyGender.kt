/*
 * Writes the gender string into the GENDER key of mutable preferences.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.applyGender(gender: String) {
    this[DataStoreKeyManager.GENDER] = gender
}
