package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first

// Reads the flag from the first preferences snapshot; an unset value counts as false.
suspend fun Context.loadIsLoginStore(): Boolean {
    // first() stops collecting after one snapshot rather than observing changes.
    return IsLoginFlow(
        getDataStore(DataStoreController.sApplication).data
    ).first() ?: false
}
