package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.flow.first

internal suspend fun loadDescription(): String {
    val data = DataStoreController.sApplication.dataStore.data
  val descriptionFlow = DescriptionFlow(data)
    // first() takes one snapshot, then stops collecting; an unset description becomes "".
    return descriptionFlow.first() ?: ""
}
