/*
 * Stores the mode string under FLIP_BOOK_MEMO_MODE in mutable preferences, replacing any earlier
 * value.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.applyFlipBookMemoMode(mode: String) {
    this[DataStoreKeyManager.FLIP_BOOK_MEMO_MODE] = mode
}
