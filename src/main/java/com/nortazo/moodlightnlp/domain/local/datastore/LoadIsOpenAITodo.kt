package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import kotlinx.coroutines.flow.first

// Reads the flag from the first preferences snapshot; an unset value counts as true.
suspend fun Context.loadIsOpenAITodoStore(): Boolean {
    // Unlike the login and notification flags, a missing key here means enabled.
    return IsOpenAITodoFlow(
        getDataStore(DataStoreController.sApplication).data
    ).first() ?: true
}
