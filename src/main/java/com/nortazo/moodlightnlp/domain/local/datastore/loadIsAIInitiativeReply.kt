package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal val loadIsAIInitiativeReply: suspend CoroutineScope.() -> Boolean = {
    DataStoreController.sApplication.dataStore.data
        .map { it[DataStoreKeyManager.IS_AI_INITIATIVE_REPLY] }
        .first() ?: true // 未设置时默认为 true
};
