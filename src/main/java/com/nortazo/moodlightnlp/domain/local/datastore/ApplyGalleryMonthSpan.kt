/*
 * Stores the month span as an Int preference under GALLERY_MONTH_SPAN, overwriting the previous
 * value.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.applyGalleryMonthSpan(monthSpan: Int) {
    this[DataStoreKeyManager.GALLERY_MONTH_SPAN] = monthSpan
}
