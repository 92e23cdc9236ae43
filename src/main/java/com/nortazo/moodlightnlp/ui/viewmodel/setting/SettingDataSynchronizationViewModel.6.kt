package com.nortazo.moodlightnlp.ui.viewmodel.setting

import android.app.Application
import android.text.TextUtils
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import com.nortazo.moodlightnlp.base.viewmodel.impls.BaseAndroidViewModel
import com.nortazo.moodlightnlp.data.enetity.RecordClassifyEntity
import com.nortazo.moodlightnlp.data.enums.UploadType
import com.nortazo.moodlightnlp.domain.local.database.dao.RecordClassifyDao
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.domain.remote.network.service.BulletService
import com.nortazo.moodlightnlp.domain.remote.network.util.RespUtil
import com.nortazo.moodlightnlp.support.libsupport.bugly.BuglyController
import kotlinx.coroutines.delay

class SettingDataSynchronizationViewModel(
    private val application: Application,
    private val bulletService: BulletService,
    private val recordClassifyDao: RecordClassifyDao
) : BaseAndroidViewModel() {
    /**
     * Compose int states, so UI reading these counters recomposes when they change.
     */
    private val classifyDownloadDataTotalNumberState: MutableIntState = mutableIntStateOf(0)
    var classifyDownloadDataTotalNumber: Int
        get() = classifyDownloadDataTotalNumberState.intValue
        private set(value) { classifyDownloadDataTotalNumberState.intValue = value }
    private val classifyDownloadDataFinishNumberState: MutableIntState = mutableIntStateOf(0)
    var classifyDownloadDataFinishNumber: Int
        get() = classifyDownloadDataFinishNumberState.intValue
        private set(value) { classifyDownloadDataFinishNumberState.intValue = value }
    private suspend fun downloadAndProcessClassifyData() {
        // The stored user id must be numeric, or toLong throws before any page is requested.
        val mConnectUserId = DataStoreController.loadUserId().toLong()
        val existingCloudIds =
            recordClassifyDao
                .loadRecordClassifyWithUploadList(mConnectUserId)
                .mapNotNull { it.cloudId?.toString() }.toSet()
        val limit = 50
        var currentPage = 1
        var totalPages = 1
        while (currentPage <= totalPages) {
            // Each page is tried up to three times; after that the page is skipped.
            for (attempt in 1..3) {
                val resp =
                    try {
                        RespUtil.responseDeal(application) {
                            bulletService.loadClassifyList(limit, currentPage)
                        }
                    } catch (e: Exception) {
                        // A thrown request error is reported and then handled like an unsuccessful
                        // response.
                        BuglyController.postCatchException(e)
                        null
                    }
                if (resp != null && RespUtil.isSuccess(resp)) {
                    val respData = resp.data
                    if (currentPage == 1) {
                        // The total is read only from page 1; later pages never change totalPages.
                        val total = respData?.total?.toInt() ?: 0
                        classifyDownloadDataTotalNumber = total
                        // Rounds up, e.g. total 120 with limit 50 gives 3 pages; a total of 0
                        // gives 0 pages, so the loop stops after page 1.
                        totalPages = (total + limit - 1) / limit
                    }
                    val list = respData?.rows ?: emptyList()
                    // An empty page ends the whole download, not only this page.
                    if (list.isEmpty()) return
                    for (mClassifyBean in list) {
                        // Rows already stored locally are skipped but still counted, so the
                        // finished count can reach the total.
                        if (existingCloudIds.contains(mClassifyBean.id)) {
                            classifyDownloadDataFinishNumber++
                            continue
                        }
                        try {
                            recordClassifyDao.insert(
                                RecordClassifyEntity(
                                    userId = if (TextUtils.isEmpty(DataStoreController.loadUserId())) {
                                        null
                                    } else {
                                        DataStoreController.loadUserId().toLong()
                                    },
                                    emoji = mClassifyBean.emoji ?: "",
                                    content = mClassifyBean.content ?: "",
                                    contentEn = mClassifyBean.contentEn ?: "",
                                    isDefaultClassify = mClassifyBean.isDefault == "Y",
                                    isDelete = false,
                                    cloudId = mClassifyBean.id?.toLong(),
                                    userUpload = UploadType.NONE.type,
                                    isSynchronized = true
                                )
                            )
                            classifyDownloadDataFinishNumber++
                        } catch (e: Exception) {
                            // A failed insert is still counted so progress can complete; the error
                            // is only reported.
                            classifyDownloadDataFinishNumber++
                            BuglyController.postCatchException(e)
                        }
                    }
                    // Leaves the retry loop once the page has been processed.
                    break
                } else {
                    // No wait after the last attempt.
                    if (attempt < 3) {
                        delay(2000)
                    }
                }
            }
            // Reached after success or after three failed attempts, so a failed page is dropped
            // and paging moves on.
            currentPage++
        }
    }

    private val bulletDownloadTotalNumberState: MutableIntState = mutableIntStateOf(0)
    var bulletDownloadTotalNumber: Int
        get() = bulletDownloadTotalNumberState.intValue
        private set(value) { bulletDownloadTotalNumberState.intValue = value }
    private val bulletDownloadDataFinishNumberState: MutableIntState = mutableIntStateOf(0)
    var bulletDownloadDataFinishNumber: Int
        get() = bulletDownloadDataFinishNumberState.intValue
        private set(value) { bulletDownloadDataFinishNumberState.intValue = value }
}
