package com.nortazo.moodlightnlp.domain.local.datastore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** AI音声の補正を行うかどうかを取得（未設定なら true） */
suspend fun loadIsAIVoiceTouchUp(): Boolean = withContext(Dispatchers.IO) {
    // first() reads one current snapshot; an unset key yields null, so this defaults to true,
    // unlike the other flags.
    DataStoreController.sApplication.dataStore.data.map { it[DataStoreKeyManager.IS_AI_VOICE_TOUCH_UP] }.first() ?: true
}
