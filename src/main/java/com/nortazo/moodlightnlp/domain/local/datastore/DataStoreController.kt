package com.nortazo.moodlightnlp.domain.local.datastore

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * DataStore操作管理类
 */
class DataStoreController {

    /**
     * 判断是否首次进入app
     */
    suspend fun loadIsFirstIntoApp() = withContext(Dispatchers.IO) {
        // Takes one snapshot; an absent key means nothing was stored yet, so it counts as first
        // entry.
        sApplication.dataStore.data.map { it[DataStoreKeyManager.IS_FIRST_INTO_APP] }.first() ?: true
    }

    // 是否是第一次启动软件，用于判断是否需要弹出同意用户协议弹窗
    suspend fun loadIsFirstShowAgreementDialog() = withContext(Dispatchers.IO) {
        sApplication.dataStore.data.map { it[DataStoreKeyManager.IS_FIRST_SHOW_AGREEMENT_DIALOG] }.first() ?: true
    }

    // 之前是否禁止授权写内存权限
    suspend fun loadIsDeniedPermissionWriteExternalStorage() = withContext(Dispatchers.IO) {
        // An absent key reads as not denied.
        sApplication.dataStore.data.map { it[DataStoreKeyManager.DENIED_PERMISSION_WRITE_EXTERNAL_STORAGE] }.first() ?: false
    }

    // 日历相册是否倒序排列
    suspend fun loadIsGalleryCalendarSortReverse() = withContext(Dispatchers.IO) {
        sApplication.dataStore.data.map { it[DataStoreKeyManager.IS_GALLERY_CALENDAR_SORT_REVERSE] }.first() ?: false
    }

    companion object {
        /**
         * Must be assigned before any load call; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var sApplication: Context
    }
}
