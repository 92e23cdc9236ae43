/*
 * Reads the accompany-show-bottom flag once and returns null when it is unset, so callers pick the
 * default.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first

suspend fun Context.loadIsAIAccompanyShowBottomStore(): Boolean? =
    IsAIAccompanyShowBottomFlow(DataStoreController.sApplication.dataStore.data).first()
