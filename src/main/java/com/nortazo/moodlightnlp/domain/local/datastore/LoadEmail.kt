package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.flow.first

internal suspend fun loadEmail(): String {
    val data = DataStoreController.sApplication.dataStore.data
    val emailFlow = EmailFlow(data)
    // first() takes one snapshot, then stops collecting; an unset email becomes "".
    return emailFlow.first() ?: ""
}
