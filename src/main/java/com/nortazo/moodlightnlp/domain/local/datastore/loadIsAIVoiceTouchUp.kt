package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal val loadIsAIVoiceTouchUp: suspend CoroutineScope.() -> Boolean = {
    DataStoreController.sApplication.dataStore.data
        .map { it[DataStoreKeyManager.IS_AI_VOICE_TOUCH_UP] }
        .first() ?: true // 未设置时默认为 true
};
