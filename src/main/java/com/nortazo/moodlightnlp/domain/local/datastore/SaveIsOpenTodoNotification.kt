package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.coroutineScope

/*
1. DataStore에 오늘 할일 알림 여부를 저장하는 함수
2. dataStore.edit 함수가 키에 해당하는 값을 업데이트한다.
 */
suspend fun Context.saveIsOpenTodoNotificationStore(isOpen: Boolean) = coroutineScope {
    // edit suspends until the new value is written to disk, and the updated Preferences becomes
    // this function's return value.
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.IS_OPEN_TODO_NOTIFICATION] = isOpen
    }
}
