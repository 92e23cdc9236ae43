package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.flow.first

/**
 * One snapshot only; null, not false, when the flag was never stored.
 */
suspend fun loadIsAIInitiativeCall(): Boolean? =
    IsAIInitiativeCallFlow(DataStoreController.sApplication.dataStore.data).first()
