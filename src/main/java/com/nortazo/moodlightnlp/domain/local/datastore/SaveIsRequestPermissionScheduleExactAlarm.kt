package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.coroutineScope

/*
1. DataStore에 SCHEDULE_EXACT_ALARM 권한 요청 여부를 저장하는 함수
2. dataStore.edit 함수가 키에 해당하는 값을 업데이트한다.
 */
suspend fun Context.saveIsRequestPermissionScheduleExactAlarmStore(isDenied: Boolean) = coroutineScope {
    // The isDenied argument is stored as given under the permission-request key.
    DataStoreController.sApplication.dataStore.edit {
        it[DataStoreKeyManager.IS_REQUEST_PERMISSION_SCHEDULE_EXACT_ALARM] = isDenied
    }
}
