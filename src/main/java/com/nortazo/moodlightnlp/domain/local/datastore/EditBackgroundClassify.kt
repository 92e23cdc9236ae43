/*
 * Saves the background classify string to the Preferences DataStore, suspending until it is
 * written.
 */
package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit

/**
 * @suspend function: editBackgroundClassify
 * @purpose: 更新背景分类
 * */
internal suspend fun Context.saveBackgroundClassifyStore(backgroundClassify: String) =
    getDataStore(DataStoreController.sApplication).edit {
        // The store is fetched through DataStoreController.sApplication, not through the receiver
        // Context.
        it[DataStoreKeyManager.BACKGROUND_CLASSIFY] = backgroundClassify
    }
