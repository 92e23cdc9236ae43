package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first

// Reads the flag from the first preferences snapshot; an unset value counts as false.
suspend fun Context.loadIsOpenNotificationStore(): Boolean {
    // first() ends the upstream collection after one snapshot instead of observing changes.
    return IsOpenNotificationFlow(
        getDataStore(DataStoreController.sApplication).data
    ).first() ?: false
}
